/*
 * Holds sharing details for one device, both as a Room row in device_share_infos and as a
 * Gson-mapped object whose JSON keys come from the SerializedName annotations, and it can travel
 * as a Parcelable. A mask-driven constructor fills in defaults, and the no-argument constructor
 * uses it to build an all-default instance. Value equality and the hash cover all six fields, and
 * writeToParcel and the creator share one field order.
 */
package com.evvelix.enterprise.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "device_share_infos")
public final class DeviceShareInfos implements Parcelable {
    public static final Creator<DeviceShareInfos> CREATOR = new DeviceShareInfosCreator();
    /**
     * With autoGenerate, Room assigns a new key on insert when id is 0, which is the value both
     * convenience constructors give.
     */
    @SerializedName("_id")
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "table_shareInfo_id")
    public int id;
    @SerializedName("displayName")
    @ColumnInfo(name = "display_name")
    public String displayName;
    @SerializedName("isActivated")
    @ColumnInfo(name = "is_activated")
    public boolean isActivated;
    @SerializedName("iconPath")
    @ColumnInfo(name = "icon_path")
    public String iconPath;
    @SerializedName("deviceIdentifier")
    @ColumnInfo(name = "lock_device_identifier")
    public String deviceIdentifier;
    @SerializedName("sharingCode")
    @ColumnInfo(name = "sharing_code")
    public String sharingCode;

    /**
     * Throws if any of the four strings is null, so the mutable public string fields start out
     * non-null.
     */
    public DeviceShareInfos(int id, String displayName, boolean isActivated, String iconPath, String deviceIdentifier, String sharingCode) {
        Intrinsics.checkNotNullParameter(displayName, "");
        Intrinsics.checkNotNullParameter(iconPath, "");
        Intrinsics.checkNotNullParameter(deviceIdentifier, "");
        Intrinsics.checkNotNullParameter(sharingCode, "");
        this.id = id;
        this.displayName = displayName;
        this.isActivated = isActivated;
        this.iconPath = iconPath;
        this.deviceIdentifier = deviceIdentifier;
        this.sharingCode = sharingCode;
    }

    // Each set bit in defaults replaces the matching argument with its default value.
    public DeviceShareInfos(String displayName, boolean isActivated, String iconPath, String deviceIdentifier, String sharingCode, int defaults) {
        // Bit 1 is not tested, and id is always 0. For example, defaults 6 (binary 110) sets bits
        // 2 and 4, so displayName becomes "" and isActivated becomes false, while the other
        // strings come from the arguments. A null string whose bit is clear reaches the main
        // constructor and makes it throw.
        this(0, (defaults & 2) != 0 ? "" : displayName, (defaults & 4) != 0 ? false : isActivated, (defaults & 8) != 0 ? "" : iconPath, (defaults & 16) != 0 ? "" : deviceIdentifier, (defaults & 32) != 0 ? "" : sharingCode);
    }

    public DeviceShareInfos() {
        // 63 is binary 111111, so all five tested bits are set and every null argument is
        // replaced, giving empty strings, false and id 0.
        this(null, false, null, null, null, 63);
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Strings are compared with null-tolerant equality, so two instances match only when all six
     * fields match.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DeviceShareInfos)) {
            return false;
        } else {
            DeviceShareInfos infos = (DeviceShareInfos) other;
            if (this.id != infos.id) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.displayName, (Object) infos.displayName)) {
                return false;
            } else if (this.isActivated != infos.isActivated) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.iconPath, (Object) infos.iconPath)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.deviceIdentifier, (Object) infos.deviceIdentifier)) {
                return false;
            } else {
                return Intrinsics.areEqual((Object) this.sharingCode, (Object) infos.sharingCode);
            }
        }
    }

    public final int hashCode() {
        int activatedHash = this.isActivated ? 1 : 0;

        // Folds the six field hashes with a multiply-by-31 chain in the same field order equals
        // uses, so equal objects hash alike. It calls hashCode on each string directly, and the
        // constructors require those strings to be non-null.
        return ((((this.id * 31 + this.displayName.hashCode()) * 31 + activatedHash) * 31 + this.iconPath.hashCode()) * 31 + this.deviceIdentifier.hashCode()) * 31 + this.sharingCode.hashCode();
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DeviceShareInfos(_id=").append(this.id).append(", displayName=").append(this.displayName).append(", isActivated=").append(this.isActivated).append(", iconPath=").append(this.iconPath).append(", deviceIdentifier=").append(this.deviceIdentifier).append(", sharingCode=").append(this.sharingCode).append(')');
        return builder.toString();
    }

    /**
     * The int for isActivated and the order of the strings here must match the reads in
     * createFromParcel; reordering either side shifts every later field.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "");
        dest.writeInt(this.id);
        dest.writeString(this.displayName);
        dest.writeInt(this.isActivated ? 1 : 0);
        dest.writeString(this.iconPath);
        dest.writeString(this.deviceIdentifier);
        dest.writeString(this.sharingCode);
    }

    public static final class DeviceShareInfosCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "");
            // A string read back as null makes the constructor throw.
            return new DeviceShareInfos(in.readInt(), in.readString(), in.readInt() != 0, in.readString(), in.readString(), in.readString());
        }

        public final Object[] newArray(int size) {
            return new DeviceShareInfos[size];
        }
    }
}
