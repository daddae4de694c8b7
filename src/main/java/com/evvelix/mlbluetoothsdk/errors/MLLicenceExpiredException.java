/*
 * Checked exception with a fixed message telling the integrator the SDK license has expired.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLLicenceExpiredException extends Exception {
    @Override
    public String getMessage() {
        return "Your SDK license has expired, contact Master Lock for a new string.";
    }
}
