/*
 * Carries the fields for creating a user: names, e-mail, admin and active flags, an end date and a
 * notify flag that starts true. It travels as JSON through its Gson keys and between Android
 * components as a Parcelable. Two bit-mask helpers, the static copy and the mask constructor,
 * choose per field between an argument and a fallback, and both end in the six-argument
 * constructor. Within this class, notify is assigned only by its initializer and by
 * createFromParcel. equals, hashCode and toString ignore notify, and copy does not carry it over.
 */
package com.evvelix.enterprise.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import o.forFloat;

public final class CreateUserRequest implements Parcelable {
    public static final Parcelable.Creator<CreateUserRequest> CREATOR = (Parcelable.Creator) new ParcelCreator();
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("emailAddress")
    private String emailAddress;
    @SerializedName("isAdmin")
    public boolean isAdmin;
    @SerializedName("isActive")
    public boolean isActive;
    @SerializedName("endDate")
    public String endDate;
    /** Whether the server sends the new user an invitation. */
    @SerializedName("notify")
    public boolean notify = true;

    /**
     * copy, the mask constructor, the no-arg constructor and ParcelCreator all reach this
     * constructor. notify keeps its initializer value true unless it is assigned afterwards.
     */
    public CreateUserRequest(String firstName, String lastName, String emailAddress, boolean isAdmin, boolean isActive, String endDate) {
        forFloat.write(emailAddress, "");
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailAddress = emailAddress;
        this.isAdmin = isAdmin;
        this.isActive = isActive;
        this.endDate = endDate;
    }

    /** Returns a copy; each set bit in mask keeps the request's own value for that field. */
    public static CreateUserRequest copy(CreateUserRequest request, String firstName, String lastName,
            String emailAddress, boolean isAdmin, boolean isActive, String endDate, int mask) {
        // Bit values are 1 firstName, 2 lastName, 4 emailAddress, 8 isAdmin, 16 isActive and 32
        // endDate. For example, mask 5 keeps request's firstName and emailAddress and takes the
        // other four from the arguments, while mask 0 uses only the arguments.
        String newFirstName = (mask & 1) != 0 ? request.firstName : firstName;
        String newLastName = (mask & 2) != 0 ? request.lastName : lastName;
        String newEmailAddress = (mask & 4) != 0 ? request.emailAddress : emailAddress;
        boolean newIsAdmin = (mask & 8) != 0 ? request.isAdmin : isAdmin;
        boolean newIsActive = (mask & 16) != 0 ? request.isActive : isActive;
        String newEndDate = (mask & 32) != 0 ? request.endDate : endDate;
        forFloat.write(newEmailAddress, "");
        // The result gets a fresh notify of true, whatever request.notify held.
        return new CreateUserRequest(newFirstName, newLastName, newEmailAddress, newIsAdmin, newIsActive, newEndDate);
    }

    /** The new user's e-mail address (the address the invitation goes to). */
    public final String getEmailAddress() {
        return emailAddress;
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
        if (!(obj instanceof CreateUserRequest)) {
            return false;
        }
        CreateUserRequest createUserRequest = (CreateUserRequest) obj;
        // notify is not compared, so two requests that differ only in notify are equal.
        if (!forFloat.IconCompatParcelizer((Object) this.firstName, (Object) createUserRequest.firstName)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.lastName, (Object) createUserRequest.lastName)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.emailAddress, (Object) createUserRequest.emailAddress)) {
            return false;
        }
        if (this.isAdmin != createUserRequest.isAdmin) {
            return false;
        }
        if (this.isActive != createUserRequest.isActive) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.endDate, (Object) createUserRequest.endDate)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.firstName;
        int hashCode = str == null ? 0 : str.hashCode();
        String str2 = this.lastName;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        // firstName, lastName and endDate add 0 when null, and the booleans add 1 or 0, while
        // emailAddress is hashed directly. The six values are folded with multiplier 31 in
        // declaration order.
        int hashCode3 = this.emailAddress.hashCode();
        int i2 = this.isAdmin ? 1 : 0;
        int i3 = this.isActive ? 1 : 0;
        String str3 = this.endDate;
        int i4 = str3 == null ? 0 : str3.hashCode();
        return ((((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31 + i2) * 31 + i3) * 31 + i4;
    }

    public final String toString() {
        String str = this.firstName;
        String str2 = this.lastName;
        String str3 = this.emailAddress;
        boolean z = this.isAdmin;
        boolean z2 = this.isActive;
        String str4 = this.endDate;
        StringBuilder sb = new StringBuilder();
        sb.append("CreateUserRequest(firstName=");
        sb.append(str);
        sb.append(", lastName=");
        sb.append(str2);
        sb.append(", emailAddress=");
        sb.append(str3);
        sb.append(", isAdmin=");
        sb.append(z);
        sb.append(", isActive=");
        sb.append(z2);
        sb.append(", endDate=");
        sb.append(str4);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        forFloat.write(parcel, "");
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.emailAddress);
        // Booleans are stored as ints 1 or 0 and read back as "!= 0". isAdmin and isActive sit
        // between emailAddress and endDate, and notify follows endDate; the order must match
        // createFromParcel.
        parcel.writeInt(this.isAdmin ? 1 : 0);
        parcel.writeInt(this.isActive ? 1 : 0);
        parcel.writeString(this.endDate);
        parcel.writeInt(this.notify ? 1 : 0);
    }

    public static final class ParcelCreator implements Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            forFloat.write(parcel, "");
            // Argument order mirrors writeToParcel: three strings, two int flags, then endDate,
            // followed by the notify flag. A mismatch shifts every later field.
            CreateUserRequest request = new CreateUserRequest(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString());
            // notify is read after the constructor returns because the constructor has no
            // parameter for it, and it is the last int writeToParcel wrote.
            request.notify = parcel.readInt() != 0;
            return request;
        }

        @Override
        public final Object[] newArray(int i) {
            // Parcelable.Creator needs this for typed arrays, whose entries start null.
            return new CreateUserRequest[i];
        }
    }

    /** Each set bit in i replaces the matching argument with its default; isAdmin is always false. */
    public CreateUserRequest(String str, String str2, String str3, boolean z, String str4, int i) {
        // Bit 8 is never checked here, since isAdmin is the literal false. With i = 63 every
        // checked bit is set, giving firstName null, lastName null, an empty emailAddress,
        // isActive true and endDate null, whatever the other arguments were.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? "" : str3, false, (i & 16) != 0 ? true : z, (i & 32) != 0 ? null : str4);
    }

    public CreateUserRequest() {
        // Mask 63 forces every default, so this gives a request with no names and no end date, not
        // admin, active, with notify true.
        this(null, null, null, false, null, 63);
    }
}
