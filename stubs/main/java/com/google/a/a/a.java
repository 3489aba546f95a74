// Stand-in for com.google.a.a.a (the shrunk Gson @Expose): a marker on the fields the JSON maps
// (the Gson hand-on in com.google.a.e does not read it).
package com.google.a.a;

public @interface a {
}
