/*
 * Holds one lock's identity, firmware, relock time, key time and profile as flat values. Gson
 * reads and writes them by their SerializedName keys, and Android Parcels carry them field by
 * field. Factory.fromLock builds an instance from a Lock by turning its ZonedDateTime values into
 * epoch milliseconds, and getConnectionTimes turns the profile start and expiry back into zoned
 * times. writeToParcel and DtoCreator must write and read the same eleven values in the same
 * order, and equals and hashCode cover all eleven.
 */
package com.evvelix.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvelix.enterprise.core.model.Lock;
import com.evvelix.enterprise.core.model.enums.SKU;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import com.google.gson.annotations.SerializedName;
import o.forFloat;

import schedule.ConnectionTimes;

public final class LockWearableDTO implements Parcelable {
    @SerializedName(
            value = "deviceIdentifier"
    )
    private String deviceIdentifier;
    /**
     * Companion holds a Factory built through its byte-taking constructor, because the no-argument
     * one is private.
     */
    public static final LockWearableDTO.Factory Companion = new LockWearableDTO.Factory((byte)0);
    /**
     * Assigned once in the static block below, to a DtoCreator.
     */
    public static final android.os.Parcelable.Creator<LockWearableDTO> CREATOR;
    @SerializedName(
            value = "name"
    )
    private String name;
    @SerializedName(
            value = "firmwareVersion"
    )
    private int firmwareVersion;
    @SerializedName(
            value = "relockTime"
    )
    private int relockTime;
    @SerializedName(
            value = "encryptionKeyTimestamp"
    )
    private long encryptionKeyTimestamp;
    @SerializedName(
            value = "profileString"
    )
    private String profileString;
    @SerializedName(
            value = "startsOn"
    )
    private long startsOn;
    @SerializedName(
            value = "expiresOn"
    )
    private long expiresOn;
    @SerializedName(
            value = "profileCreatedOn"
    )
    private long profileCreatedOn;
    @SerializedName(
            value = "sku"
    )
    private SKU sku;
    @SerializedName(
            value = "region"
    )
    private String region;

    /**
     * All eleven values are stored as given. profileString is the only one that hashCode treats as
     * possibly null.
     */
    public LockWearableDTO(String deviceIdentifier, String name, int firmwareVersion, int relockTime, long encryptionKeyTimestamp, String profileString, long startsOn, long expiresOn, long profileCreatedOn, SKU sku, String region) {
        forFloat.write(deviceIdentifier, "");
        forFloat.write(name, "");
        forFloat.write(sku, "");
        forFloat.write(region, "");
        this.deviceIdentifier = deviceIdentifier;
        this.name = name;
        this.firmwareVersion = firmwareVersion;
        this.relockTime = relockTime;
        this.encryptionKeyTimestamp = encryptionKeyTimestamp;
        this.profileString = profileString;
        this.startsOn = startsOn;
        this.expiresOn = expiresOn;
        this.profileCreatedOn = profileCreatedOn;
        this.sku = sku;
        this.region = region;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, in field
        // order, and int overflow wraps silently. With two fields hashing to 1 and 2, for example,
        // the result is 1*31+2 = 33. deviceIdentifier, name, sku and region are dereferenced
        // directly, so they must be non-null here.
        int result = this.deviceIdentifier.hashCode();
        result = (result * 31 + this.name.hashCode()) * 31 + Integer.hashCode(this.firmwareVersion);
        result = (result * 31 + Integer.hashCode(this.relockTime)) * 31 + Long.hashCode(this.encryptionKeyTimestamp);
        String profileString = this.profileString;
        int profileHash;
        if (profileString == null) {
            profileHash = 0;
        } else {
            profileHash = profileString.hashCode();
        }

        return (((((result * 31 + profileHash) * 31 + Long.hashCode(this.startsOn)) * 31 + Long.hashCode(this.expiresOn)) * 31 + Long.hashCode(this.profileCreatedOn)) * 31 + this.sku.hashCode()) * 31 + this.region.hashCode();
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no contents flag is set.
        return 0;
    }

