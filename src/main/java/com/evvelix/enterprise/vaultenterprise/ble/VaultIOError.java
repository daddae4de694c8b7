/*
 * Checked exception whose only constructor sets a fixed network-unreachable message.
 */
package com.evvelix.enterprise.vaultenterprise.ble;

public final class VaultIOError extends Exception {
    public VaultIOError() {
        super("Network is unreachable");
    }
}
