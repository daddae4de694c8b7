/*
 * Stores one customer's permission set as a Room row in fellowship_customers keyed by customer id,
 * and carries it between Android components as a Parcelable. The constructor fills in the id, the
 * name, both primitive flags and four nullable flags. The remaining four nullable flags start null
 * and are set only by assignment, which the parcel creator does straight after construction.
 * equals and hashCode walk all twelve fields in one order, while writeToParcel encodes each
 * nullable flag as a presence marker plus a value, so null survives the round trip.
 */
package com.evvelix.enterprise.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

/**
 * Per-customer permissions. Two required flags are boolean and eight optional ones are Boolean,
 * where null means absent, not false. The eight Boolean fields are public and mutable, and they
 * take part in equals and hashCode.
 */
@Entity(tableName = "fellowship_customers")
public final class FellowshipCustomer implements Parcelable {
    public static final Creator<FellowshipCustomer> CREATOR = new FellowshipCustomerCreator();
    @ColumnInfo(name = "can_view_primary_code")
    public final boolean canViewPrimaryCode;
    @ColumnInfo(name = "can_view_secondary_code")
    public final boolean canViewSecondaryCode;
    /**
     * Room uses customer_id as the primary key, so at most one row exists per customer id.
     */
    @PrimaryKey
    @ColumnInfo(name = "customer_id")
    public final int customerId;
    @ColumnInfo(name = "customer_name")
    public final String customerName;
    /**
     * canAccessCurrentTac through canViewHistory are set by the constructor and may be null.
     */
    @ColumnInfo(name = "can_access_current_tac")
    public Boolean canAccessCurrentTac;
    @ColumnInfo(name = "can_access_future_tac")
    public Boolean canAccessFutureTac;
    @ColumnInfo(name = "can_remove_lockbox_shackle")
    public Boolean canRemoveLockBoxShackle;
    @ColumnInfo(name = "can_view_history")
    public Boolean canViewHistory;
    /**
     * This flag and the three after it are not constructor parameters; they stay null until
     * assigned after construction.
     */
    @ColumnInfo(name = "can_edit_secondary_codes")
    public Boolean canEditSecondaryCodes;
    @ColumnInfo(name = "can_edit_device_name")
    public Boolean canEditDeviceName;
    @ColumnInfo(name = "can_edit_device_notes")
    public Boolean canEditDeviceNotes;
    @ColumnInfo(name = "can_add_existing_device_to_group")
    public Boolean canAddExistingDeviceToGroup;

