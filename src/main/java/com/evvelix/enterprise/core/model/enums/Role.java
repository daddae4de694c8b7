/*
 * Ties each role to a set of permissions and picks a role for a user on a given lock. resolve
 * chooses the role from the user's admin flag and customer match, the lock's group flag and the
 * external flag. hasPermission then builds the grants for that role and tests membership.
 * STANDARD_USER is the only role whose grants come from the per-lock FellowshipCustomer flags; the
 * other roles use fixed lists. BY_NAME supports lookup by constant name through getByName.
 */
package com.evvelix.enterprise.core.model.enums;

import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.core.model.FellowshipCustomer;
import com.evvelix.enterprise.core.model.Lock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import o.deserializeFromIntentExtra;
import o.forFloat;

public enum Role {
    STANDARD_USER(0),
    GROUP_ADMIN(1),
    ADMIN(2),
    EXTERNAL_ADMIN(3);

    Role(
        int code
    ) {
        this.code = code;
    }
    public static final RoleResolver resolver = new RoleResolver((byte) 0);

    /**
     * Builds a fresh list on every call and returns true only if the permission is in it; tac is
     * read only in the STANDARD_USER case, though it is passed for every role.
     */
    public final boolean hasPermission(
        Permission permission,
        FellowshipCustomer tac
    ) {
        forFloat.write(permission, "");
        forFloat.write(tac, "");
        List<Permission> validPermissions = (List)(new ArrayList());
        switch(this) {
        case STANDARD_USER:
            if (tac.canViewPrimaryCode) {
                validPermissions.add(Permission.ViewPrimaryCode);
            }

            if (tac.canViewSecondaryCode) {
                validPermissions.add(Permission.ViewSecondaryCode);
            }

            // The last four flags go through forFloat.IconCompatParcelizer with true, while the
            // first two are read as plain booleans.
            if (forFloat.IconCompatParcelizer(tac.canAccessCurrentTac, true)) {
                validPermissions.add(Permission.AccessCurrentTac);
            }

            if (forFloat.IconCompatParcelizer(tac.canAccessFutureTac, true)) {
                validPermissions.add(Permission.AccessFutureTac);
            }

            if (forFloat.IconCompatParcelizer(tac.canRemoveLockBoxShackle, true)) {
                validPermissions.add(Permission.RemoveLockboxShackle);
            }

            if (forFloat.IconCompatParcelizer(tac.canViewHistory, true)) {
                validPermissions.add(Permission.ViewHistory);
            }
            // A standard user never gains EditLockSettings, ViewGroups, EditGroups,
            // ManageIndividualAccess, CanSetHandedness, CanResetLock or CanDeleteLock, whatever
            // the flags say.
            break;
        case GROUP_ADMIN:
            // Every permission except EditGroups and CanDeleteLock; for example,
            // GROUP_ADMIN.hasPermission(EditGroups, tac) is false for any tac.
            validPermissions.addAll(Arrays.asList(new Permission[]{Permission.ViewPrimaryCode, Permission.ViewSecondaryCode, Permission.ViewHistory, Permission.RemoveLockboxShackle, Permission.AccessFutureTac, Permission.AccessCurrentTac, Permission.EditLockSettings, Permission.ViewGroups, Permission.ManageIndividualAccess, Permission.CanSetHandedness, Permission.CanResetLock}));
            break;
        case ADMIN:
            validPermissions.addAll(Arrays.asList(Permission.values()));
            break;
        case EXTERNAL_ADMIN:
            // Eight permissions, leaving out ViewGroups, EditGroups, ManageIndividualAccess,
            // CanResetLock and CanDeleteLock.
            validPermissions.addAll(Arrays.asList(new Permission[]{Permission.ViewPrimaryCode, Permission.ViewSecondaryCode, Permission.ViewHistory, Permission.RemoveLockboxShackle, Permission.AccessFutureTac, Permission.AccessCurrentTac, Permission.CanSetHandedness, Permission.EditLockSettings}));
        }

        return validPermissions.contains(permission);
    }

    private static final Map<String, Role> BY_NAME;

    static {
        Role[] roles = values();
        // hash map capacity for the number of entries
        int capacity = deserializeFromIntentExtra.MediaBrowserCompat$CustomActionResultReceiver(roles.length);
        Map<Integer, Role> byCode = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Role role : roles) {
            byCode.put(role.code, role);
        }
        Role[] namedRoles = values();
        int nameCapacity = deserializeFromIntentExtra.MediaBrowserCompat$CustomActionResultReceiver(namedRoles.length);
        Map<String, Role> map = new LinkedHashMap<>(nameCapacity >= 16 ? nameCapacity : 16);
        for (Role role : namedRoles) {
            map.put(role.name(), role);
        }
        // Keys are the exact constant names, so getByName().get("ADMIN") gives ADMIN while "admin"
        // gives null.
        BY_NAME = map;
    }

    private final int code;

    /**
     * Returns the single map built once at class load, shared by every caller.
     */
    public static final Map<String, Role> getByName() {
        return BY_NAME;
    }

    public static final class RoleResolver {
        private RoleResolver() {
        }

        /**
         * Checks run in order. ADMIN needs a non-null userInfo with admin set whose customer owns the
         * lock. Otherwise a group lock gives GROUP_ADMIN, even when userInfo is null or isExternal
         * is true. Only non-group locks reach the isExternal choice.
         */
        public static Role resolve(
                Lock lock,
                Authorization.UserInfo userInfo,
                boolean isExternal) {
            forFloat.write(lock, "");
            boolean isOwner;
            if (userInfo != null) {
                isOwner = lock.customerId == userInfo.customerId;
            } else {
                isOwner = false;
            }

            // Example: an admin whose customerId differs from the lock's gets GROUP_ADMIN on a
            // group lock, and EXTERNAL_ADMIN on any other lock when isExternal is true.
            if (userInfo != null && userInfo.isAdmin && isOwner) {
                return Role.ADMIN;
            } else if (lock.isGroupAdmin) {
                return Role.GROUP_ADMIN;
            } else {
                return isExternal ? Role.EXTERNAL_ADMIN : Role.STANDARD_USER;
            }
        }

        /**
         * The byte argument is ignored; the constructor only delegates to the private one and is
         * used once, for the resolver field.
         */
        public RoleResolver(byte marker) {
            this();
        }
    }
}
