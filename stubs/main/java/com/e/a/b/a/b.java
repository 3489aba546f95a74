// Stand-in for com.e.a.b.a.b (the shrunk FailReason of Universal Image Loader): a
// com.nostra13.universalimageloader.core.assist.FailReason 1.9.5; a() gives its fail type.
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b extends FailReason {

    public b(FailReason reason) {
        super(reason.getType(), reason.getCause());
    }

    public FailType a() {
        return getType();
    }
}
