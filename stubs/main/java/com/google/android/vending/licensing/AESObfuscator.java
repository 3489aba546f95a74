// Stand-in for the licensing library's AESObfuscator. The refusing LicenseChecker stores nothing,
// so there is nothing to obfuscate.
package com.google.android.vending.licensing;

public class AESObfuscator {

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
    }
}
