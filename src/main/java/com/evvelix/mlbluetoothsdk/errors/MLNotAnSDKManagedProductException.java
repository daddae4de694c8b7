/*
 * Checked exception, fixed message, for commands sent to a product the scanner delegate has not
 * handed to the SDK.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLNotAnSDKManagedProductException extends Exception {
    @Override
    public String getMessage() {
        return "Unable to send this command to this product until passed to SDK via IMLockScannerDelegate.productFor";
    }
}
