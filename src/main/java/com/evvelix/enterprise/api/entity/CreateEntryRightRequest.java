/*
 * Holds the data for creating an entry right: a device id, a user id, an optional time window and
 * a user e-mail. It travels as JSON through the Gson keys on deviceId, userId and timeWindow, and
 * between Android components as a Parcelable. writeToParcel and ParcelCreator.createFromParcel
 * must agree on field order. copy builds its result through the main constructor, so any change to
 * that constructor applies to both.
 */
package com.evvelix.enterprise.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvelix.enterprise.core.model.EntryRightTimeWindow;

import com.google.gson.annotations.SerializedName;
import o.forFloat;

public final class CreateEntryRightRequest implements Parcelable {
    /**
     * Android looks up this static field to rebuild instances from a Parcel, and it hands that
     * work to ParcelCreator below.
     */
    public static final Parcelable.Creator<CreateEntryRightRequest> CREATOR = (Parcelable.Creator) new ParcelCreator();
    @SerializedName("deviceId")
    public int deviceId;
    @SerializedName("userId")
    private int userId;
    @SerializedName("timeWindow")
    private EntryRightTimeWindow timeWindow;
    public String userEmail;

    public CreateEntryRightRequest(int deviceId, int userId, EntryRightTimeWindow timeWindow, String str) {
        forFloat.write(str, "");
        this.deviceId = deviceId;
        this.userId = userId;
        this.timeWindow = timeWindow;
        this.userEmail = str;
    }

    /** Returns a copy of the request with the given time window. */
    public static CreateEntryRightRequest copy(CreateEntryRightRequest request, EntryRightTimeWindow timeWindow) {
        int deviceId = request.deviceId;
        int userId = request.userId;
        String str = request.userEmail;
        forFloat.write(str, "");
        // Only the time window changes, while deviceId, userId and userEmail come from request, so
        // copying with request's own window gives an instance whose four fields match request.
        return new CreateEntryRightRequest(deviceId, userId, timeWindow, str);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreateEntryRightRequest)) {
            return false;
        }
        CreateEntryRightRequest createEntryRightRequest = (CreateEntryRightRequest) obj;
        // The two int ids are compared as plain values first, and the two object fields then go
        // through forFloat.IconCompatParcelizer.
        if (this.deviceId != createEntryRightRequest.deviceId) {
            return false;
        }
        if (this.userId != createEntryRightRequest.userId) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer(this.timeWindow, createEntryRightRequest.timeWindow)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.userEmail, (Object) createEntryRightRequest.userEmail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int deviceId = this.deviceId;
        int userId = this.userId;
        EntryRightTimeWindow timeWindow2 = this.timeWindow;
        // Folds the four fields in declaration order with multiplier 31, and a null timeWindow
        // counts as 0; e.g. deviceId 2, userId 5 and a null window give ((2*31+5)*31+0)*31 =
        // 64387, plus userEmail.hashCode().
        return ((((deviceId * 31) + userId) * 31) + (timeWindow2 == null ? 0 : timeWindow2.hashCode())) * 31 + this.userEmail.hashCode();
    }

    public final String toString() {
        int i = this.deviceId;
        int i2 = this.userId;
        EntryRightTimeWindow entryRightTimeWindow = this.timeWindow;
        String str = this.userEmail;
        StringBuilder sb = new StringBuilder();
        sb.append("CreateEntryRightRequest(deviceId=");
        sb.append(i);
        sb.append(", userId=");
        sb.append(i2);
        sb.append(", timeWindow=");
        sb.append(entryRightTimeWindow);
        sb.append(", userEmail=");
        sb.append(str);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        forFloat.write(parcel, "");
        // Written order is deviceId, userId, timeWindow, userEmail, and createFromParcel reads in
        // exactly this order.
        parcel.writeInt(this.deviceId);
        parcel.writeInt(this.userId);
        parcel.writeParcelable(this.timeWindow, i);
        parcel.writeString(this.userEmail);
    }

    public static final class ParcelCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            forFloat.write(parcel, "");
            // Java evaluates constructor arguments left to right, so the reads consume the parcel
            // in the order writeToParcel wrote it. The class's own loader is passed so the nested
            // timeWindow Parcelable can be resolved.
            return new CreateEntryRightRequest(parcel.readInt(), parcel.readInt(), (EntryRightTimeWindow) parcel.readParcelable(CreateEntryRightRequest.class.getClassLoader()), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Parcelable.Creator needs this to build typed arrays, whose entries start null.
            return new CreateEntryRightRequest[size];
        }
    }
}
