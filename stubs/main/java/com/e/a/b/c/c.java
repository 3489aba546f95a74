// Stand-in for com.e.a.b.c.c (the shrunk RoundedBitmapDisplayer of Universal Image Loader): a
// com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer 1.9.5 with its corner radius.
package com.e.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c extends RoundedBitmapDisplayer {

    public c(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
