// Stand-in for com.e.a.b.a.g (the shrunk QueueProcessingType of Universal Image Loader): names the
// com.nostra13.universalimageloader.core.assist.QueueProcessingType 1.9.5 used.
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g {
    LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType type;

    g(QueueProcessingType type) {
        this.type = type;
    }
}
