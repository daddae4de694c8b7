/*
 * A Throwable subclass that carries a VaultEnterpriseError in its public error field.
 */
package com.evvelix.enterprise.api.entity;

import com.evvelix.enterprise.api.util.VaultEnterpriseError;

public final class TestError extends Throwable {
    public VaultEnterpriseError error;
}
