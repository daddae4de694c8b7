/*
 * An immutable phone number entry made of the number, an int type code, an optional owning userId
 * and a primary flag, read by Gson through @SerializedName and passed between Android components
 * as a Parcelable. The two-argument constructor builds an entry with no user that is not primary,
 * and copy replaces the number and type while keeping the other two fields. The nullable userId is
 * parcelled behind a presence flag, which UserPhoneNumberCreator reads first to decide whether a
 * value follows.
 */
package com.evvelix.enterprise.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UserPhoneNumber implements Parcelable {
    public static final Creator<UserPhoneNumber> CREATOR = new UserPhoneNumberCreator();
    /**
     * Boxed so it can be absent; null means no user is attached, and equals treats null as a value
     * of its own.
     */
    @SerializedName("userId")
    private final Integer userId;
    @SerializedName("phoneNumber")
    public final String phoneNumber;
    @SerializedName("phoneNumberType")
    public final int phoneNumberType;
    @SerializedName("isPrimary")
    private final boolean isPrimary;

    public UserPhoneNumber(Integer userId, String phoneNumber, int phoneNumberType, boolean isPrimary) {
        Intrinsics.checkNotNullParameter(phoneNumber, "");
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.phoneNumberType = phoneNumberType;
        this.isPrimary = isPrimary;
    }

    public UserPhoneNumber(String phoneNumber, int phoneNumberType) {
        this(null, phoneNumber, phoneNumberType, false);
    }

    /**
     * Copy of the given number with a new phone number and type; userId and isPrimary are kept.
     */
    public static UserPhoneNumber copy(UserPhoneNumber number, String phoneNumber, int phoneNumberType) {
        Integer userId = number.userId;
        boolean isPrimary = number.isPrimary;
        Intrinsics.checkNotNullParameter(phoneNumber, "");
        return new UserPhoneNumber(userId, phoneNumber, phoneNumberType, isPrimary);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UserPhoneNumber)) return false;
        var userPhoneNumber = (UserPhoneNumber) obj;
        if (!Intrinsics.areEqual(this.userId, userPhoneNumber.userId)) return false;
        if (!Intrinsics.areEqual(this.phoneNumber, userPhoneNumber.phoneNumber)) return false;
        if (this.phoneNumberType != userPhoneNumber.phoneNumberType) return false;
        if (this.isPrimary != userPhoneNumber.isPrimary) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null userId contributes 0, so a null id and an id of 0 start from the same hash,
        // although equals still tells them apart.
        var result = this.userId == null ? 0 : this.userId.hashCode();
        result = (31 * result) + this.phoneNumber.hashCode();
        result = (31 * result) + this.phoneNumberType;
        result = (31 * result) + (this.isPrimary ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The text labels userId as id.
        return "UserPhoneNumber(id=" + this.userId + ", phoneNumber=" + this.phoneNumber + ", phoneNumberType=" + this.phoneNumberType + ", isPrimary=" + this.isPrimary + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "");
        Integer num = this.userId;
        int i;
        // Example: userId 42 writes 1 and then 42, while null writes only a single 0 because i
        // stays 0 and the flag write is skipped. A non-null 0 writes 1 and then 0, which keeps it
        // distinct from null.
        if (num == null) {
            i = 0;
        } else {
            dest.writeInt(1);
            i = num;
        }
        dest.writeInt(i);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.phoneNumberType);
        dest.writeInt((this.isPrimary ? 1 : 0));
    }

    public static final class UserPhoneNumberCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "");
            Integer userId = null;
            int i = source.readInt();
            // A zero flag means no id was written, so nothing more is read for it and the next
            // value is the phone number string.
            if (i != 0) userId = source.readInt();
            var phoneNumber = source.readString();
            var phoneNumberType = source.readInt();
            var isPrimary = source.readInt() != 0;
            return new UserPhoneNumber(userId, phoneNumber, phoneNumberType, isPrimary);
        }

        @Override
        public Object[] newArray(int size) {
            return new UserPhoneNumber[size];
        }
    }
}
