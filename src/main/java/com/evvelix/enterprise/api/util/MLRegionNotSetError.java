/*
 * Checked throwable carrying a message; extends Throwable directly, not Exception.
 */
package com.evvelix.enterprise.api.util;

public final class MLRegionNotSetError extends Throwable {
    public MLRegionNotSetError(String errorMessage) {
        super(errorMessage);
    }
}
