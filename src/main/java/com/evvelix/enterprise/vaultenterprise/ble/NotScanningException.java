/*
 * Checked exception that adds no message, cause or fields to Exception.
 */
package com.evvelix.enterprise.vaultenterprise.ble;

public final class NotScanningException extends Exception {
}
