/*
 * Holds a user's id, first and last name and email address, filled by Gson from the
 * @SerializedName keys and passed between Android components as a Parcelable. writeToParcel writes
 * the id and then the three strings, and UserCreator reads them back in that exact order through
 * the public constructor, which requires all three strings to be non-null.
 */
package com.evvelix.enterprise.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class User implements Parcelable {
    public static final Creator<User> CREATOR = new UserCreator();
    /**
     * Public and mutable, unlike the two name fields, which are private and have no accessors in
     * this class.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("emailAddress")
    public String emailAddress;

    /**
     * All three strings are null-checked here, and hashCode depends on that because it calls
     * hashCode on each string without a guard.
     */
    public User(int id, String firstName, String lastName, String emailAddress) {
        Intrinsics.checkNotNullParameter(firstName, "");
        Intrinsics.checkNotNullParameter(lastName, "");
        Intrinsics.checkNotNullParameter(emailAddress, "");
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailAddress = emailAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof User)) return false;
        var user = (User) obj;
        if (this.id != user.id) return false;
        if (!Intrinsics.areEqual(this.firstName, user.firstName)) return false;
        if (!Intrinsics.areEqual(this.lastName, user.lastName)) return false;
        if (!Intrinsics.areEqual(this.emailAddress, user.emailAddress)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        var result = this.id;
        result = (31 * result) + this.firstName.hashCode();
        result = (31 * result) + this.lastName.hashCode();
        result = (31 * result) + this.emailAddress.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "User(id=" + this.id + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", emailAddress=" + this.emailAddress + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "");
        dest.writeInt(this.id);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.emailAddress);
    }

    public static final class UserCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "");
            // Java evaluates arguments left to right, so the three readString calls return
            // firstName, lastName and emailAddress in the order writeToParcel wrote them; a null
            // string makes the constructor check throw.
            return new User(source.readInt(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new User[size];
        }
    }
}