    public LockWearableDTO() {
        // Defaults are an empty id and name, relock time 5, no profile string, zero times,
        // SKU.UNKNOWN and region "NA". Gson uses a no-argument constructor when one exists, so
        // keys missing from the JSON keep these values.
        this("", "", 0, 5, 0L, (String)null, 0L, 0L, 0L, SKU.UNKNOWN, "NA");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LockWearableDTO)) {
            return false;
        } else {
            LockWearableDTO dto = (LockWearableDTO)other;
            // Fields are compared in declaration order, and the first mismatch returns false.
            // Primitives use !=, and sku uses reference equality, which is enough for enum
            // constants.
            if (!forFloat.IconCompatParcelizer((Object) this.deviceIdentifier, (Object) dto.deviceIdentifier)) {
                return false;
            } else if (!forFloat.IconCompatParcelizer((Object) this.name, (Object) dto.name)) {
                return false;
            } else if (this.firmwareVersion != dto.firmwareVersion) {
                return false;
            } else if (this.relockTime != dto.relockTime) {
                return false;
            } else if (this.encryptionKeyTimestamp != dto.encryptionKeyTimestamp) {
                return false;
            } else if (!forFloat.IconCompatParcelizer((Object) this.profileString, (Object) dto.profileString)) {
                return false;
            } else if (this.startsOn != dto.startsOn) {
                return false;
            } else if (this.expiresOn != dto.expiresOn) {
                return false;
            } else if (this.profileCreatedOn != dto.profileCreatedOn) {
                return false;
            } else if (this.sku != dto.sku) {
                return false;
            } else {
                return forFloat.IconCompatParcelizer((Object) this.region, (Object) dto.region);
            }
        }
    }

    @Override
    public String toString() {
        return "LockWearableDTO(deviceIdentifier=" + this.deviceIdentifier + ", name=" + this.name + ", firmwareVersion=" + this.firmwareVersion + ", relockTime=" + this.relockTime + ", encryptionKeyTimestamp=" + this.encryptionKeyTimestamp + ", profileString=" + this.profileString + ", startsOn=" + this.startsOn + ", expiresOn=" + this.expiresOn + ", profileCreatedOn=" + this.profileCreatedOn + ", sku=" + this.sku + ", region=" + this.region + ')';
    }

    static {
        // Runs once at class load, so CREATOR is set before any Parcel asks for it.
        Parcelable.Creator creator = (Parcelable.Creator)(new LockWearableDTO.DtoCreator());
        CREATOR = creator;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        forFloat.write(dest, "");
        // This order is the parcel layout. createFromParcel reads the same types in exactly this
        // sequence, so adding, removing or reordering a field means changing both methods.
        dest.writeString(this.deviceIdentifier);
        dest.writeString(this.name);
        dest.writeInt(this.firmwareVersion);
        dest.writeInt(this.relockTime);
        dest.writeLong(this.encryptionKeyTimestamp);
        dest.writeString(this.profileString);
        dest.writeLong(this.startsOn);
        dest.writeLong(this.expiresOn);
        dest.writeLong(this.profileCreatedOn);
        // The enum travels as its constant name and is restored with SKU.valueOf, so that name
        // must exist on the reading side.
        dest.writeString(this.sku.name());
        dest.writeString(this.region);
    }

    /** The lock's device id, by which the watch keys its locks. */
    public String getId() {
        return this.deviceIdentifier;
    }

    public String getName() {
        return this.name;
    }

    public int getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public String getProfileString() {
        return this.profileString;
    }

    public SKU getSku() {
        return this.sku;
    }

    public String getRegion() {
        return this.region;
    }

    /** The access profile's period (startsOn to expiresOn) in the device's time zone. */
    public ConnectionTimes getConnectionTimes() {
        // Both epoch-millisecond values are placed in the JVM default zone at call time. For
        // example, startsOn 0 gives 1970-01-01T00:00Z under a UTC default and
        // 1970-01-01T02:00+02:00 under a +02:00 default, which is the same instant.
        return new ConnectionTimes(ZonedDateTime.ofInstant(Instant.ofEpochMilli(this.startsOn), ZoneId.systemDefault()),
                ZonedDateTime.ofInstant(Instant.ofEpochMilli(this.expiresOn), ZoneId.systemDefault()));
    }

    public static final class Factory {
        private Factory() {
        }

        // Builds a DTO from a lock, converting its timestamps to epoch values
        public static LockWearableDTO fromLock(Lock lock, String region) {
            forFloat.write(lock, "");
            forFloat.write(region, "");
            // deviceIdentifier, name, sku and the region argument flow straight into the
            // constructor, and later hashCode dereferences them.
            String deviceIdentifier = lock.deviceId;
            String name = lock.name;
            int firmwareVersion = lock.deviceInfo.firmwareVersion;
            int relockTime = lock.deviceInfo.relockTime;
            ZonedDateTime keyTime = lock.encryptionKeyTimestamp;
            Instant keyInstant;
            long encryptionKeyTimestamp;
            // Only the encryption key time may be absent: a null time, or a null result from
            // toInstant, gives 0. The start, expiry and creation times below are dereferenced
            // without a check.
            if (keyTime != null && (keyInstant = keyTime.toInstant())
                    != null) {
                encryptionKeyTimestamp = keyInstant.toEpochMilli();
            } else {
                encryptionKeyTimestamp = 0L;
            }

            String profileString = lock.profile.accessProfile;
            ZonedDateTime startTime = lock.profile.startsOn;
            // Only the instant is kept, so a start of 1970-01-01T00:00:01 at any offset converts
            // to that instant's milliseconds, for example 1000 when the offset is UTC, and the
            // original zone is lost.
            long startsOn = startTime.toInstant().toEpochMilli();
            ZonedDateTime expiryTime = lock.profile.expiresOn;
            long expiresOn = expiryTime.toInstant().toEpochMilli();
            ZonedDateTime creationTime = lock.profile.createdOn;
            long profileCreatedOn = creationTime.toInstant().toEpochMilli();
            SKU sku = lock.sku;
            return new LockWearableDTO(deviceIdentifier, name, firmwareVersion, relockTime, encryptionKeyTimestamp, profileString, startsOn, expiresOn, profileCreatedOn, sku, region);
        }

        /**
         * Used only by Companion. The byte is ignored, and construction defers to the private
         * constructor.
         */
        public Factory(byte marker) {
            this();
        }
    }

    public static final class DtoCreator implements android.os.Parcelable.Creator<LockWearableDTO> {
        @Override
        public LockWearableDTO createFromParcel(Parcel parcel) {
            forFloat.write(parcel, "");
            // Reads must mirror writeToParcel in order and type, because a mismatch shifts every
            // later value.
            String deviceIdentifier = parcel.readString();
            String name = parcel.readString();
            int firmwareVersion = parcel.readInt();
            int relockTime = parcel.readInt();
            long encryptionKeyTimestamp = parcel.readLong();
            String profileString = parcel.readString();
            long startsOn = parcel.readLong();
            long expiresOn = parcel.readLong();
            long profileCreatedOn = parcel.readLong();
            // valueOf throws IllegalArgumentException for a name that has no matching constant and
            // NullPointerException for null.
            SKU sku = SKU.valueOf(parcel.readString());
            String region = parcel.readString();
            return new LockWearableDTO(deviceIdentifier, name, firmwareVersion, relockTime, encryptionKeyTimestamp, profileString, startsOn, expiresOn, profileCreatedOn, sku, region);
        }

        @Override
        public LockWearableDTO[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcelable framework
            // fills.
            return new LockWearableDTO[size];
        }
    }
}
