// Stand-in for com.e.a.b.c.b (the shrunk FadeInBitmapDisplayer of Universal Image Loader): a
// com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer 1.9.5 with its fade in ms.
package com.e.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b extends FadeInBitmapDisplayer {

    public b(int durationMillis) {
        super(durationMillis);
    }
}
