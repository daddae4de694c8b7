package com.evvelix.mlbluetoothsdk.security.enums;

/**
 * Kind of failure carried by CryptoException. The session cipher that raised these is not part of
 * this build, and the kinds it named are not known here.
 */
public enum CryptoError {
}
