package com.evvelix.mlbluetoothsdk.commands.Protocol;

/**
 * Decodes one part of a licence key (LicenseManager.useLicense) with RsaStringDecoder.
 */
public final class Decoder {
    private Decoder() {
    }

    /**
     * RsaStringDecoder's key table is empty in this build, so its class cannot initialise; that
     * failure is reported as an exception, which the licence check turns into
     * MLInvalidLicenseException.
     */
    public static String decode(String data) {
        try {
            return RsaStringDecoder.decryptString(data);
        } catch (LinkageError e) {
            throw new IllegalStateException("The licence decoder is not available", e);
        }
    }
}
