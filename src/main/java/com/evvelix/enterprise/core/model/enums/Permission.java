/*
 * Lists thirteen plain permissions that Role.hasPermission checks membership against. ADMIN
 * receives every constant through values(), so a constant added here is granted to ADMIN
 * automatically.
 */
package com.evvelix.enterprise.core.model.enums;

public enum Permission {
    ViewPrimaryCode,
    ViewSecondaryCode,
    AccessCurrentTac,
    AccessFutureTac,
    RemoveLockboxShackle,
    ViewHistory,
    EditLockSettings,
    ViewGroups,
    EditGroups,
    ManageIndividualAccess,
    CanSetHandedness,
    CanResetLock,
    CanDeleteLock;

    private static final Permission[] ORDERED = {
        ViewPrimaryCode,
        ViewSecondaryCode,
        AccessCurrentTac,
        AccessFutureTac,
        RemoveLockboxShackle,
        ViewHistory,
        EditLockSettings,
        ViewGroups,
        EditGroups,
        ManageIndividualAccess,
        CanSetHandedness,
        CanResetLock,
        CanDeleteLock
    };
}
