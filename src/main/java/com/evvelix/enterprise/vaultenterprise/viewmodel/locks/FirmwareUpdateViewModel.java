/*
 * Tracks one firmware update at a time as a FirmwareUpdateState, reading the current state from
 * the inherited field MediaBrowserCompat$CustomActionResultReceiver and passing each new state to
 * the inherited write. updateProgress sets the device, percentage, SDK state and a fresh
 * timestamp. completeUpdate then records the result, which lands in the state only if its device
 * ID matches the one progress last set. So progress for a device must be reported before its
 * completion for the state to hold the result, and reset starts a fresh state. New states are
 * built as copies through FirmwareUpdateState.copy and its field mask.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import com.evvelix.mlbluetoothsdk.enums.MLFirmwareUpdateState;

import com.evvelix.mlbluetoothsdk.models.MLFirmwareUpdateStatus;

import java.time.ZonedDateTime;

import javax.inject.Inject;

import base.BaseState;

import o.forFloat;
import o.setTitleOverrideText;

public final class FirmwareUpdateViewModel extends setTitleOverrideText<FirmwareUpdateViewModel.FirmwareUpdateState> {
    public FirmwareUpdateResult firmwareUpdateResult;

    @Inject
    public FirmwareUpdateViewModel() {
        // Begins with no device, no version, progress 0, status Downloading, no result and no
        // timestamp.
        super(new FirmwareUpdateState((byte) 0));
    }

    // Stores the result only when it belongs to the device currently being updated.
    public void updateStatus(String str, FirmwareUpdateResult firmwareUpdateResult) {
        forFloat.write((Object) str, "");
        forFloat.write((Object) firmwareUpdateResult, "");
        // Device IDs are compared through forFloat.IconCompatParcelizer; on a mismatch nothing is
        // written.
        if (forFloat.IconCompatParcelizer((Object) str, (Object) ((FirmwareUpdateState) MediaBrowserCompat$CustomActionResultReceiver).deviceID)) {
            // Mask 47 is 1+2+4+8+32, so every field but result (bit 16) comes from the current
            // state and only the result is replaced.
            write(FirmwareUpdateState.copy((FirmwareUpdateState) MediaBrowserCompat$CustomActionResultReceiver, null, null, 0, null, firmwareUpdateResult, null, 47));
        }
    }

    /** The state of the update running now. */
    public final FirmwareUpdateState getState() {
        return (FirmwareUpdateState) MediaBrowserCompat$CustomActionResultReceiver;
    }

    /** Replaces the state of the update (a fresh one for the next update). */
    public final void setState(FirmwareUpdateState state) {
        write(state);
    }

    /** The final status of the update that the screen showed last. */
    public FirmwareUpdateResult finalStatus;

    /**
     * The lock reports progress: the state of the update, its percentage, and the time of this
     * progress (from which the screen's watchdog counts).
     */
    public final void updateProgress(String deviceId, int percentComplete, MLFirmwareUpdateState state) {
        forFloat.write((Object) deviceId, "");
        // Mask 18 is 2+16, so version and result are kept while device, progress, status and a
        // ZonedDateTime.now() timestamp in the system zone are replaced.
        write(FirmwareUpdateState.copy(getState(), deviceId, null, percentComplete, state, null, ZonedDateTime.now(), 18));
    }

    /** The update of the device ended with the result: the state holds it, and so does firmwareUpdateResult for the list. */
    public final void completeUpdate(String deviceId, FirmwareUpdateResult result) {
        // Stored before the device check, so the field holds the result even when updateStatus
        // finds another device in the state.
        firmwareUpdateResult = result;
        updateStatus(deviceId, result);
    }

    /** Starts over for the next update: no device, no progress, no result. */
    public final void reset() {
        // Only the state is replaced; firmwareUpdateResult and finalStatus keep their values.
        write(new FirmwareUpdateState());
    }

    /**
     * Immutable record of one status report: device ID and SDK status are required, the result is
     * optional.
     */
    public static final class FirmwareStatusUpdate {
        public final String deviceID;
        public final FirmwareUpdateResult result;
        public final MLFirmwareUpdateStatus status;

        public FirmwareStatusUpdate(String str, MLFirmwareUpdateStatus addapi) {
            // Leaves the result null.
            this(str, addapi, (FirmwareUpdateResult) null);
        }

        public FirmwareStatusUpdate(String str, MLFirmwareUpdateStatus addapi, FirmwareUpdateResult firmwareUpdateResult) {
            forFloat.write((Object) str, "");
            forFloat.write((Object) addapi, "");
            this.deviceID = str;
            this.status = addapi;
            this.result = firmwareUpdateResult;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FirmwareStatusUpdate)) {
                return false;
            }
            FirmwareStatusUpdate firmwareStatusUpdate = (FirmwareStatusUpdate) obj;
            // Device and status go through forFloat.IconCompatParcelizer; result compares with ==.
            return forFloat.IconCompatParcelizer((Object) this.deviceID, (Object) firmwareStatusUpdate.deviceID) && forFloat.IconCompatParcelizer((Object) this.status, (Object) firmwareStatusUpdate.status) && this.result == firmwareStatusUpdate.result;
        }

        public final int hashCode() {
            // deviceID and status must be non-null here; a null result adds 0.
            int hashCode = ((this.deviceID.hashCode() * 31) + this.status.hashCode()) * 31;
            FirmwareUpdateResult firmwareUpdateResult = this.result;
            return hashCode + (firmwareUpdateResult == null ? 0 : firmwareUpdateResult.hashCode());
        }

        public final String toString() {
            return "FirmwareStatusUpdate(deviceID=" + this.deviceID + ", status=" + this.status + ", result=" + this.result + ')';
        }
    }

    /**
     * The outcomes that completeUpdate and updateStatus pass along; equality checks compare them
     * with ==.
     */
    public enum FirmwareUpdateResult {
        Success,
        Fail,
        AckFail
    }

    /**
     * Unlike the other types, its fields are public and mutable, yet equals and hashCode use them
     * all, so changing a state kept in a hash-based collection can lose it there.
     */
    public static final class FirmwareUpdateState extends BaseState {
        public String deviceID;
        public MLFirmwareUpdateState status;
        public ZonedDateTime startTimeAtLastProgressPoint;
        public Integer version;
        public int progress;
        public FirmwareUpdateResult result;

        /**
         * The byte is ignored; both public constructors give the same default state.
         */
        public FirmwareUpdateState(byte b) {
            this("", null, 0, MLFirmwareUpdateState.Downloading, null, null);
        }

        public FirmwareUpdateState() {
            this((byte) 0);
        }

        /**
         * Private, so other code gets states only from the default constructors or copy.
         */
        private FirmwareUpdateState(String deviceID, Integer version, int progress, MLFirmwareUpdateState status, FirmwareUpdateResult result, ZonedDateTime startTimeAtLastProgressPoint) {
            super();
            forFloat.write(deviceID, "");
            this.deviceID = deviceID;
            this.version = version;
            this.progress = progress;
            this.status = status;
            this.result = result;
            this.startTimeAtLastProgressPoint = startTimeAtLastProgressPoint;
        }

        // Copies the state; each field whose bit is set in the mask is taken from the given state.
        public static FirmwareUpdateState copy(FirmwareUpdateState firmwareUpdateState, String str, Integer num, int i, MLFirmwareUpdateState mLFirmwareUpdateState, FirmwareUpdateResult firmwareUpdateResult, ZonedDateTime zonedDateTime, int i2) {
            // Mask bits 1, 2, 4, 8, 16 and 32 map to deviceID, version, progress, status, result
            // and startTimeAtLastProgressPoint; for example mask 63 returns an equal copy whatever
            // arguments are passed.
            if ((i2 & 1) != 0) {
                str = firmwareUpdateState.deviceID;
            }
            if ((i2 & 2) != 0) {
                num = firmwareUpdateState.version;
            }
            Integer num2 = num;
            if ((i2 & 4) != 0) {
                i = firmwareUpdateState.progress;
            }
            int i3 = i;
            if ((i2 & 8) != 0) {
                mLFirmwareUpdateState = firmwareUpdateState.status;
            }
            MLFirmwareUpdateState mLFirmwareUpdateState2 = mLFirmwareUpdateState;
            if ((i2 & 16) != 0) {
                firmwareUpdateResult = firmwareUpdateState.result;
            }
            FirmwareUpdateResult firmwareUpdateResult2 = firmwareUpdateResult;
            if ((i2 & 32) != 0) {
                zonedDateTime = firmwareUpdateState.startTimeAtLastProgressPoint;
            }
            forFloat.write(str, "");
            return new FirmwareUpdateState(str, num2, i3, mLFirmwareUpdateState2, firmwareUpdateResult2, zonedDateTime);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FirmwareUpdateState)) {
                return false;
            }
            FirmwareUpdateState firmwareUpdateState = (FirmwareUpdateState) obj;
            // Nullable objects compare through forFloat.IconCompatParcelizer; progress, status and
            // result compare with ==.
            return forFloat.IconCompatParcelizer((Object) this.deviceID, (Object) firmwareUpdateState.deviceID) && forFloat.IconCompatParcelizer((Object) this.version, (Object) firmwareUpdateState.version) && this.progress == firmwareUpdateState.progress && this.status == firmwareUpdateState.status && this.result == firmwareUpdateState.result && forFloat.IconCompatParcelizer((Object) this.startTimeAtLastProgressPoint, (Object) firmwareUpdateState.startTimeAtLastProgressPoint);
        }

        public final int hashCode() {
            int hashCode = this.deviceID.hashCode();
            Integer num = this.version;
            int i = 0;
            MLFirmwareUpdateState mLFirmwareUpdateState = this.status;
            // Standard 31-multiplier hash over all six fields, where each null field adds 0 and
            // deviceID must be non-null.
            int hashCode2 = ((((((hashCode * 31) + (num == null ? 0 : num.hashCode())) * 31) + Integer.hashCode(this.progress)) * 31) + (mLFirmwareUpdateState == null ? 0 : mLFirmwareUpdateState.hashCode())) * 31;
            FirmwareUpdateResult firmwareUpdateResult = this.result;
            int hashCode3 = (hashCode2 + (firmwareUpdateResult == null ? 0 : firmwareUpdateResult.hashCode())) * 31;
            ZonedDateTime zonedDateTime = this.startTimeAtLastProgressPoint;
            if (zonedDateTime != null) {
                i = zonedDateTime.hashCode();
            }
            return hashCode3 + i;
        }

        public final String toString() {
            return "FirmwareUpdateState(deviceID=" + this.deviceID + ", version=" + this.version + ", progress=" + this.progress + ", status=" + this.status + ", result=" + this.result + ", startTimeAtLastProgressPoint=" + this.startTimeAtLastProgressPoint + ')';
        }
    }
}
