/*
 * Cipher contract: each method transforms a payload with a key and IV into bytes.
 */
package com.evvelix.mlbluetoothsdk.security;

public interface EncryptionStrategy {
    byte[] encrypt(byte[] key, byte[] iv, byte[] payload);
    byte[] decrypt(byte[] key, byte[] iv, byte[] payload);
}
