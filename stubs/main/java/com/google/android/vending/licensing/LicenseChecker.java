// Stand-in for the licensing library's LicenseChecker. There is no licence server here, so every
// check is refused: checkAccess answers dontAllow with the not-licensed reason 561. Nothing passes.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

    private static final int NOT_LICENSED = 561;

    public LicenseChecker(Context context, l policy, String encodedPublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(NOT_LICENSED);
    }

    /** Holds no connection, so there is nothing to release. */
    public void onDestroy() {
    }
}
