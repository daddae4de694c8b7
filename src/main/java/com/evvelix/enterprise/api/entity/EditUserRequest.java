/*
 * Holds one user edit as fields that Gson maps to JSON keys, and moves it between Android
 * components as a Parcel. The constructor takes every field except deletePhone. copy builds a new
 * request and uses a bit mask to choose, field by field, between its arguments and an existing
 * request. writeToParcel and UserRequestCreator.createFromParcel use one fixed field order, with a
 * presence flag before each nullable boxed value and a count before the phone list, so both must
 * change together. equals, hashCode and toString cover the same twenty-three constructor fields.
 */
package com.evvelix.enterprise.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvelix.enterprise.core.model.UserPhoneNumber;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import o.forFloat;

public final class EditUserRequest implements Parcelable {
    /**
     * Android finds this field by the name CREATOR when it rebuilds an EditUserRequest from a
     * Parcel, so it must stay public, static and named exactly so.
     */
    public static final Creator<EditUserRequest> CREATOR = new UserRequestCreator();
    /**
     * Each SerializedName string is the JSON key Gson uses for the field, so renaming the Java
     * field leaves the wire name unchanged, while changing the string changes it.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("isActive")
    public boolean isActive;
    @SerializedName("isAdmin")
    public boolean isAdmin;
    @SerializedName("name")
    private String name;
    @SerializedName("notes")
    public String notes;
    @SerializedName("phoneNumbers")
    public List<UserPhoneNumber> phoneNumbers;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("username")
    private String username;
    /**
     * customerId, isLockedOut, persistsMobileLogin and mobileSessionTimeoutInMinutes are boxed and
     * may be null; the parcel code writes a presence flag before each one so that null survives
     * the round trip.
     */
    @SerializedName("customerId")
    private Integer customerId;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("middleName")
    private String middleName;
    @SerializedName("emailAddress")
    private String emailAddress;
    @SerializedName("isLockedOut")
    private Boolean isLockedOut;
    @SerializedName("company")
    private String company;
    @SerializedName("persistsMobileLogin")
    private Boolean persistsMobileLogin;
    @SerializedName("mobileSessionTimeoutInMinutes")
    private Integer mobileSessionTimeoutInMinutes;
    @SerializedName("currentCulture")
    private String currentCulture;
    @SerializedName("lastKnownBrowserCulture")
    private String lastKnownBrowserCulture;
    @SerializedName("eloquaPushStatus")
    private String eloquaPushStatus;
    @SerializedName("endDate")
    public String endDate;
    /**
     * credentialStatus is a plain int that goes as it is through the parcel, equals and hashCode;
     * the shown code gives no meaning to its values.
     */
    @SerializedName("credentialStatus")
    private int credentialStatus;
    @SerializedName("isProtected")
    private boolean isProtected;
    /** Asks the server to delete the user's phone number; the edit then sends none. */
    @SerializedName("deletePhone")
    public boolean deletePhone;

    public EditUserRequest(String username, int id, Integer customerId, String firstName, String lastName, String middleName, String emailAddress, Boolean isLockedOut, String company, List<UserPhoneNumber> phoneNumbers, Boolean persistsMobileLogin, Integer mobileSessionTimeoutInMinutes, String currentCulture, String lastKnownBrowserCulture, String eloquaPushStatus, String startDate, String name, boolean isAdmin, boolean isActive, String endDate, int credentialStatus, boolean isProtected, String notes) {
        // username and phoneNumbers are passed to forFloat.write with an empty string before any
        // field is set. Every other argument, null included, is stored without such a call.
        forFloat.write(username, "");
        forFloat.write(phoneNumbers, "");
        this.username = username;
        this.id = id;
        this.customerId = customerId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.emailAddress = emailAddress;
        this.isLockedOut = isLockedOut;
        this.company = company;
        // The list is stored by reference, so later changes to the caller's list show up in this
        // request.
        this.phoneNumbers = phoneNumbers;
        this.persistsMobileLogin = persistsMobileLogin;
        this.mobileSessionTimeoutInMinutes = mobileSessionTimeoutInMinutes;
        this.currentCulture = currentCulture;
        this.lastKnownBrowserCulture = lastKnownBrowserCulture;
        this.eloquaPushStatus = eloquaPushStatus;
        this.startDate = startDate;
        this.name = name;
        this.isAdmin = isAdmin;
        this.isActive = isActive;
        this.endDate = endDate;
        this.credentialStatus = credentialStatus;
        this.isProtected = isProtected;
        // deletePhone is not a constructor argument, so it starts false in every instance built
        // here.
        this.notes = notes;
    }

