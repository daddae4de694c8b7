/*
 * Checked exception with a fixed message reporting that the license key is invalid.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLInvalidLicenseException extends Exception {
    @Override
    public String getMessage() {
        return "Your license key is invalid";
    }
}
