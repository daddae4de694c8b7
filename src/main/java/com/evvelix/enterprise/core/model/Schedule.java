/*
 * An immutable weekly schedule for one Role: seven day flags, plus a start time and an end time
 * each held as separate hour and minute ints. Gson maps each field by its @SerializedName key, and
 * the class implements Parcelable so it can be passed between Android components. writeToParcel
 * and ScheduleCreator.createFromParcel must go through the twelve fields in the same order: role
 * first as its enum name, then Monday to Sunday as 0 or 1, then startHour, startMinute, endHour
 * and endMinute. equals and hashCode use all twelve fields.
 */
package com.evvelix.enterprise.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evvelix.enterprise.core.model.enums.Role;

import kotlin.jvm.internal.Intrinsics;

public final class Schedule implements Parcelable {
    /**
     * The shared creator Android uses to rebuild a Schedule from a parcel or to size an array of
     * them.
     */
    public static final Creator<Schedule> CREATOR = new ScheduleCreator();
    /**
     * Private, and this class has no getter for it, yet it still takes part in equals, hashCode,
     * toString and parcelling.
     */
    @SerializedName("role")
    private final Role role;
    @SerializedName("monday")
    public final boolean monday;
    @SerializedName("tuesday")
    public final boolean tuesday;
    @SerializedName("wednesday")
    public final boolean wednesday;
    @SerializedName("thursday")
    public final boolean thursday;
    @SerializedName("friday")
    public final boolean friday;
    @SerializedName("saturday")
    public final boolean saturday;
    @SerializedName("sunday")
    public final boolean sunday;
    /**
     * Hours and minutes are stored exactly as given; this class does no range check on them.
     */
    @SerializedName("startHour")
    public final int startHour;
    @SerializedName("startMinute")
    public final int startMinute;
    @SerializedName("endHour")
    public final int endHour;
    @SerializedName("endMinute")
    public final int endMinute;

    public Schedule(Role role, boolean monday, boolean tuesday, boolean wednesday,
                    boolean thursday, boolean friday, boolean saturday, boolean sunday,
                    int startHour, int startMinute, int endHour, int endMinute) {
        // role must be non-null because hashCode and writeToParcel call methods on it without a
        // further check.
        Intrinsics.checkNotNullParameter(role, "");
        this.role = role;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Schedule)) return false;
        var schedule = (Schedule) obj;
        if (this.role != schedule.role) return false;
        if (this.monday != schedule.monday) return false;
        if (this.tuesday != schedule.tuesday) return false;
        if (this.wednesday != schedule.wednesday) return false;
        if (this.thursday != schedule.thursday) return false;
        if (this.friday != schedule.friday) return false;
        if (this.saturday != schedule.saturday) return false;
        if (this.sunday != schedule.sunday) return false;
        if (this.startHour != schedule.startHour) return false;
        if (this.startMinute != schedule.startMinute) return false;
        if (this.endHour != schedule.endHour) return false;
        if (this.endMinute != schedule.endMinute) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the multiplier 31, in declaration order. Example: for any
        // role hash, flipping only sunday from false to true changes the result by 31^4, because
        // four more fields are folded in after it.
        var result = this.role.hashCode();
        result = (31 * result) + (this.monday ? 1 : 0);
        result = (31 * result) + (this.tuesday ? 1 : 0);
        result = (31 * result) + (this.wednesday ? 1 : 0);
        result = (31 * result) + (this.thursday ? 1 : 0);
        result = (31 * result) + (this.friday ? 1 : 0);
        result = (31 * result) + (this.saturday ? 1 : 0);
        result = (31 * result) + (this.sunday ? 1 : 0);
        result = (31 * result) + this.startHour;
        result = (31 * result) + this.startMinute;
        result = (31 * result) + this.endHour;
        result = (31 * result) + this.endMinute;
        return result;
    }

    @Override
    public String toString() {
        return "Schedule(role=" + this.role + ", monday=" + this.monday + ", tuesday=" + this.tuesday + ", wednesday=" + this.wednesday + ", thursday=" + this.thursday + ", friday=" + this.friday + ", saturday=" + this.saturday + ", sunday=" + this.sunday + ", startHour=" + this.startHour + ", startMinute=" + this.startMinute + ", endHour=" + this.endHour + ", endMinute=" + this.endMinute + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "");
        // The role is written as its constant name rather than its ordinal, so reordering the Role
        // constants leaves parcels readable but renaming one does not.
        dest.writeString(this.role.name());
        // Each day flag is written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt((this.monday ? 1 : 0));
        dest.writeInt((this.tuesday ? 1 : 0));
        dest.writeInt((this.wednesday ? 1 : 0));
        dest.writeInt((this.thursday ? 1 : 0));
        dest.writeInt((this.friday ? 1 : 0));
        dest.writeInt((this.saturday ? 1 : 0));
        dest.writeInt((this.sunday ? 1 : 0));
        dest.writeInt(this.startHour);
        dest.writeInt(this.startMinute);
        dest.writeInt(this.endHour);
        dest.writeInt(this.endMinute);
    }

    public static final class ScheduleCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "");
            // Role.valueOf throws IllegalArgumentException when the name matches no constant, and
            // it throws on a null string as well.
            var role = Role.valueOf(source.readString());
            var monday = source.readInt() != 0;
            var tuesday = source.readInt() != 0;
            var wednesday = source.readInt() != 0;
            var thursday = source.readInt() != 0;
            var friday = source.readInt() != 0;
            var saturday = source.readInt() != 0;
            var sunday = source.readInt() != 0;
            var startHour = source.readInt();
            var startMinute = source.readInt();
            var endHour = source.readInt();
            var endMinute = source.readInt();
            // The values go back through the public constructor, so the non-null role check runs
            // again on every read.
            return new Schedule(role, monday, tuesday, wednesday, thursday, friday, saturday, sunday, startHour, startMinute, endHour, endMinute);
        }

        @Override
        public Object[] newArray(int size) {
            return new Schedule[size];
        }
    }
}
