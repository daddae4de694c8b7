/*
 * Models the code kinds a lock entry can carry as a sealed, parcelable hierarchy. Primary and
 * PrimaryDirectional hold an intendedCode and a name, Secondary adds an int index, and None is one
 * shared instance with no data. Each data subclass passes its strings to the base constructor and
 * also keeps its own private final copies, which shadow the base's public fields. equals,
 * hashCode, toString and parceling use only those copies. Each Creator reads values back in the
 * order writeToParcel wrote them, so the two must change together.
 */
package com.evvelix.enterprise.vaultenterprise.ble;

import android.os.Parcel;
import android.os.Parcelable;

import o.forFloat;

/**
 * With no permits clause, the permitted subclasses are those declared in this file, the four
 * nested classes.
 */
public abstract sealed class CodeType implements Parcelable {
    /**
     * Public and mutable, set by the constructor. Changing it later does not affect a subclass's
     * equality, hash or parcel, which read the subclass's own fields.
     */
    public String intendedCode;
    public String name;

    private CodeType(String str, String str2) {
        this.intendedCode = str;
        this.name = str2;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    public CodeType(String str, String str2, byte b) {
        this(str, str2);
    }

    /**
     * Sets both base fields to empty strings through the byte overload.
     */
    public CodeType() {
        this("", "", (byte) 0);
    }

    /**
     * Value type whose identity is its intendedCode and name; two instances with equal strings are
     * equal and hash alike.
     */
    public static final class Primary extends CodeType {
        public static final Parcelable.Creator<Primary> CREATOR = new PrimaryCreator();
        /**
         * Shadows the base field of the same name; this class's methods read this copy.
         */
        private final String intendedCode;
        private final String name;

        @Override
        public final int describeContents() {
            // Returns 0 because the parcel holds only strings and no file descriptors.
            return 0;
        }

        public Primary(String str, String str2) {
            super(str, str2, (byte) 0);
            forFloat.write(str, "");
            forFloat.write(str2, "");
            this.intendedCode = str;
            this.name = str2;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Because of the instanceof check, a PrimaryDirectional with the same strings is never
            // equal to a Primary.
            if (!(obj instanceof Primary)) {
                return false;
            }
            Primary primary = (Primary) obj;
            if (!forFloat.IconCompatParcelizer((Object) this.intendedCode, (Object) primary.intendedCode)) {
                return false;
            }
            if (!forFloat.IconCompatParcelizer((Object) this.name, (Object) primary.name)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A 31-based combination of both string hashes. For example, intendedCode "a" (97) and
            // name "b" (98) give 97*31+98 = 3105. Both fields must be non-null here.
            return (this.intendedCode.hashCode() * 31) + this.name.hashCode();
        }

        @Override
        public final String toString() {
            return "Primary(intendedCode=" + this.intendedCode + ", name=" + this.name + ')';
        }

        public static final class PrimaryCreator implements Parcelable.Creator<Primary> {
            @Override
            public final Primary[] newArray(int i) {
                return new Primary[i];
            }

            @Override
            public final Primary createFromParcel(Parcel parcel) {
                forFloat.write(parcel, "");
                // Java evaluates arguments left to right, so the first readString fills
                // intendedCode and the second fills name, matching writeToParcel.
                return new Primary(parcel.readString(), parcel.readString());
            }
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            forFloat.write(parcel, "");
            // Writes intendedCode then name; the creator reads them back in this order.
            parcel.writeString(this.intendedCode);
            parcel.writeString(this.name);
        }
    }

    /**
     * Like Primary, plus an int index that takes part in equality, hashing and parceling, so the
     * same strings with different indexes are unequal.
     */
    public static final class Secondary extends CodeType {
        public static final Parcelable.Creator<Secondary> CREATOR = new SecondaryCreator();
        public final int index;
        private final String intendedCode;
        private final String name;

        @Override
        public final int describeContents() {
            return 0;
        }

        public Secondary(int i, String str, String str2) {
            super(str, str2, (byte) 0);
            forFloat.write(str, "");
            forFloat.write(str2, "");
            this.index = i;
            this.intendedCode = str;
            this.name = str2;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Secondary)) {
                return false;
            }
            Secondary secondary = (Secondary) obj;
            if (this.index != secondary.index) {
                return false;
            }
            if (!forFloat.IconCompatParcelizer((Object) this.intendedCode, (Object) secondary.intendedCode)) {
                return false;
            }
            if (!forFloat.IconCompatParcelizer((Object) this.name, (Object) secondary.name)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Folds the index in first. For example, index 2 with "a" and "b" gives
            // (2*31+97)*31+98 = 159*31+98 = 5027.
            return (((this.index * 31) + this.intendedCode.hashCode()) * 31) + this.name.hashCode();
        }

        @Override
        public final String toString() {
            return "Secondary(index=" + this.index + ", intendedCode=" + this.intendedCode + ", name=" + this.name + ')';
        }

        public static final class SecondaryCreator implements Parcelable.Creator<Secondary> {
            @Override
            public final Secondary[] newArray(int i) {
                return new Secondary[i];
            }

            @Override
            public final Secondary createFromParcel(Parcel parcel) {
                forFloat.write(parcel, "");
                // readInt runs first, matching the int-then-two-strings order that writeToParcel
                // writes.
                return new Secondary(parcel.readInt(), parcel.readString(), parcel.readString());
            }
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            forFloat.write(parcel, "");
            parcel.writeInt(this.index);
            parcel.writeString(this.intendedCode);
            parcel.writeString(this.name);
        }
    }

    /**
     * Has the same fields and parcel layout as Primary but is a separate type: its equals accepts
     * only PrimaryDirectional, and it unparcels through its own CREATOR.
     */
    public static final class PrimaryDirectional extends CodeType {
        public static final Parcelable.Creator<PrimaryDirectional> CREATOR = new PrimaryDirectionalCreator();
        private final String intendedCode;
        private final String name;

        @Override
        public final int describeContents() {
            return 0;
        }

        public PrimaryDirectional(String str, String str2) {
            super(str, str2, (byte) 0);
            forFloat.write(str, "");
            forFloat.write(str2, "");
            this.intendedCode = str;
            this.name = str2;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PrimaryDirectional)) {
                return false;
            }
            PrimaryDirectional primaryDirectional = (PrimaryDirectional) obj;
            if (!forFloat.IconCompatParcelizer((Object) this.intendedCode, (Object) primaryDirectional.intendedCode)) {
                return false;
            }
            if (!forFloat.IconCompatParcelizer((Object) this.name, (Object) primaryDirectional.name)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return (this.intendedCode.hashCode() * 31) + this.name.hashCode();
        }

        @Override
        public final String toString() {
            return "PrimaryDirectional(intendedCode=" + this.intendedCode + ", name=" + this.name + ')';
        }

        public static final class PrimaryDirectionalCreator implements Parcelable.Creator<PrimaryDirectional> {
            @Override
            public final PrimaryDirectional[] newArray(int i) {
                return new PrimaryDirectional[i];
            }

            @Override
            public final PrimaryDirectional createFromParcel(Parcel parcel) {
                forFloat.write(parcel, "");
                return new PrimaryDirectional(parcel.readString(), parcel.readString());
            }
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            forFloat.write(parcel, "");
            parcel.writeString(this.intendedCode);
            parcel.writeString(this.name);
        }
    }

    /**
     * Carries no data, and its base fields are empty strings. It has no equals override, so
     * comparison is by identity, which holds because the creator returns the shared INSTANCE.
     */
    public static final class None extends CodeType {
        public static final None INSTANCE = new None();
        public static final Parcelable.Creator<None> CREATOR = new NoneCreator();

        public static final class NoneCreator implements Parcelable.Creator<None> {
            @Override
            public final None[] newArray(int i) {
                return new None[i];
            }

            @Override
            public final None createFromParcel(Parcel parcel) {
                forFloat.write(parcel, "");
                // Consumes the 1 written by writeToParcel so the parcel position stays aligned;
                // the value itself is not checked.
                parcel.readInt();
                return None.INSTANCE;
            }
        }

        /**
         * Private; INSTANCE and the creator's return value are the same object.
         */
        private None() {
            super("", "", (byte) 0);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            forFloat.write(parcel, "");
            // Writes the one int that None puts in a parcel; the creator reads and discards it.
            parcel.writeInt(1);
        }
    }
}
