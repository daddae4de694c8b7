/*
 * Checked exception for bad decrypted read data; getMessage appends the public data bytes, decoded
 * with the default charset, or reports empty when they are null or zero-length.
 */
package com.evvelix.mlbluetoothsdk.errors;

import androidx.annotation.Keep;

@Keep
public class MLInvalidReadDataException extends Exception {

    public byte[] data = null;

    @Override
    public String getMessage() {
        if(data != null && data.length > 0) {
            return "Invalid read data Exception: decrypted data missing state value: " + new String(data);
        }
        else {
            return "Invalid read data Exception: decrypted data is empty";
        }
    }
}
