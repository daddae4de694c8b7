/*
 * Keeps the screen's SettingsState, a signed-in user plus a version string, in a SavedStateHandle
 * under the key "settingsState", which lets it outlive the model through Parcelable. currentState
 * reads that entry and, on first use, stores a blank state there; setState overwrites it;
 * onCleared puts a blank state back. SettingsState and SignedInUser are value types with
 * field-by-field equals and hashCode, and each Creator reads a Parcel in exactly the order its
 * writeToParcel wrote it. The two repositories and customerSpaces are stored but read by no method
 * here.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;

import base.BaseState;

import java.util.Collections;

import hashing.HashCodes;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import java.util.List;

import com.evvelix.enterprise.core.model.CustomerSpace;

import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository;

public final class SettingsViewModel extends ViewModel {
    public final AuthorizationRepository authorizationRepository;
    public final SavedStateHandle savedStateHandle;
    public final CustomerSpaceRepository customerSpaceRepository;
    /**
     * Starts as the immutable list from Collections.emptyList, so adding to it throws until a new
     * list is assigned.
     */
    public List<CustomerSpace> customerSpaces;

    public SettingsViewModel(AuthorizationRepository authorizationRepository, CustomerSpaceRepository customerSpaceRepository, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(authorizationRepository, "authorizationRepository");
        Intrinsics.checkNotNullParameter(customerSpaceRepository, "customerSpaceRepository");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.authorizationRepository = authorizationRepository;
        this.customerSpaceRepository = customerSpaceRepository;
        this.savedStateHandle = savedStateHandle;
        this.customerSpaces = Collections.emptyList();
    }

    /**
     * Returns the saved entry, creating and storing a blank SettingsState (no user, empty version)
     * the first time so later reads get that same object; the cast expects nothing else to be
     * stored under this key.
     */
    public final SettingsState currentState() {
        SavedStateHandle stateHandle = this.savedStateHandle;
        SettingsState settingsState = (SettingsState) stateHandle.get("settingsState");
        if (settingsState == null) {
            settingsState = new SettingsState(0);
            stateHandle.set("settingsState", settingsState);
        }
        return settingsState;
    }

    /** Replaces the saved settings state (SettingsPresenter, once the signed-in user is read). */
    public final void setState(SettingsState settingsState) {
        this.savedStateHandle.set("settingsState", settingsState);
    }

    /**
     * Resets the saved entry to a blank state rather than removing it, so a later currentState
     * call finds that state instead of creating one.
     */
    @Override
    public final void onCleared() {
        SettingsState settingsState;
        settingsState = new SettingsState(0);
        this.savedStateHandle.set("settingsState", settingsState);
    }

    /**
     * Immutable snapshot for the screen: the signed-in user, null when there is none, and a
     * version string that must not be null.
     */
    public static final class SettingsState extends BaseState implements Parcelable {
        public static final Parcelable.Creator<SettingsState> CREATOR = new SettingsStateCreator();
        public final SignedInUser signedInUser;
        public final String version;

        public SettingsState() {
            this(0);
        }

        /**
         * The int is ignored; the result has no user and an empty version.
         */
        public SettingsState(int i) {
            this(null, "");
        }

        public SettingsState(SignedInUser signedInUser, String version) {
            Intrinsics.checkNotNullParameter(version, "version");
            this.signedInUser = signedInUser;
            this.version = version;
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
            if (!(obj instanceof SettingsState)) {
                return false;
            }
            SettingsState settingsState = (SettingsState) obj;
            return Intrinsics.areEqual(this.signedInUser, settingsState.signedInUser) && Intrinsics.areEqual(this.version, settingsState.version);
        }

        @Override
        public final int hashCode() {
            SignedInUser signedInUser = this.signedInUser;
            // A missing user contributes 0, so a state with no user hashes the same as its version
            // string alone; otherwise the user's hash times 31 is added.
            return this.version.hashCode() + ((signedInUser == null ? 0 : signedInUser.hashCode()) * 31);
        }

        @Override
        public final String toString() {
            return "SettingsState(signedInUser=" + this.signedInUser + ", version=" + this.version + ")";
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            SignedInUser signedInUser = this.signedInUser;
            // A leading int says whether a user follows: 0 for none, or 1 followed by the user's
            // own fields; the Creator reads this flag first.
            if (signedInUser == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                signedInUser.writeToParcel(parcel, i);
            }
            parcel.writeString(this.version);
        }

        public static final class SettingsStateCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads in write order: flag, the user only when the flag is nonzero, then the
                // version; the constructor rejects a null version, so a parcel holding a null
                // string there throws.
                return new SettingsState((SignedInUser) (parcel.readInt() == 0 ? null : SignedInUser.CREATOR.createFromParcel(parcel)),
                        parcel.readString());
            }

            @Override
            public final Object[] newArray(int i) {
                return new SettingsState[i];
            }
        }
    }

    /**
     * Holder of customer ID, name, e-mail and company; every constructor path requires all four
     * strings non-null, though the public fields can be reassigned afterwards.
     */
    public static final class SignedInUser implements Parcelable {
        public static final Parcelable.Creator<SignedInUser> CREATOR = new SignedInUserCreator();
        public String company;
        public String customerID;
        public String email;
        public String name;

        public SignedInUser() {
            this(0);
        }

        public SignedInUser(String customerID, String name, String email, String company) {
            Intrinsics.checkNotNullParameter(customerID, "customerID");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(email, "email");
            Intrinsics.checkNotNullParameter(company, "company");
            this.customerID = customerID;
            this.name = name;
            this.email = email;
            this.company = company;
        }

        /**
         * The int is ignored; all four fields start as empty strings.
         */
        public SignedInUser(int i) {
            this("", "", "", "");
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
            if (!(obj instanceof SignedInUser)) {
                return false;
            }
            SignedInUser signedInUser = (SignedInUser) obj;
            return Intrinsics.areEqual(this.customerID, signedInUser.customerID) && Intrinsics.areEqual(this.name, signedInUser.name) && Intrinsics.areEqual(this.email, signedInUser.email) && Intrinsics.areEqual(this.company, signedInUser.company);
        }

        @Override
        public final int hashCode() {
            // Folds customerID, name, email and company in that order with multiplier 31, covering
            // the same four fields that equals compares.
            return this.company.hashCode() + HashCodes.accumulate(this.email, HashCodes.accumulate(this.name, this.customerID.hashCode() * 31, 31), 31);
        }

        @Override
        public final String toString() {
            String customerID = this.customerID;
            String name = this.name;
            String email = this.email;
            String company = this.company;
            StringBuilder builder = new StringBuilder("SignedInUser(customerID=").append(customerID).append(", name=").append(name).append(", email=");
            builder.append(email);
            builder.append(", company=");
            builder.append(company);
            builder.append(")");
            return builder.toString();
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            // The four strings go out in constructor order and the Creator reads them back by
            // position, so reordering either side swaps fields.
            parcel.writeString(this.customerID);
            parcel.writeString(this.name);
            parcel.writeString(this.email);
            parcel.writeString(this.company);
        }

        public static final class SignedInUserCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the four reads fill customerID, name,
                // email and company in the order they were written.
                return new SignedInUser(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            }

            @Override
            public final Object[] newArray(int i) {
                return new SignedInUser[i];
            }
        }
    }
}
