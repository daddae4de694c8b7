/*
 * Holds one user's authorization state as a Room entity that can also pass between Android
 * components as a Parcelable. The outer type keeps the token, expiry, flags and timestamps, and
 * its four nested types are flattened into the same table row through @Embedded. Each type writes
 * its fields to a Parcel in a fixed order, and its Creator reads them back in exactly that order,
 * so each pair must change together. All fields are public and mutable, and withSignInInfo copies
 * nested objects by reference, so copies can share state.
 */
package com.evvelix.enterprise.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.ZonedDateTime;

import java.io.Serializable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "authorization")
public final class Authorization implements Parcelable {
    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR. The raw cast lets the untyped creator fill the generic field type.
     */
    public static final Parcelable.Creator<Authorization> CREATOR = (Parcelable.Creator) new AuthorizationCreator();
    /**
     * Set only from constructor arguments or a parcel, and the masked constructor always passes 0.
     * It takes part in equals and hashCode, so two instances for the same user with different ids
     * compare unequal.
     */
    @ColumnInfo(name = "table_authorization_id")
    public int id;
    @ColumnInfo(name = "authorization_token")
    public String token;
    /**
     * Never null once a constructor has finished, because the primary constructor rejects a null
     * here.
     */
    @ColumnInfo(name = "authorization_expiration")
    public ZonedDateTime expiration;
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "authorization_user_name")
    public String userName;
    @ColumnInfo(name = "authorization_reset_password")
    public boolean resetPassword;
    @ColumnInfo(name = "authorization_show_tou")
    public boolean showTermsOfUse;
    @ColumnInfo(name = "authorization_persist_login")
    public boolean persistLogin;
    /**
     * When bit 0x80 is set, the masked constructor fills this from its own now() call, separate
     * from the call for expiration, so the two values can differ slightly.
     */
    @ColumnInfo(name = "authorization_created_at")
    public ZonedDateTime createdAt;
    @Embedded
    public SignInInfo signInInfo;
    @Embedded
    public Policy policy;
    @Embedded
    public UserInfo userInfo;
    @Embedded
    public ProfileRefreshSettings profileRefreshSettings;

    /**
     * Intrinsics.checkNotNullParameter throws if token, expiration, userName, createdAt or any
     * nested object is null. A finished instance therefore holds non-null values in all of them,
     * which hashCode and writeToParcel rely on when they dereference these fields without checks.
     * The primitive arguments need no check.
     */
    public Authorization(int id, String token, ZonedDateTime expiration, String userName, boolean resetPassword,
            boolean showTermsOfUse, boolean persistLogin, ZonedDateTime createdAt, SignInInfo signInInfo,
            Policy policy, UserInfo userInfo, ProfileRefreshSettings profileRefreshSettings) {
        Intrinsics.checkNotNullParameter(token, "");
        Intrinsics.checkNotNullParameter(expiration, "");
        Intrinsics.checkNotNullParameter(userName, "");
        Intrinsics.checkNotNullParameter(createdAt, "");
        Intrinsics.checkNotNullParameter(signInInfo, "");
        Intrinsics.checkNotNullParameter(policy, "");
        Intrinsics.checkNotNullParameter(userInfo, "");
        Intrinsics.checkNotNullParameter(profileRefreshSettings, "");
        this.id = id;
        this.token = token;
        this.expiration = expiration;
        this.userName = userName;
        this.resetPassword = resetPassword;
        this.showTermsOfUse = showTermsOfUse;
        this.persistLogin = persistLogin;
        this.createdAt = createdAt;
        this.signInInfo = signInInfo;
        this.policy = policy;
        this.userInfo = userInfo;
        this.profileRefreshSettings = profileRefreshSettings;
    }

    /**
     * Each set bit in mask discards the matching argument and puts a default in its place: 0x2
     * selects token, 0x4 expiration, 0x8 userName, and so on in parameter order up to 0x800 for
     * profileRefreshSettings. Bit 0x1 is not tested, and id is always 0. For example, mask 0x14
     * (bits 0x4 and 0x10) keeps the given token but replaces expiration with now() and
     * resetPassword with false. An argument whose bit is set may be null, because it is never
     * read.
     */
    public Authorization(String token, ZonedDateTime expiration, String userName, boolean resetPassword,
            boolean showTermsOfUse, boolean persistLogin, ZonedDateTime createdAt, SignInInfo signInInfo,
            Policy policy, UserInfo userInfo, ProfileRefreshSettings profileRefreshSettings, int mask) {
        // The defaults are empty strings for token and userName, false for the three flags, the
        // current time for both timestamps, empty nested objects from their byte constructors, and
        // ProfileRefreshSettings(120, 15).
        this(0,
                (mask & 2) != 0 ? "" : token,
                (mask & 4) != 0 ? nowChecked() : expiration,
                (mask & 8) != 0 ? "" : userName,
                (mask & 0x10) != 0 ? false : resetPassword,
                (mask & 0x20) != 0 ? false : showTermsOfUse,
                (mask & 0x40) != 0 ? false : persistLogin,
                (mask & 0x80) != 0 ? nowChecked() : createdAt,
                (mask & 0x100) != 0 ? new SignInInfo((byte) 0) : signInInfo,
                (mask & 0x200) != 0 ? new Policy((byte) 0) : policy,
                (mask & 0x400) != 0 ? new UserInfo((byte) 0) : userInfo,
                (mask & 0x800) != 0 ? new ProfileRefreshSettings(120, 15) : profileRefreshSettings);
    }

    /**
     * ZonedDateTime.now() reads the system clock in the default time zone. The check that follows
     * does not change the value returned.
     */
    private static ZonedDateTime nowChecked() {
        ZonedDateTime now = ZonedDateTime.now();
        Intrinsics.checkNotNullParameter(now, "");
        return now;
    }

    /**
     * Returns a new Authorization equal to the given one except for signInInfo, and leaves the
     * original untouched. The Policy, UserInfo and ProfileRefreshSettings references are copied as
     * they are, so both instances share those objects, and writing a public field on one shows
     * through the other. A null authorization fails on the first field read.
     */
    public static Authorization withSignInInfo(Authorization authorization, SignInInfo signInInfo) {
        int id = authorization.id;
        String token = authorization.token;
        ZonedDateTime expiration = authorization.expiration;
        String userName = authorization.userName;
        boolean resetPassword = authorization.resetPassword;
        boolean showTermsOfUse = authorization.showTermsOfUse;
        boolean persistLogin = authorization.persistLogin;
        ZonedDateTime createdAt = authorization.createdAt;
        Policy policy = authorization.policy;
        UserInfo userInfo = authorization.userInfo;
        ProfileRefreshSettings settings = authorization.profileRefreshSettings;
        // These checks repeat the primary constructor's checks on values taken from an existing
        // instance. They fail only if one of those public fields was set to null after
        // construction, or if the new signInInfo is null.
        Intrinsics.checkNotNullParameter(token, "");
        Intrinsics.checkNotNullParameter(expiration, "");
        Intrinsics.checkNotNullParameter(userName, "");
        Intrinsics.checkNotNullParameter(createdAt, "");
        Intrinsics.checkNotNullParameter(signInInfo, "");
        Intrinsics.checkNotNullParameter(policy, "");
        Intrinsics.checkNotNullParameter(userInfo, "");
        Intrinsics.checkNotNullParameter(settings, "");
        return new Authorization(id, token, expiration, userName, resetPassword, showTermsOfUse, persistLogin,
                createdAt, signInInfo, policy, userInfo, settings);
    }

    /**
     * 4095 is 0xFFF, which sets every bit from 0x2 to 0x800. All the null placeholders are
     * therefore replaced, and the result is an empty authorization stamped with the current time.
     */
    public Authorization() {
        this(null, null, null, false, false, false, null, null, null, null, null, 4095);
    }

    /**
     * Returns 0 because no field is written as a file descriptor.
     */
    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Compares id first, then every other field in declaration order, and stops at the first
     * difference. Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
     * nested objects compare by value. ZonedDateTime.equals also compares the zone, so the same
     * instant expressed in two zones counts as different.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Authorization)) {
            return false;
        }
        Authorization authorization = (Authorization) other;
        if (this.id != authorization.id) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.token, (Object) authorization.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiration, authorization.expiration)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.userName, (Object) authorization.userName)) {
            return false;
        }
        if (this.resetPassword != authorization.resetPassword) {
            return false;
        }
        if (this.showTermsOfUse != authorization.showTermsOfUse) {
            return false;
        }
        if (this.persistLogin != authorization.persistLogin) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, authorization.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signInInfo, authorization.signInInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.policy, authorization.policy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userInfo, authorization.userInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profileRefreshSettings, authorization.profileRefreshSettings)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order equals checks them, multiplying by 31 before each
     * addition and counting booleans as 1 or 0. Every field equals compares is used here, so equal
     * instances always get equal hashes. Int overflow simply wraps, as Java defines.
     */
    @Override
    public final int hashCode() {
        int result = this.id;
        // This dereferences token, expiration, userName, createdAt and the four nested objects
        // directly. It relies on them being non-null, the same fields the constructor passes to
        // Intrinsics.checkNotNullParameter.
        result = result * 31 + this.token.hashCode();
        result = result * 31 + this.expiration.hashCode();
        result = result * 31 + this.userName.hashCode();
        result = result * 31 + (this.resetPassword ? 1 : 0);
        result = result * 31 + (this.showTermsOfUse ? 1 : 0);
        result = result * 31 + (this.persistLogin ? 1 : 0);
        result = result * 31 + this.createdAt.hashCode();
        result = result * 31 + this.signInInfo.hashCode();
        result = result * 31 + this.policy.hashCode();
        result = result * 31 + this.userInfo.hashCode();
        return result * 31 + this.profileRefreshSettings.hashCode();
    }

    /**
     * Produces the Name(field=value, ...) form, with each nested object rendered by its own
     * toString.
     */
    @Override
    public final String toString() {
        return new StringBuilder().append("Authorization(_id=").append(this.id).append(", token=").append(this.token)
                .append(", expiration=").append(this.expiration).append(", userName=").append(this.userName)
                .append(", resetPassword=").append(this.resetPassword).append(", showTermsOfUse=")
                .append(this.showTermsOfUse).append(", persistLogin=").append(this.persistLogin).append(", createdAt=")
                .append(this.createdAt).append(", signInInfo=").append(this.signInInfo).append(", policy=")
                .append(this.policy).append(", userInfo=").append(this.userInfo).append(", profileRefreshSettings=")
                .append(this.profileRefreshSettings).append(')').toString();
    }

    /**
     * Writes id, token, expiration, userName, the three flags as 0/1 ints, createdAt, and then the
     * four nested objects, each of which writes its own fields. AuthorizationCreator reads back in
     * exactly this order, so adding or moving a field means changing both methods. The two
     * timestamps go through Java serialization, which ZonedDateTime supports.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "");
        parcel.writeInt(this.id);
        // writeString accepts null, but the creator hands the value back to the primary
        // constructor, which rejects a null token or userName.
        parcel.writeString(this.token);
        parcel.writeSerializable((Serializable) this.expiration);
        parcel.writeString(this.userName);
        parcel.writeInt(this.resetPassword ? 1 : 0);
        parcel.writeInt(this.showTermsOfUse ? 1 : 0);
        parcel.writeInt(this.persistLogin ? 1 : 0);
        parcel.writeSerializable((Serializable) this.createdAt);
        this.signInInfo.writeToParcel(parcel, flags);
        this.policy.writeToParcel(parcel, flags);
        this.userInfo.writeToParcel(parcel, flags);
        this.profileRefreshSettings.writeToParcel(parcel, flags);
    }

    /**
     * Rebuilds an Authorization from a parcel written by writeToParcel, reading each field in the
     * order it was written.
     */
    public static final class AuthorizationCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "");
            // Starts as true and becomes false when the stored int is 0, which gives the same
            // result as the != 0 tests used for the other flags.
            boolean persistLogin = true;
            int id = parcel.readInt();
            String token = parcel.readString();
            // readSerializable returns whatever object was written. A null here makes the primary
            // constructor throw further down.
            ZonedDateTime expiration = (ZonedDateTime) parcel.readSerializable();
            String userName = parcel.readString();
            boolean resetPassword = parcel.readInt() != 0;
            boolean showTermsOfUse = parcel.readInt() != 0;
            if (parcel.readInt() == 0) {
                persistLogin = false;
            }
            // Java evaluates these arguments left to right, so createdAt is read before the nested
            // objects. Each nested creator then consumes exactly the values its own writeToParcel
            // wrote, which leaves the parcel positioned for the next creator.
            return new Authorization(id, token, expiration, userName, resetPassword, showTermsOfUse, persistLogin,
                    (ZonedDateTime) parcel.readSerializable(),
                    SignInInfo.CREATOR.createFromParcel(parcel),
                    Policy.CREATOR.createFromParcel(parcel),
                    UserInfo.CREATOR.createFromParcel(parcel),
                    ProfileRefreshSettings.CREATOR.createFromParcel(parcel));
        }

        /**
         * Lets the platform allocate typed arrays. Every entry starts as null.
         */
        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new Authorization[size];
        }
    }

    /**
     * Sign-in values embedded in the authorization row. customerDisplayName is the only field here
     * allowed to be null.
     */
    public static final class SignInInfo implements Parcelable {
        /**
         * AuthorizationCreator calls this creator directly to read the embedded value, so its read
         * order must match the writeToParcel below.
         */
        public static final Parcelable.Creator<SignInInfo> CREATOR = (Parcelable.Creator) new SignInInfoCreator();
        @ColumnInfo(name = "sign_in_info_customer_account")
        public String customerAccount;
        @ColumnInfo(name = "sign_in_info_email")
        public String email;
        @ColumnInfo(name = "sign_in_info_password")
        public String password;
        @ColumnInfo(name = "customer_display_name")
        public String customerDisplayName;

        /**
         * customerAccount, email and password must be non-null. customerDisplayName is left
         * unchecked and may be null.
         */
        public SignInInfo(String customerAccount, String email, String password, String customerDisplayName) {
            Intrinsics.checkNotNullParameter(customerAccount, "");
            Intrinsics.checkNotNullParameter(email, "");
            Intrinsics.checkNotNullParameter(password, "");
            this.customerAccount = customerAccount;
            this.email = email;
            this.password = password;
            this.customerDisplayName = customerDisplayName;
        }

        /**
         * The byte argument is ignored and only gives this constructor a distinct signature. It
         * produces empty strings and a null display name, which the masked Authorization
         * constructor uses as its default.
         */
        public SignInInfo(byte b) {
            this("", "", "", null);
        }

        /**
         * Produces the same empty value as the byte constructor.
         */
        public SignInInfo() {
            this((byte) 0);
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        /**
         * Compares the four strings in order. customerDisplayName may be null on either side, and
         * two nulls count as equal.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SignInInfo)) {
                return false;
            }
            SignInInfo signInInfo = (SignInInfo) other;
            if (!Intrinsics.areEqual((Object) this.customerAccount, (Object) signInInfo.customerAccount)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.email, (Object) signInInfo.email)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.password, (Object) signInInfo.password)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.customerDisplayName, (Object) signInInfo.customerDisplayName)) {
                return false;
            }
            return true;
        }

        /**
         * A null customerDisplayName contributes 0, so the hash is always defined. The other three
         * strings are dereferenced directly and rely on the constructor's non-null checks.
         */
        @Override
        public final int hashCode() {
            int result = this.customerAccount.hashCode();
            result = result * 31 + this.email.hashCode();
            result = result * 31 + this.password.hashCode();
            return result * 31 + (this.customerDisplayName == null ? 0 : this.customerDisplayName.hashCode());
        }

        @Override
        public final String toString() {
            return new StringBuilder().append("SignInInfo(customerAccount=").append(this.customerAccount)
                    .append(", email=").append(this.email).append(", password=").append(this.password)
                    .append(", customerDisplayName=").append(this.customerDisplayName).append(')').toString();
        }

        /**
         * Writes the four strings in declaration order, and SignInInfoCreator reads them back by
         * position.
         */
        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "");
            parcel.writeString(this.customerAccount);
            parcel.writeString(this.email);
            parcel.writeString(this.password);
            parcel.writeString(this.customerDisplayName);
        }

        /**
         * Because arguments are evaluated left to right, each of the four readString calls returns
         * its value to the field it came from. A null customer account, email or password in the
         * parcel makes the constructor throw.
         */
        public static final class SignInInfoCreator implements Parcelable.Creator {
            @Override // android.os.Parcelable.Creator
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "");
                return new SignInInfo(parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString());
            }

            @Override // android.os.Parcelable.Creator
            public final Object[] newArray(int size) {
                return new SignInInfo[size];
            }
        }
    }

    /**
     * Two int length bounds and four boolean requirements. All six are primitives, so no member
     * needs null handling.
     */
    public static final class Policy implements Parcelable {
        public static final Parcelable.Creator<Policy> CREATOR = (Parcelable.Creator) new PolicyCreator();
        @ColumnInfo(name = "policy_minimum_length")
        public int minimumLength;
        @ColumnInfo(name = "policy_maximum_length")
        public int maximumLength;
        @ColumnInfo(name = "policy_upper_case")
        public boolean requiresUpperCase;
        @ColumnInfo(name = "policy_lower_case")
        public boolean requiresLowerCase;
        @ColumnInfo(name = "policy_digit")
        public boolean requiresDigit;
        @ColumnInfo(name = "policy_symbol")
        public boolean requiresSymbol;

        /**
         * Stores the values exactly as given. Nothing here requires minimumLength to be at most
         * maximumLength, or either bound to be non-negative.
         */
        public Policy(int minimumLength, int maximumLength, boolean requiresUpperCase, boolean requiresLowerCase,
                boolean requiresDigit, boolean requiresSymbol) {
            this.minimumLength = minimumLength;
            this.maximumLength = maximumLength;
            this.requiresUpperCase = requiresUpperCase;
            this.requiresLowerCase = requiresLowerCase;
            this.requiresDigit = requiresDigit;
            this.requiresSymbol = requiresSymbol;
        }

        /**
         * Ignores its byte and yields zero for both lengths and false for every flag. This is the
         * default the masked Authorization constructor uses.
         */
        public Policy(byte b) {
            this(0, 0, false, false, false, false);
        }

        public Policy() {
            this((byte) 0);
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        /**
         * A field-by-field comparison of the six primitives, in declaration order.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Policy)) {
                return false;
            }
            Policy policy = (Policy) other;
            if (this.minimumLength != policy.minimumLength) {
                return false;
            }
            if (this.maximumLength != policy.maximumLength) {
                return false;
            }
            if (this.requiresUpperCase != policy.requiresUpperCase) {
                return false;
            }
            if (this.requiresLowerCase != policy.requiresLowerCase) {
                return false;
            }
            if (this.requiresDigit != policy.requiresDigit) {
                return false;
            }
            if (this.requiresSymbol != policy.requiresSymbol) {
                return false;
            }
            return true;
        }

        /**
         * Applies the 31-multiplier fold over the six fields, counting booleans as 1 or 0. For
         * example, minimumLength 8 and maximumLength 20 with only requiresUpperCase true gives
         * 8*31+20 = 268, then 268*31+1 = 8309, then three more ×31 steps: 257579, 7984949,
         * 247533419.
         */
        @Override
        public final int hashCode() {
            return (((((((((this.minimumLength * 31) + this.maximumLength) * 31) +
                    (this.requiresUpperCase ? 1 : 0)) * 31) +
                    (this.requiresLowerCase ? 1 : 0)) * 31) +
                    (this.requiresDigit ? 1 : 0)) * 31) +
                    (this.requiresSymbol ? 1 : 0);
        }

        @Override
        public final String toString() {
            return new StringBuilder().append("Policy(minimumLength=").append(this.minimumLength)
                    .append(", maximumLength=").append(this.maximumLength).append(", requiresUpperCase=")
                    .append(this.requiresUpperCase).append(", requiresLowerCase=").append(this.requiresLowerCase)
                    .append(", requiresDigit=").append(this.requiresDigit).append(", requiresSymbol=")
                    .append(this.requiresSymbol).append(')').toString();
        }

        /**
         * Writes six ints in declaration order, with booleans as 1 or 0. PolicyCreator reads six
         * ints back in the same order.
         */
        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "");
            parcel.writeInt(this.minimumLength);
            parcel.writeInt(this.maximumLength);
            parcel.writeInt(this.requiresUpperCase ? 1 : 0);
            parcel.writeInt(this.requiresLowerCase ? 1 : 0);
            parcel.writeInt(this.requiresDigit ? 1 : 0);
            parcel.writeInt(this.requiresSymbol ? 1 : 0);
        }

        public static final class PolicyCreator implements Parcelable.Creator {
            @Override // android.os.Parcelable.Creator
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "");
                // Left-to-right argument evaluation makes the first two ints the length bounds.
                // The next four, each compared against 0, become the flags in declaration order.
                return new Policy(
                        parcel.readInt(), parcel.readInt(),
                                parcel.readInt() != 0, parcel.readInt() != 0,
                                parcel.readInt() != 0, parcel.readInt() != 0
                );
            }

            @Override // android.os.Parcelable.Creator
            public final Object[] newArray(int size) {
                return new Policy[size];
            }
        }
    }

    /**
     * Name, email, two primitive flags and an int customerId are always present. The permission
     * fields and userId are Boolean or Integer, so null is kept as a state separate from false or
     * 0, and it survives equals, hashCode and parcelling.
     */
    public static final class UserInfo implements Parcelable {
        public static final Parcelable.Creator<UserInfo> CREATOR = (Parcelable.Creator) new UserInfoCreator();
        @ColumnInfo(name = "user_info_first_name")
        public String firstName;
        @ColumnInfo(name = "user_info_last_name")
        public String lastName;
        @ColumnInfo(name = "user_info_email")
        public String email;
        @ColumnInfo(name = "user_info_admin")
        public boolean isAdmin;
        @ColumnInfo(name = "has_sensitive_data_permission")
        public boolean sensitiveDataPermission;
        @ColumnInfo(name = "can_view_primary_code")
        public Boolean canViewPrimaryCode;
        @ColumnInfo(name = "can_view_secondary_codes")
        public Boolean canViewSecondaryCodes;
        @ColumnInfo(name = "can_access_current_tac")
        public Boolean canAccessCurrentTac;
        @ColumnInfo(name = "can_access_future_tac")
        public Boolean canAccessFutureTac;
        @ColumnInfo(name = "can_remove_lock_box_shackle")
        public Boolean canRemoveLockBoxShackle;
        @ColumnInfo(name = "customer_id")
        public int customerId;
        @ColumnInfo(name = "user_id")
        public Integer userId;
        @ColumnInfo(name = "can_view_history")
        public Boolean canViewHistory;
        @ColumnInfo(name = "can_edit_secondary_codes")
        public Boolean canEditSecondaryCodes;
        @ColumnInfo(name = "can_edit_device_name")
        public Boolean canEditDeviceName;
        @ColumnInfo(name = "can_edit_device_notes")
        public Boolean canEditDeviceNotes;
        @ColumnInfo(name = "can_add_existing_device_to_group")
        public Boolean canAddExistingDeviceToGroup;

        /**
         * Takes the fields only up to canViewHistory. canEditSecondaryCodes, canEditDeviceName,
         * canEditDeviceNotes and canAddExistingDeviceToGroup start as null and must be assigned
         * afterwards, as UserInfoCreator does.
         */
        public UserInfo(String firstName, String lastName, String email, boolean isAdmin, boolean sensitiveDataPermission,
                Boolean canViewPrimaryCode, Boolean canViewSecondaryCodes, Boolean canAccessCurrentTac,
                Boolean canAccessFutureTac, Boolean canRemoveLockBoxShackle, int customerId, Integer userId,
                Boolean canViewHistory) {
            Intrinsics.checkNotNullParameter(firstName, "");
            Intrinsics.checkNotNullParameter(lastName, "");
            Intrinsics.checkNotNullParameter(email, "");
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.isAdmin = isAdmin;
            this.sensitiveDataPermission = sensitiveDataPermission;
            this.canViewPrimaryCode = canViewPrimaryCode;
            this.canViewSecondaryCodes = canViewSecondaryCodes;
            this.canAccessCurrentTac = canAccessCurrentTac;
            this.canAccessFutureTac = canAccessFutureTac;
            this.canRemoveLockBoxShackle = canRemoveLockBoxShackle;
            this.customerId = customerId;
            this.userId = userId;
            this.canViewHistory = canViewHistory;
        }

        /**
         * Ignores its byte. The result has empty names and email, both flags false, customerId 0,
         * and every nullable field null.
         */
        public UserInfo(byte b) {
            this("", "", "", false, false, null, null, null, null, null, 0, null, null);
        }

        public UserInfo() {
            this((byte) 0);
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        /**
         * Checks every field, including the four the constructor does not take. Boolean and
         * Integer fields compare by value through Intrinsics.areEqual, so null equals only null.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UserInfo)) {
                return false;
            }
            UserInfo userInfo = (UserInfo) other;
            if (!Intrinsics.areEqual((Object) this.firstName, (Object) userInfo.firstName)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.lastName, (Object) userInfo.lastName)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.email, (Object) userInfo.email)) {
                return false;
            }
            if (this.isAdmin != userInfo.isAdmin) {
                return false;
            }
            if (this.sensitiveDataPermission != userInfo.sensitiveDataPermission) {
                return false;
            }
            if (!Intrinsics.areEqual(this.canViewPrimaryCode, userInfo.canViewPrimaryCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.canViewSecondaryCodes, userInfo.canViewSecondaryCodes)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.canAccessCurrentTac, userInfo.canAccessCurrentTac)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.canAccessFutureTac, userInfo.canAccessFutureTac)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.canRemoveLockBoxShackle, userInfo.canRemoveLockBoxShackle)) {
                return false;
            }
            if (this.customerId != userInfo.customerId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userId, userInfo.userId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.canViewHistory, userInfo.canViewHistory)) {
                return false;
            }
            // These four comparisons share a single exit, but each one still returns false as soon
            // as a pair differs.
            if (!Intrinsics.areEqual(this.canEditSecondaryCodes, userInfo.canEditSecondaryCodes)
                    || !Intrinsics.areEqual(this.canEditDeviceName, userInfo.canEditDeviceName)
                    || !Intrinsics.areEqual(this.canEditDeviceNotes, userInfo.canEditDeviceNotes)
                    || !Intrinsics.areEqual(this.canAddExistingDeviceToGroup, userInfo.canAddExistingDeviceToGroup)) {
                return false;
            }
            return true;
        }

        /**
         * Folds all seventeen fields in equals order, and a nullable field contributes 0 when
         * null. Boolean.hashCode gives 1231 for true and 1237 for false, unlike the 1 or 0 used
         * for the two primitive flags.
         */
        @Override
        public final int hashCode() {
            int result = this.firstName.hashCode();
            result = result * 31 + this.lastName.hashCode();
            result = result * 31 + this.email.hashCode();
            result = result * 31 + (this.isAdmin ? 1 : 0);
            result = result * 31 + (this.sensitiveDataPermission ? 1 : 0);
            result = result * 31 + (this.canViewPrimaryCode == null ? 0 : this.canViewPrimaryCode.hashCode());
            result = result * 31 + (this.canViewSecondaryCodes == null ? 0 : this.canViewSecondaryCodes.hashCode());
            result = result * 31 + (this.canAccessCurrentTac == null ? 0 : this.canAccessCurrentTac.hashCode());
            result = result * 31 + (this.canAccessFutureTac == null ? 0 : this.canAccessFutureTac.hashCode());
            result = result * 31
                    + (this.canRemoveLockBoxShackle == null ? 0 : this.canRemoveLockBoxShackle.hashCode());
            result = result * 31 + this.customerId;
            result = result * 31 + (this.userId == null ? 0 : this.userId.hashCode());
            result = result * 31 + (this.canViewHistory == null ? 0 : this.canViewHistory.hashCode());
            result = result * 31 + (this.canEditSecondaryCodes == null ? 0 : this.canEditSecondaryCodes.hashCode());
            result = result * 31 + (this.canEditDeviceName == null ? 0 : this.canEditDeviceName.hashCode());
            result = result * 31 + (this.canEditDeviceNotes == null ? 0 : this.canEditDeviceNotes.hashCode());
            return result * 31
                    + (this.canAddExistingDeviceToGroup == null ? 0 : this.canAddExistingDeviceToGroup.hashCode());
        }

        @Override
        public final String toString() {
            return new StringBuilder().append("UserInfo(firstName=").append(this.firstName).append(", lastName=")
                    .append(this.lastName).append(", email=").append(this.email).append(", isAdmin=")
                    .append(this.isAdmin).append(", sensitiveDataPermission=").append(this.sensitiveDataPermission)
                    .append(", canViewPrimaryCode=").append(this.canViewPrimaryCode).append(", canViewSecondaryCodes=")
                    .append(this.canViewSecondaryCodes).append(", canAccessCurrentTac=")
                    .append(this.canAccessCurrentTac).append(", canAccessFutureTac=")
                    .append(this.canAccessFutureTac).append(", canRemoveLockBoxShackle=")
                    .append(this.canRemoveLockBoxShackle).append(", customerId=").append(this.customerId)
                    .append(", userId=").append(this.userId).append(", canViewHistory=")
                    .append(this.canViewHistory).append(')').toString();
        }

        /**
         * Writes the three strings and two primitive flags first. Each nullable Boolean or Integer
         * then goes out as a presence int: 0 alone for null, or 1 followed by the value. For
         * example, canViewPrimaryCode false writes 1 then 0, while null writes a single 0. A field
         * therefore takes one or two ints, and the reader must test the presence int before
         * reading any value.
         */
        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "");
            parcel.writeString(this.firstName);
            parcel.writeString(this.lastName);
            parcel.writeString(this.email);
            parcel.writeInt(this.isAdmin ? 1 : 0);
            parcel.writeInt(this.sensitiveDataPermission ? 1 : 0);
            if (this.canViewPrimaryCode == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(this.canViewPrimaryCode.booleanValue() ? 1 : 0);
            }
            if (this.canViewSecondaryCodes == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(this.canViewSecondaryCodes.booleanValue() ? 1 : 0);
            }
            if (this.canAccessCurrentTac == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(this.canAccessCurrentTac.booleanValue() ? 1 : 0);
            }
            if (this.canAccessFutureTac == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(this.canAccessFutureTac.booleanValue() ? 1 : 0);
            }
            if (this.canRemoveLockBoxShackle == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(this.canRemoveLockBoxShackle.booleanValue() ? 1 : 0);
            }
            // customerId is a primitive and is written without a presence marker, between the
            // nullable permissions and userId.
            parcel.writeInt(this.customerId);
            // userId uses the same presence scheme but stores the integer itself. A userId of 0 is
            // written as 1 then 0, which keeps it distinct from null's single 0.
            if (this.userId == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(this.userId.intValue());
            }
            if (this.canViewHistory == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(this.canViewHistory.booleanValue() ? 1 : 0);
            }
            // The four fields outside the constructor are written last, in this order, matching
            // the assignments that follow construction in UserInfoCreator.
            writeNullableBoolean(parcel, this.canEditSecondaryCodes);
            writeNullableBoolean(parcel, this.canEditDeviceName);
            writeNullableBoolean(parcel, this.canEditDeviceNotes);
            writeNullableBoolean(parcel, this.canAddExistingDeviceToGroup);
        }

        /**
         * Writes 0 alone for null, otherwise 1 followed by the value as 1 or 0. This is the same
         * encoding as the inline blocks above.
         */
        private static void writeNullableBoolean(Parcel parcel, Boolean value) {
            if (value == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(value.booleanValue() ? 1 : 0);
            }
        }

        /**
         * Reads the parcel value for value in the order writeToParcel wrote it.
         */
        public static final class UserInfoCreator implements Parcelable.Creator {
            @Override // android.os.Parcelable.Creator
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "");
                // Each readInt() == 0 ? null : ... consumes the presence int and reads a second
                // int only when the first was non-zero. A null therefore consumes one int and a
                // value consumes two. Left-to-right argument evaluation keeps these reads in step
                // with the write order, with customerId read plainly between
                // canRemoveLockBoxShackle and userId.
                UserInfo userInfo = new UserInfo(parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0,
                                parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0),
                                parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0),
                                parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0),
                                parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0),
                                parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0),
                                        parcel.readInt(),
                                        parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                                        parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0)
                        );
                // These four are read after construction because the constructor does not accept
                // them. Their order must match the writeNullableBoolean calls in writeToParcel.
                userInfo.canEditSecondaryCodes = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                userInfo.canEditDeviceName = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                userInfo.canEditDeviceNotes = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                userInfo.canAddExistingDeviceToGroup =
                        parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                return userInfo;
            }

            @Override // android.os.Parcelable.Creator
            public final Object[] newArray(int size) {
                return new UserInfo[size];
            }
        }
    }

    /**
     * Two int thresholds, which the masked Authorization constructor defaults to 120 and 15.
     * Neither field can be null.
     */
    public static final class ProfileRefreshSettings implements Parcelable {
        public static final Parcelable.Creator<ProfileRefreshSettings> CREATOR = (Parcelable.Creator)
                new ProfileRefreshSettingsCreator();
        public int aggressiveThresholdMinutes;
        public int lazyThresholdMinutes;

        /**
         * Stores both values unchecked. There is no no-argument constructor, so every caller must
         * supply both.
         */
        public ProfileRefreshSettings(int aggressiveThresholdMinutes, int lazyThresholdMinutes) {
            this.aggressiveThresholdMinutes = aggressiveThresholdMinutes;
            this.lazyThresholdMinutes = lazyThresholdMinutes;
        }

        @Override // android.os.Parcelable
        public final int describeContents() {
            return 0;
        }

        /**
         * Two instances are equal when both thresholds match.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ProfileRefreshSettings)) {
                return false;
            }
            ProfileRefreshSettings profileRefreshSettings = (ProfileRefreshSettings) other;
            if (this.aggressiveThresholdMinutes != profileRefreshSettings.aggressiveThresholdMinutes) {
                return false;
            }
            if (this.lazyThresholdMinutes != profileRefreshSettings.lazyThresholdMinutes) {
                return false;
            }
            return true;
        }

        /**
         * For example, the default (120, 15) hashes to 120*31+15 = 3735.
         */
        @Override
        public final int hashCode() {
            return (this.aggressiveThresholdMinutes * 31) + this.lazyThresholdMinutes;
        }

        @Override
        public final String toString() {
            return new StringBuilder().append("ProfileRefreshSettings(aggressiveThresholdMinutes=")
                    .append(this.aggressiveThresholdMinutes).append(", lazyThresholdMinutes=")
                    .append(this.lazyThresholdMinutes).append(')').toString();
        }

        /**
         * Writes two ints, the aggressive threshold first. ProfileRefreshSettingsCreator reads
         * them in the same order.
         */
        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "");
            parcel.writeInt(this.aggressiveThresholdMinutes);
            parcel.writeInt(this.lazyThresholdMinutes);
        }

        public static final class ProfileRefreshSettingsCreator implements Parcelable.Creator {
            @Override // android.os.Parcelable.Creator
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "");
                // The first readInt is evaluated before the second, so each value returns to the
                // field it was written from.
                return new ProfileRefreshSettings(parcel.readInt(),
                        parcel.readInt());
            }

            @Override // android.os.Parcelable.Creator
            public final Object[] newArray(int size) {
                return new ProfileRefreshSettings[size];
            }
        }
    }
}
