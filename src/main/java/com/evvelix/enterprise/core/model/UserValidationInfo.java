/*
 * Validation flags for a user, filled by Gson, which ierEligibility reduces to a single
 * IerEligibility value. The checks run in a fixed order, and the first one that applies decides
 * the result.
 */
package com.evvelix.enterprise.core.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UserValidationInfo {
    @SerializedName("id")
    public int id;
    @SerializedName("isActive")
    private boolean isActive;
    @SerializedName("isAdmin")
    private Boolean isAdmin;
    @SerializedName("hasUnlimitedAccessToDevice")
    private boolean hasUnlimitedAccessToDevice;
    @SerializedName("isGroupAdminForDevice")
    private boolean isGroupAdminForDevice;

    /**
     * Example: an inactive user who is also an admin gets NOT_ELIGIBLE_INACTIVE, because the
     * active check comes first.
     */
    public final IerEligibility ierEligibility() {
        if (!this.isActive) {
            return IerEligibility.NOT_ELIGIBLE_INACTIVE;
        }
        // A null isAdmin counts as not admin, since only Boolean.TRUE matches.
        if (Intrinsics.areEqual(this.isAdmin, Boolean.TRUE)) {
            return IerEligibility.NOT_ELIGIBLE_IS_ADMIN;
        }
        if (this.hasUnlimitedAccessToDevice) {
            return IerEligibility.NOT_ELIGIBLE_HAS_UNLIMITED;
        }
        if (this.isGroupAdminForDevice) {
            return IerEligibility.NOT_ELIGIBLE_IS_GROUP_ADMIN;
        }
        return IerEligibility.IS_ELIGIBLE;
    }

    public enum IerEligibility {
        IS_ELIGIBLE,
        NOT_ELIGIBLE_INACTIVE,
        NOT_ELIGIBLE_IS_ADMIN,
        NOT_ELIGIBLE_HAS_UNLIMITED,
        NOT_ELIGIBLE_IS_GROUP_ADMIN
    }
}
