/*
 * Holds one Gson-mapped access grant that ties an id, an asset node and a user to an optional time
 * window, and carries it across Android components as a Parcelable. The window is nested:
 * writeToParcel writes a presence marker and then delegates to the window's own writer. The
 * creator mirrors this by reading the marker before asking the window's creator to read the rest.
 */
package com.evvelix.enterprise.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class EntryRight implements Parcelable {
    public static final Creator<EntryRight> CREATOR = new EntryRightCreator();
    @SerializedName("id")
    private int id;
    @SerializedName("assetNodeId")
    private int assetNodeId;
    @SerializedName("userId")
    private int userId;
    @SerializedName("timeWindow")
    public EntryRightTimeWindow timeWindow;

    public EntryRight(int id, int assetNodeId, int userId, EntryRightTimeWindow timeWindow) {
        this.id = id;
        this.assetNodeId = assetNodeId;
        this.userId = userId;
        this.timeWindow = timeWindow;
    }

    /**
     * Returns a new grant with the same id, asset node and user but the given window, which may be
     * null; the source object is left unchanged.
     */
    public static EntryRight copy(EntryRight right, EntryRightTimeWindow timeWindow) {
        int id = right.id;
        int assetNodeId = right.assetNodeId;
        int userId = right.userId;
        return new EntryRight(id, assetNodeId, userId, timeWindow);
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EntryRight)) {
            return false;
        } else {
            EntryRight right = (EntryRight) other;
            if (this.id != right.id) {
                return false;
            } else if (this.assetNodeId != right.assetNodeId) {
                return false;
            } else if (this.userId != right.userId) {
                return false;
            } else {
                return Intrinsics.areEqual(this.timeWindow, right.timeWindow);
            }
        }
    }

    public final int hashCode() {
        int idHash = this.id;
        int assetNodeHash = this.assetNodeId;
        int userHash = this.userId;
        EntryRightTimeWindow window = this.timeWindow;
        int windowHash;
        // A null window contributes 0, so the hash stays defined when no window is set.
        if (window == null) {
            windowHash = 0;
        } else {
            windowHash = window.hashCode();
        }

        return ((idHash * 31 + assetNodeHash) * 31 + userHash) * 31 + windowHash;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("EntryRight(id=").append(this.id).append(", assetNodeId=").append(this.assetNodeId).append(", userId=").append(this.userId).append(", entryRightTimeWindow=").append(this.timeWindow).append(')');
        return builder.toString();
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "");
        dest.writeInt(this.id);
        dest.writeInt(this.assetNodeId);
        dest.writeInt(this.userId);
        EntryRightTimeWindow window = this.timeWindow;
        // Marker 0 means no window follows; marker 1 is followed by the window's start and end
        // strings.
        if (window == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            window.writeToParcel(dest, flags);
        }
    }

    public static final class EntryRightCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "");
            // Java evaluates arguments left to right, so the three ints and then the marker are
            // read in the order writeToParcel wrote them; the window is read only when the marker
            // is nonzero.
            return new EntryRight(in.readInt(), in.readInt(), in.readInt(), in.readInt() == 0 ? null : (EntryRightTimeWindow) EntryRightTimeWindow.CREATOR.createFromParcel(in));
        }

        public final Object[] newArray(int size) {
            return new EntryRight[size];
        }
    }
}
