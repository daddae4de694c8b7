/*
 * Checked exception for use before SDK initialization; its message comes from a public static
 * field, so reassigning that field changes every instance's message.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLSDKNotInitializedException extends Exception {

    public static String ERROR_MESSAGE = "You must init the SDK with getInstance(String licenseFile, Context context) before using this command";

    @Override
    public String getMessage() {
        return ERROR_MESSAGE;
    }
}
