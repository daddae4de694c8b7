/*
 * Positions an item can take within a group.
 */
package com.evvelix.enterprise.vaultenterprise.composables.common;

public enum GroupPosition {
    Top,
    Middle,
    Bottom,
    Singleton
}