    // Each set bit in mask keeps the original request's value for the matching field
    public static EditUserRequest copy(EditUserRequest editUserRequest, String username, int id, Integer customerId, String firstName, String lastName, String middleName, String emailAddress, Boolean isLockedOut, String company, List phoneNumbers, Boolean persistsMobileLogin, Integer mobileSessionTimeoutInMinutes, String currentCulture, String lastKnownBrowserCulture, String eloquaPushStatus, String startDate, String name, boolean isAdmin, boolean isActive, String endDate, int credentialStatus, boolean isProtected, String notes, int mask) {
        // Bit values run in constructor argument order, from 1 for username up to 4194304 for
        // notes. For example, mask 513 (1 + 512) takes username and phoneNumbers from
        // editUserRequest and every other value from the arguments, while mask 0 uses only the
        // arguments.
        String newUsername = (mask & 1) != 0 ? editUserRequest.username : username;
        int newId = (mask & 2) != 0 ? editUserRequest.id : id;
        Integer newCustomerId = (mask & 4) != 0 ? editUserRequest.customerId : customerId;
        String newFirstName = (mask & 8) != 0 ? editUserRequest.firstName : firstName;
        String newLastName = (mask & 16) != 0 ? editUserRequest.lastName : lastName;
        String newMiddleName = (mask & 32) != 0 ? editUserRequest.middleName : middleName;
        String newEmailAddress = (mask & 64) != 0 ? editUserRequest.emailAddress : emailAddress;
        Boolean newIsLockedOut = (mask & 128) != 0 ? editUserRequest.isLockedOut : isLockedOut;
        String newCompany = (mask & 256) != 0 ? editUserRequest.company : company;
        List newPhoneNumbers = (mask & 512) != 0 ? editUserRequest.phoneNumbers : phoneNumbers;
        Boolean newPersistsMobileLogin = (mask & 1024) != 0 ? editUserRequest.persistsMobileLogin : persistsMobileLogin;
        Integer newMobileSessionTimeoutInMinutes = (mask & 2048) != 0 ? editUserRequest.mobileSessionTimeoutInMinutes : mobileSessionTimeoutInMinutes;
        String newCurrentCulture = (mask & 4096) != 0 ? editUserRequest.currentCulture : currentCulture;
        String newLastKnownBrowserCulture = (mask & 8192) != 0 ? editUserRequest.lastKnownBrowserCulture : lastKnownBrowserCulture;
        String newEloquaPushStatus = (mask & 16384) != 0 ? editUserRequest.eloquaPushStatus : eloquaPushStatus;
        String newStartDate = (mask & 32768) != 0 ? editUserRequest.startDate : startDate;
        String newName = (mask & 65536) != 0 ? editUserRequest.name : name;
        boolean newIsAdmin = (mask & 131072) != 0 ? editUserRequest.isAdmin : isAdmin;
        boolean newIsActive = (mask & 262144) != 0 ? editUserRequest.isActive : isActive;
        String newEndDate = (mask & 524288) != 0 ? editUserRequest.endDate : endDate;
        int newCredentialStatus = (mask & 1048576) != 0 ? editUserRequest.credentialStatus : credentialStatus;
        boolean newIsProtected = (mask & 2097152) != 0 ? editUserRequest.isProtected : isProtected;
        String newNotes = (mask & 4194304) != 0 ? editUserRequest.notes : notes;
        // The chosen username and phone list go through the same forFloat.write calls that the
        // constructor makes, so on this path they are passed twice.
        forFloat.write(newUsername, "");
        forFloat.write(newPhoneNumbers, "");
        // The result is a new object built by the constructor, so deletePhone from editUserRequest
        // is not carried over and is false on the copy.
        return new EditUserRequest(newUsername, newId, newCustomerId, newFirstName, newLastName, newMiddleName, newEmailAddress, newIsLockedOut, newCompany, newPhoneNumbers, newPersistsMobileLogin, newMobileSessionTimeoutInMinutes, newCurrentCulture, newLastKnownBrowserCulture, newEloquaPushStatus, newStartDate, newName, newIsAdmin, newIsActive, newEndDate, newCredentialStatus, newIsProtected, newNotes);
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public final int describeContents() {
        // Zero reports that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; a null argument or one of another type fails
        // the instanceof test and returns false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof EditUserRequest)) {
            return false;
        }
        // Reference fields go through forFloat.IconCompatParcelizer and primitives through !=, in
        // field order, and the method returns false at the first mismatch; deletePhone is not
        // compared.
        if (!forFloat.IconCompatParcelizer((Object) this.username, (Object) ((EditUserRequest) other).username)) {
            return false;
        }
        if (this.id != ((EditUserRequest) other).id) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.customerId, (Object) ((EditUserRequest) other).customerId)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.firstName, (Object) ((EditUserRequest) other).firstName)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.lastName, (Object) ((EditUserRequest) other).lastName)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.middleName, (Object) ((EditUserRequest) other).middleName)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.emailAddress, (Object) ((EditUserRequest) other).emailAddress)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.isLockedOut, (Object) ((EditUserRequest) other).isLockedOut)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.company, (Object) ((EditUserRequest) other).company)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.phoneNumbers, (Object) ((EditUserRequest) other).phoneNumbers)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.persistsMobileLogin, (Object) ((EditUserRequest) other).persistsMobileLogin)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.mobileSessionTimeoutInMinutes, (Object) ((EditUserRequest) other).mobileSessionTimeoutInMinutes)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.currentCulture, (Object) ((EditUserRequest) other).currentCulture)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.lastKnownBrowserCulture, (Object) ((EditUserRequest) other).lastKnownBrowserCulture)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.eloquaPushStatus, (Object) ((EditUserRequest) other).eloquaPushStatus)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.startDate, (Object) ((EditUserRequest) other).startDate)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.name, (Object) ((EditUserRequest) other).name)) {
            return false;
        }
        // Primitive booleans and ints are compared directly because they cannot be null.
        if (this.isAdmin != ((EditUserRequest) other).isAdmin) {
            return false;
        }
        if (this.isActive != ((EditUserRequest) other).isActive) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.endDate, (Object) ((EditUserRequest) other).endDate)) {
            return false;
        }
        if (this.credentialStatus != ((EditUserRequest) other).credentialStatus) {
            return false;
        }
        if (this.isProtected != ((EditUserRequest) other).isProtected) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) this.notes, (Object) ((EditUserRequest) other).notes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2;
        int i3;
        int i4;
        // username is hashed with no null check, so a null username throws NullPointerException
        // here; phoneNumbers further down is handled the same way.
        int result = this.username.hashCode();
        // Each step multiplies the running value by 31 and adds the next field's hash. For
        // example, a username hashing to 5 with id 2 gives (5*31+2)*31 = 4867 before customerId is
        // added.
        int result2 = ((result * 31) + this.id) * 31;
        // Nullable fields add 0 when null instead of calling hashCode.
        if (this.customerId == null) {
            i = 0;
        } else {
            i = this.customerId.hashCode();
        }
        int result3 = (result2 + i) * 31;
        if (this.firstName == null) {
            i2 = 0;
        } else {
            i2 = this.firstName.hashCode();
        }
        int result4 = (result3 + i2) * 31;
        if (this.lastName == null) {
            i3 = 0;
        } else {
            i3 = this.lastName.hashCode();
        }
        int result5 = (result4 + i3) * 31;
        if (this.middleName == null) {
            i4 = 0;
        } else {
            i4 = this.middleName.hashCode();
        }
        int result6 = ((((result5 + i4) * 31) + (this.emailAddress == null ? 0 : this.emailAddress.hashCode())) * 31) + (this.isLockedOut == null ? 0 : this.isLockedOut.hashCode());
        // Booleans add 1 or 0 and credentialStatus adds its raw value, and overflow wraps as Java
        // int arithmetic does. The fields are the same twenty-three that equals compares, so equal
        // requests get equal hashes.
        return (((((((((((((((((((((((((((((result6 * 31) + (this.company == null ? 0 : this.company.hashCode())) * 31) + this.phoneNumbers.hashCode()) * 31) + (this.persistsMobileLogin == null ? 0 : this.persistsMobileLogin.hashCode())) * 31) + (this.mobileSessionTimeoutInMinutes == null ? 0 : this.mobileSessionTimeoutInMinutes.hashCode())) * 31) + (this.currentCulture == null ? 0 : this.currentCulture.hashCode())) * 31) + (this.lastKnownBrowserCulture == null ? 0 : this.lastKnownBrowserCulture.hashCode())) * 31) + (this.eloquaPushStatus == null ? 0 : this.eloquaPushStatus.hashCode())) * 31) + (this.startDate == null ? 0 : this.startDate.hashCode())) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31) + (this.isAdmin ? 1 : 0)) * 31) + (this.isActive ? 1 : 0)) * 31) + (this.endDate == null ? 0 : this.endDate.hashCode())) * 31) + this.credentialStatus) * 31) + (this.isProtected ? 1 : 0)) * 31) + (this.notes != null ? this.notes.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Every constructor field is printed, the phone list through its own toString, so names,
        // email address and notes appear in full wherever a request is printed.
        return "EditUserRequest(username=" + this.username + ", id=" + this.id + ", customerId=" + this.customerId + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", middleName=" + this.middleName + ", emailAddress=" + this.emailAddress + ", isLockedOut=" + this.isLockedOut + ", company=" + this.company + ", phoneNumbers=" + this.phoneNumbers + ", persistsMobileLogin=" + this.persistsMobileLogin + ", mobileSessionTimeoutInMinutes=" + this.mobileSessionTimeoutInMinutes + ", currentCulture=" + this.currentCulture + ", lastKnownBrowserCulture=" + this.lastKnownBrowserCulture + ", eloquaPushStatus=" + this.eloquaPushStatus + ", startDate=" + this.startDate + ", name=" + this.name + ", isAdmin=" + this.isAdmin + ", isActive=" + this.isActive + ", endDate=" + this.endDate + ", credentialStatus=" + this.credentialStatus + ", isProtected=" + this.isProtected + ", notes=" + this.notes + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // parcel is passed to forFloat.write with an empty string before anything is written.
        forFloat.write(parcel, "");
        // A Parcel carries no field names, so the write order here must match createFromParcel
        // exactly; adding or moving one write shifts every later read.
        parcel.writeString(this.username);
        parcel.writeInt(this.id);
        // A nullable Integer is written as flag 0 alone for null, or as flag 1 followed by the
        // value. For example, customerId 42 writes 1, 42, and null writes only 0.
        if (this.customerId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.customerId.intValue());
        }
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.middleName);
        parcel.writeString(this.emailAddress);
        // A nullable Boolean uses the same flag, followed by 1 for true or 0 for false, so it
        // takes one or two ints.
        if (this.isLockedOut == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.isLockedOut.booleanValue() ? 1 : 0);
        }
        parcel.writeString(this.company);
        // phoneNumbers is read with no null check, so a null list throws NullPointerException at
        // size(). The count comes first so the reader knows how many elements follow, and each
        // element is written with writeParcelable using the same flags i.
        List<UserPhoneNumber> list = this.phoneNumbers;
        parcel.writeInt(list.size());
        for (UserPhoneNumber phoneNumber : list) {
            parcel.writeParcelable(phoneNumber, i);
        }
        if (this.persistsMobileLogin == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.persistsMobileLogin.booleanValue() ? 1 : 0);
        }
        if (this.mobileSessionTimeoutInMinutes == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.mobileSessionTimeoutInMinutes.intValue());
        }
        parcel.writeString(this.currentCulture);
        parcel.writeString(this.lastKnownBrowserCulture);
        parcel.writeString(this.eloquaPushStatus);
        parcel.writeString(this.startDate);
        parcel.writeString(this.name);
        // Primitive booleans are written as a single int, 1 or 0.
        parcel.writeInt(this.isAdmin ? 1 : 0);
        parcel.writeInt(this.isActive ? 1 : 0);
        parcel.writeString(this.endDate);
        parcel.writeInt(this.credentialStatus);
        parcel.writeInt(this.isProtected ? 1 : 0);
        parcel.writeString(this.notes);
    }

    public static final class UserRequestCreator implements Creator<EditUserRequest> {
        @Override
        public final EditUserRequest createFromParcel(Parcel parcel) {
            // Reads run in the order writeToParcel wrote, each read taking the next value, so the
            // parcel must have been produced by that method.
            forFloat.write(parcel, "");
            String readString = parcel.readString();
            int readInt = parcel.readInt();
            Integer num = null;
            // A zero flag means the writer stored null and wrote no value, so the value is read
            // only after a nonzero flag.
            if (parcel.readInt() != 0) {
                num = Integer.valueOf(parcel.readInt());
            }
            String readString2 = parcel.readString();
            String readString3 = parcel.readString();
            String readString4 = parcel.readString();
            String readString5 = parcel.readString();
            Boolean bool = null;
            if (parcel.readInt() != 0) {
                bool = Boolean.valueOf(parcel.readInt() != 0);
            }
            String readString6 = parcel.readString();
            int readInt2 = parcel.readInt();
            // The list is sized to the written count and filled through readParcelable with this
            // class's loader; a count of 0 skips the loop and gives an empty list, not null.
            AbstractCollection arrayList = new ArrayList(readInt2);
            for (int i = 0; i != readInt2; i++) {
                arrayList.add(parcel.readParcelable(EditUserRequest.class.getClassLoader()));
            }
            List<UserPhoneNumber> list = (List) arrayList;
            Boolean bool2 = null;
            if (parcel.readInt() != 0) {
                bool2 = Boolean.valueOf(parcel.readInt() != 0);
            }
            Integer num2 = null;
            if (parcel.readInt() != 0) {
                num2 = Integer.valueOf(parcel.readInt());
            }
            String readString7 = parcel.readString();
            String readString8 = parcel.readString();
            String readString9 = parcel.readString();
            String readString10 = parcel.readString();
            String readString11 = parcel.readString();
            // Any nonzero int reads as true, which matches the 1 or 0 the writer uses.
            boolean z = parcel.readInt() != 0;
            boolean z2 = parcel.readInt() != 0;
            String readString12 = parcel.readString();
            int readInt3 = parcel.readInt();
            boolean z3 = parcel.readInt() != 0;
            // Java evaluates arguments left to right, so the final readString for notes runs after
            // isProtected is read, which matches the write order.
            return new EditUserRequest(readString, readInt, num, readString2, readString3, readString4, readString5, bool, readString6, list, bool2, num2, readString7, readString8, readString9, readString10, readString11, z, z2, readString12, readInt3, z3, parcel.readString());
        }

        @Override
        public final EditUserRequest[] newArray(int i) {
            return new EditUserRequest[i];
        }
    }
}
