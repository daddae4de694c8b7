/*
 * Checked throwable with no message, extending Throwable directly rather than Exception.
 */
package com.evvelix.enterprise.api.util;

public final class UnauthorizedError extends Throwable {
}