    /**
     * Throws if customerName is null, so a parcel whose name reads back as null fails inside the
     * creator.
     */
    public FellowshipCustomer(int customerId, String customerName, boolean canViewPrimaryCode, boolean canViewSecondaryCode, Boolean canAccessCurrentTac, Boolean canAccessFutureTac,
            Boolean canRemoveLockBoxShackle, Boolean canViewHistory) {
        Intrinsics.checkNotNullParameter(customerName, "");
        this.customerId = customerId;
        this.customerName = customerName;
        this.canViewPrimaryCode = canViewPrimaryCode;
        this.canViewSecondaryCode = canViewSecondaryCode;
        this.canAccessCurrentTac = canAccessCurrentTac;
        this.canAccessFutureTac = canAccessFutureTac;
        this.canRemoveLockBoxShackle = canRemoveLockBoxShackle;
        this.canViewHistory = canViewHistory;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Compares each Boolean with null-tolerant equality, so null equals only null and a null flag
     * differs from false.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FellowshipCustomer)) {
            return false;
        } else {
            FellowshipCustomer customer = (FellowshipCustomer) other;
            if (this.customerId != customer.customerId) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.customerName, (Object) customer.customerName)) {
                return false;
            } else if (this.canViewPrimaryCode != customer.canViewPrimaryCode) {
                return false;
            } else if (this.canViewSecondaryCode != customer.canViewSecondaryCode) {
                return false;
            } else if (!Intrinsics.areEqual(this.canAccessCurrentTac, customer.canAccessCurrentTac)) {
                return false;
            } else if (!Intrinsics.areEqual(this.canAccessFutureTac, customer.canAccessFutureTac)) {
                return false;
            } else if (!Intrinsics.areEqual(this.canRemoveLockBoxShackle, customer.canRemoveLockBoxShackle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.canViewHistory, customer.canViewHistory)) {
                return false;
            } else if (!Intrinsics.areEqual(this.canEditSecondaryCodes, customer.canEditSecondaryCodes)) {
                return false;
            } else if (!Intrinsics.areEqual(this.canEditDeviceName, customer.canEditDeviceName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.canEditDeviceNotes, customer.canEditDeviceNotes)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.canAddExistingDeviceToGroup, customer.canAddExistingDeviceToGroup);
            }
        }
    }

    /**
     * Each null flag contributes 0, Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237, so
     * null, false and true give three different terms.
     */
    public final int hashCode() {
        int idHash = this.customerId;
        int nameHash = this.customerName.hashCode();
        int primaryHash = this.canViewPrimaryCode ? 1 : 0;
        int secondaryHash = this.canViewSecondaryCode ? 1 : 0;
        Boolean value = this.canAccessCurrentTac;
        int currentTacHash = value == null ? 0 : value.hashCode();
        value = this.canAccessFutureTac;
        int futureTacHash = value == null ? 0 : value.hashCode();
        value = this.canRemoveLockBoxShackle;
        int shackleHash = value == null ? 0 : value.hashCode();
        value = this.canViewHistory;
        int historyHash = value == null ? 0 : value.hashCode();
        value = this.canEditSecondaryCodes;
        int secondaryCodesHash = value == null ? 0 : value.hashCode();
        value = this.canEditDeviceName;
        int deviceNameHash = value == null ? 0 : value.hashCode();
        value = this.canEditDeviceNotes;
        int deviceNotesHash = value == null ? 0 : value.hashCode();
        value = this.canAddExistingDeviceToGroup;
        int addToGroupHash = value == null ? 0 : value.hashCode();

        // Fields are folded in the same order equals checks them, each step multiplying by 31 and
        // adding the next term; int overflow simply wraps.
        return ((((((((((idHash * 31 + nameHash) * 31 + primaryHash) * 31 + secondaryHash) * 31 + currentTacHash) * 31 + futureTacHash) * 31 + shackleHash) * 31 + historyHash) * 31 + secondaryCodesHash) * 31 + deviceNameHash) * 31 + deviceNotesHash) * 31 + addToGroupHash;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FellowshipCustomer(customerId=").append(this.customerId).append(", customerName=").append(this.customerName).append(", canViewPrimaryCode=").append(this.canViewPrimaryCode).append(", canViewSecondaryCode=")
                .append(this.canViewSecondaryCode).append(", canAccessCurrentTac=").append(this.canAccessCurrentTac).append(", canAccessFutureTac=").append(this.canAccessFutureTac).append(", canRemoveLockBoxShackle=")
                .append(this.canRemoveLockBoxShackle).append(", canViewHistory=").append(this.canViewHistory).append(')');
        return builder.toString();
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "");
        dest.writeInt(this.customerId);
        dest.writeString(this.customerName);
        // The primitive flags are written as 1 or 0 with no marker, since they cannot be null.
        dest.writeInt(this.canViewPrimaryCode ? 1 : 0);
        dest.writeInt(this.canViewSecondaryCode ? 1 : 0);
        // Each nullable flag is written as a presence marker followed by its value.
        Boolean value = this.canAccessCurrentTac;
        // For example, null writes the single int 0, true writes 1 then 1, and false writes 1 then
        // 0, so the creator can tell all three apart.
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value ? 1 : 0);
        }

        value = this.canAccessFutureTac;
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value ? 1 : 0);
        }

        value = this.canRemoveLockBoxShackle;
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value ? 1 : 0);
        }

        value = this.canViewHistory;
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value ? 1 : 0);
        }

        // The four flags outside the constructor are written last, matching the creator, which
        // reads them only after the object is built.
        value = this.canEditSecondaryCodes;
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value ? 1 : 0);
        }

        value = this.canEditDeviceName;
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value ? 1 : 0);
        }

        value = this.canEditDeviceNotes;
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value ? 1 : 0);
        }

        value = this.canAddExistingDeviceToGroup;
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value ? 1 : 0);
        }
    }

    public static final class FellowshipCustomerCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "");
            // Java evaluates arguments left to right, so the reads happen in write order. In each
            // nullable term, the first readInt is the marker and the second, read only when the
            // marker is nonzero, is the value.
            FellowshipCustomer customer = new FellowshipCustomer(in.readInt(), in.readString(), in.readInt() != 0, in.readInt() != 0, in.readInt() == 0 ? null : in.readInt() != 0, in.readInt() == 0 ? null : in.readInt() != 0,
                    in.readInt() == 0 ? null : in.readInt() != 0, in.readInt() == 0 ? null : in.readInt() != 0);
            // These assignments must stay in this order and after construction, because each one
            // consumes the next marker and value from the parcel; swapping two would move flags
            // into the wrong fields.
            customer.canEditSecondaryCodes = in.readInt() == 0 ? null : in.readInt() != 0;
            customer.canEditDeviceName = in.readInt() == 0 ? null : in.readInt() != 0;
            customer.canEditDeviceNotes = in.readInt() == 0 ? null : in.readInt() != 0;
            customer.canAddExistingDeviceToGroup = in.readInt() == 0 ? null : in.readInt() != 0;
            return customer;
        }

        /**
         * Returns an array of nulls of the requested size, which Android fills when unparcelling
         * arrays.
         */
        public final Object[] newArray(int size) {
            return new FellowshipCustomer[size];
        }
    }
}
