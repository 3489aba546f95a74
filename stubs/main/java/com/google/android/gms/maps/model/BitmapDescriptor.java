// Stand-in for the map library's BitmapDescriptor: a marker icon (the text map shows none).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
