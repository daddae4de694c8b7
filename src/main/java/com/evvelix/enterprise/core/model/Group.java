/*
 * A Room entity for the site_groups table that is also passed between Android components as a
 * Parcelable. Room maps groupIdentifier as the primary key plus the flag and count columns, while
 * _id lives only in memory and in parcels. The five-argument constructor checks the name and sets
 * every field except the two counts, which stay 0 until createFromParcel or a caller assigns them.
 * equals, hashCode and toString cover only the constructor fields, so two groups that differ just
 * in deviceCount or userCount compare equal.
 */
package com.evvelix.enterprise.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

/**
 * Model representation of a Group
 */
@Entity(tableName = "site_groups")
public final class Group implements Parcelable {
    /**
     * Parcel field order is _id, groupIdentifier, groupName, userIsMember, userIsAdmin, deviceCount, userCount;
     * writeToParcel and GroupCreator must keep the same sequence.
     */
    public static final Creator<Group> CREATOR = new GroupCreator();
    @Ignore
    public int _id;
    /**
     * Group ID
     */
    @PrimaryKey
    @ColumnInfo(name = "group_identifier")
    public int groupIdentifier;
    /**
     * The name of the group
     */
    @ColumnInfo(name = "group_name")
    public String groupName;
    @ColumnInfo(name = "user_is_member")
    public boolean userIsMember;
    @ColumnInfo(name = "user_is_admin")
    public boolean userIsAdmin;
    @ColumnInfo(name = "device_count")
    public int deviceCount;
    @ColumnInfo(name = "user_count")
    public int userCount;

    /**
     * Rejects a null groupName through the Kotlin null check; deviceCount and userCount are left
     * at 0.
     */
    public Group(int _id, int groupIdentifier, String groupName, boolean userIsMember, boolean userIsAdmin) {
        Intrinsics.checkNotNullParameter(groupName, "");
        this._id = _id;
        this.groupIdentifier = groupIdentifier;
        this.groupName = groupName;
        this.userIsMember = userIsMember;
        this.userIsAdmin = userIsAdmin;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default; _id is always 0.
     */
    public Group(int groupIdentifier, String groupName, boolean userIsMember, boolean userIsAdmin, int mask) {
        // The mask is applied before the name reaches the null check, so a null name is accepted
        // when bit 4 is set. Example: mask 31 (binary 11111) sets bits 2, 4, 8 and 16, which gives
        // groupIdentifier 0, name "", userIsMember true and userIsAdmin false; bit 1 is not
        // tested.
        this(0, (mask & 2) != 0 ? 0 : groupIdentifier, (mask & 4) != 0 ? "" : groupName,
                (mask & 8) != 0 ? true : userIsMember, (mask & 0x10) != 0 ? false : userIsAdmin);
    }

    public Group() {
        // The null name is never checked because mask 31 replaces every argument with its default.
        this(0, null, false, false, 31);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "");
        dest.writeInt(this._id);
        dest.writeInt(this.groupIdentifier);
        dest.writeString(this.groupName);
        dest.writeInt((this.userIsMember ? 1 : 0));
        dest.writeInt((this.userIsAdmin ? 1 : 0));
        // The counts go last because the constructor has no parameters for them, so GroupCreator
        // assigns them after it builds the group.
        dest.writeInt(this.deviceCount);
        dest.writeInt(this.userCount);
    }

    @Override
    public boolean equals(Object obj) {
        // deviceCount and userCount are not compared, which matches hashCode, so equal groups
        // always get equal hashes.
        if (this == obj) return true;
        if (!(obj instanceof Group)) return false;
        var group = (Group) obj;
        if (this._id != group._id) return false;
        if (this.groupIdentifier != group.groupIdentifier) return false;
        if (!Intrinsics.areEqual(this.groupName, group.groupName)) return false;
        if (this.userIsMember != group.userIsMember) return false;
        if (this.userIsAdmin != group.userIsAdmin) return false;
        return true;
    }

    @Override
    public int hashCode() {
        var result = this._id;
        result = (31 * result) + this.groupIdentifier;
        result = (31 * result) + this.groupName.hashCode();
        result = (31 * result) + (this.userIsMember ? 1 : 0);
        result = (31 * result) + (this.userIsAdmin ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Group(_id=" + this._id + ", groupIdentifier=" + this.groupIdentifier + ", groupName=" + this.groupName + ", userIsMember=" + this.userIsMember + ", userIsAdmin=" + this.userIsAdmin + ")";
    }

    public static final class GroupCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "");
            var _id = source.readInt();
            var groupIdentifier = source.readInt();
            // A null read here makes the constructor's null check throw, so the parcel must hold a
            // non-null name at this position.
            var groupName = source.readString();
            var userIsMember = source.readInt() != 0;
            var userIsAdmin = source.readInt() != 0;
            var group = new Group(_id, groupIdentifier, groupName, userIsMember, userIsAdmin);
            group.deviceCount = source.readInt();
            group.userCount = source.readInt();
            return group;
        }

        @Override
        public Object[] newArray(int size) {
            return new Group[size];
        }
    }
}
