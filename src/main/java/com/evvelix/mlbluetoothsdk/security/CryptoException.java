/*
 * Checked exception that carries a CryptoError, whose enum name forms the message, alone or
 * followed by ": " and detail text.
 */
package com.evvelix.mlbluetoothsdk.security;

import com.evvelix.mlbluetoothsdk.security.enums.CryptoError;

public class CryptoException extends Exception {
    private CryptoError cryptoError;

    public CryptoException(CryptoError cryptoError) {
        super(cryptoError.name());
        this.cryptoError = cryptoError;
    }

    public CryptoException(CryptoError cryptoError, String message) {
        super(cryptoError.name() + ": " + message);
        this.cryptoError = cryptoError;
    }

    /**
     * Returns the error given at construction, which nothing reassigns afterwards.
     */
    public CryptoError getCryptoError() {
        return cryptoError;
    }
}
