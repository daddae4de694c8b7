package com.evvelix.mlbluetoothsdk.license;

/**
 * Credentials for one web API, read from a licence key part. Field names are the JSON keys.
 */
public class ApiAuthModel {
    /** Base URL of the API. */
    public String Url;

    /** Region value (MLRegion.getValue()); null means North America. */
    public String R;

    /** Licence login sent to the API's authentication call. */
    public String Li;

    /** Password sent with the login. */
    public String Pw;
}
