// Stand-in for the licensing library's policy (shrunk name l). The refusing LicenseChecker asks
// it nothing.
package com.google.android.vending.licensing;

import android.content.Context;

public class l {

    public l(Context context, AESObfuscator obfuscator) {
    }
}
