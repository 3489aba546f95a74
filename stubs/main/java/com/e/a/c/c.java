// Stand-in for com.e.a.c.c (the shrunk log helper L of Universal Image Loader): hands on to
// com.nostra13.universalimageloader.utils.L 1.9.5.
package com.e.a.c;

import com.nostra13.universalimageloader.utils.L;

public final class c {

    /** Logs a warning. */
    public static void c(String message) {
        L.w(message);
    }
}
