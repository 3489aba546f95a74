package com.google.android.vending.licensing;

/**
 * Stand-in for the licensing library's AESObfuscator. The refusing LicenseChecker stores nothing,
 * so there is nothing to obfuscate.
 */
public class AESObfuscator {

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
    }
}
