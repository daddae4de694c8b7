/*
 * Holds an optional start and end time as plain strings, filled by Gson and carried as a
 * Parcelable. It offers value equality over both strings, a blank check, and a bitmask copy that
 * can keep either current value.
 */
package com.evvelix.enterprise.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class EntryRightTimeWindow implements Parcelable {
    public static final Creator<EntryRightTimeWindow> CREATOR = new EntryRightTimeWindowCreator();
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;

    public EntryRightTimeWindow(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * True only when both times are null or empty. A non-empty endTime gives false at once, while
     * a null endTime with an empty startTime gives true.
     */
    public final boolean isBlank() {
        return this.endTime != null && this.endTime.length() != 0 ? false : this.startTime == null || this.startTime.length() == 0;
    }

    // Bit 1 of keep keeps the current start time, bit 2 keeps the current end time.
    public static EntryRightTimeWindow copy(EntryRightTimeWindow window, String startTime, String endTime, int keep) {
        if ((keep & 1) != 0) {
            startTime = window.startTime;
        }

        if ((keep & 2) != 0) {
            endTime = window.endTime;
        }

        return new EntryRightTimeWindow(startTime, endTime);
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EntryRightTimeWindow)) {
            return false;
        } else {
            EntryRightTimeWindow window = (EntryRightTimeWindow) other;
            if (!Intrinsics.areEqual((Object) this.startTime, (Object) window.startTime)) {
                return false;
            } else {
                return Intrinsics.areEqual((Object) this.endTime, (Object) window.endTime);
            }
        }
    }

    public final int hashCode() {
        int endHash = 0;
        int startHash;
        // Each null time hashes to 0, so a window with both times null hashes to 0 and equal
        // windows hash alike.
        if (this.startTime == null) {
            startHash = 0;
        } else {
            startHash = this.startTime.hashCode();
        }

        if (this.endTime != null) {
            endHash = this.endTime.hashCode();
        }

        return startHash * 31 + endHash;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("EntryRightTimeWindow(startTime=").append(this.startTime).append(", endTime=").append(this.endTime).append(')');
        return builder.toString();
    }

    /**
     * Writes start then end; writeString accepts null, and the creator reads both strings back in
     * the same order through the constructor's argument order.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "");
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    public static final class EntryRightTimeWindowCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "");
            return new EntryRightTimeWindow(in.readString(), in.readString());
        }

        public final Object[] newArray(int size) {
            return new EntryRightTimeWindow[size];
        }
    }
}
