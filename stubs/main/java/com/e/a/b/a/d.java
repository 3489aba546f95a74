// Stand-in for com.e.a.b.a.d (the shrunk ImageScaleType of Universal Image Loader): names the
// com.nostra13.universalimageloader.core.assist.ImageScaleType 1.9.5 used.
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum d {
    EXACTLY(ImageScaleType.EXACTLY);

    public final ImageScaleType type;

    d(ImageScaleType type) {
        this.type = type;
    }
}
