/*
 * Checked exception with no constructor, message or fields of its own.
 */
package com.evvelix.enterprise.vaultenterprise.ble;

public final class VaultApplySettingsError extends Exception {
}
