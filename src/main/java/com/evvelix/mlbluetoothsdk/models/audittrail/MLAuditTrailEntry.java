/*
 * Base model for one lock audit trail event, plus the factory that builds one from a raw
 * BasicEntry. of picks a concrete subclass from the entry's event type and sets the type, event
 * index and raw bytes. It decodes the leading little-endian seconds counter into time and
 * dateTime, then calls the subclass's parse, which reads any event-specific fields from later
 * offsets of the same data array. Subclasses with no payload keep the default parse, which returns
 * the entry unchanged. The class is Serializable, and rawBytes carries a Gson SerializedName.
 */
package com.evvelix.mlbluetoothsdk.models.audittrail;

import com.google.gson.annotations.SerializedName;

import com.evvelix.mlbluetoothsdk.enums.AuditTrailEntryType;
import com.evvelix.mlbluetoothsdk.enums.MLInvalidAccessType;
import com.evvelix.mlbluetoothsdk.enums.MLInvalidPasscodeType;
import com.evvelix.mlbluetoothsdk.enums.MLPasscodeUnlockType;
import com.evvelix.mlbluetoothsdk.enums.MLTemperatureEventType;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public abstract class MLAuditTrailEntry implements IAuditTrailEntry, Serializable {
    /**
     * Width of the leading timestamp. The factory decodes time only when dataLength is at least
     * this value, and InvalidPasscode reads its type byte at this index.
     */
    public static final int INTEGER_BYTES = 4;
    /**
     * The seconds value in time, converted to epoch milliseconds; null when the factory skipped
     * decoding.
     */
    public Date dateTime;
    /**
     * Copied from BasicEntry.auditIndex by the factory.
     */
    public Integer eventIndex;
    /**
     * Signed seconds value from data bytes 0 to 3 in little-endian order; left null when
     * dataLength is below four.
     */
    public Integer time;
    public Integer userId;
    public Integer counterValue;
    public Integer firmwareCounter;
    public Integer secondaryPasscodeIndex;
    public Integer firmwareVersion;
    public Integer unlockTime;

    public MLPasscodeUnlockType passcodeUnlockType;
    public Date newTime;
    public MLInvalidAccessType invalidAccessType;
    /**
     * Private backing store for the temperature accessors; within this class only
     * getTemperatureDegreesCelcius and setTemperatureDegreesCelcius read or write it.
     */
    private Integer bluetoothDown;
    public MLTemperatureEventType temperatureEventType;

    /**
     * Set by the factory from BasicEntry.eventType, even when it falls back to UnknownEntry;
     * getType and getEventId both read it.
     */
    public AuditTrailEntryType type;
    public MLInvalidPasscodeType invalidPasscodeType;
    /**
     * Gson uses the JSON key rawBytes for this field. The factory stores the BasicEntry's data
     * array here, and getBytes returns the same array.
     */
    @SerializedName(value = "rawBytes")
    public byte[] rawBytes;

    public Date getDateTime() {
        return dateTime;
    }

    public Integer getCounterValue() {
        return counterValue;
    }

    public Integer getTime() {
        return time;
    }

    public Integer getFirmwareCounter() {
        return firmwareCounter;
    }

    public Integer getEventIndex() {
        return eventIndex;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getSecondaryPasscodeIndex() {
        return secondaryPasscodeIndex;
    }

    public Integer getFirmwareVersion() {
        return firmwareVersion;
    }

    public MLPasscodeUnlockType getPasscodeUnlockType() {
        return passcodeUnlockType;
    }

    public Date getNewTime() {
        return newTime;
    }

    public MLInvalidAccessType getInvalidAccessType() {
        return invalidAccessType;
    }

    public MLTemperatureEventType getTemperatureEventType() {
        return temperatureEventType;
    }

    public Integer getTemperatureDegreesCelcius() {
        return bluetoothDown;
    }

    public MLInvalidPasscodeType getInvalidPasscodeType() {
        return invalidPasscodeType;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public Integer getUnlockTime() {
        return unlockTime;
    }

    // region IAuditTrailEntry's property overrides

    @Override
    public final byte[] getBytes() {
        return rawBytes;
    }

    @Override
    public final byte getEventId() {
        // Throws NullPointerException if type was never set; entries built by the factory always
        // have it set.
        return type.getValue();
    }

    @Override
    public final AuditTrailEntryType getType() {
        return type;
    }
    // endregion

    public void setCounterValue(Integer counterValue) {
        this.counterValue = counterValue;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public void setEventIndex(Integer eventIndex) {
        this.eventIndex = eventIndex;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setSecondaryPasscodeIndex(Integer secondaryPasscodeIndex) {
        this.secondaryPasscodeIndex = secondaryPasscodeIndex;
    }

    public void setFirmwareVersion(Integer firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setPasscodeUnlockType(MLPasscodeUnlockType passcodeUnlockType) {
        this.passcodeUnlockType = passcodeUnlockType;
    }

    public void setNewTime(Date newTime) {
        this.newTime = newTime;
    }

    public void setInvalidAccessType(MLInvalidAccessType invalidAccessType) {
        this.invalidAccessType = invalidAccessType;
    }

    public void setTemperatureEventType(MLTemperatureEventType temperatureEventType) {
        this.temperatureEventType = temperatureEventType;
    }

    public void setTemperatureDegreesCelcius(Integer bluetoothDown) {
        this.bluetoothDown = bluetoothDown;
    }

    public void setInvalidPasscodeType(MLInvalidPasscodeType invalidPasscodeType) {
        this.invalidPasscodeType = invalidPasscodeType;
    }

    public void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    public void setUnlockTime(Integer unlockTime) {
        this.unlockTime = unlockTime;
    }

    @Override
    public void setFirmwareCounter(Integer firmwareCounter) {
        this.firmwareCounter = firmwareCounter;
    }

    public final void setType(AuditTrailEntryType type) {
        this.type = type;
    }

    /**
     * This function parses the internal data of the Basic Entry, when not processed by the 'of' function below. The whole
     * object of the audit trail entry is passed to this function for access to the internal data field and other properties.
     *
     * @param basicEntry the whole basicEntry that was read from the lock
     * @return An IAuditTrailEntry object, which represents this entry's parsed value.
     */
    public MLAuditTrailEntry parse(BasicEntry basicEntry) {
        // Default for event types without a payload: the factory has already set time and the
        // common fields, so nothing more is read.
        return this;
    }


    /**
     * This function is designed to create an MLAuditTrailEntry given the Raw Audit Trail entry that was pulled off the lock.
     * It uses the entry's event type to pick the kind of entry and its 'data' field to parse out the time and any other relevant data.
     *
     * @param basicEntry given an entry that is populated with a data array that was read from the lock
     * @return the parsed entry; an UnknownEntry when the event type is not recognised.
     */
    public static MLAuditTrailEntry of(BasicEntry basicEntry) {

        // Stays null only for event types that have no case below, which then fall back to
        // UnknownEntry.
        MLAuditTrailEntry mlAuditTrailEntry = null;
        final AuditTrailEntryType auditTrailEntryType = basicEntry.eventType;

        // Switching on a null eventType throws NullPointerException, so the BasicEntry must carry
        // a type.
        switch (auditTrailEntryType) {
            case FirmwareUpdateInitiated:
                mlAuditTrailEntry = new FirmwareUpdateInitiated();
                break;
            case FirmwareUpdateCompleted:
                mlAuditTrailEntry = new FirmwareUpdateCompleted();
                break;
            case TimeStopped:
                mlAuditTrailEntry = new TimeStopped();
                break;
            case TimeWritten:
                mlAuditTrailEntry = new TimeWritten();
                break;
            case InvalidWirelessAccessAttempt:
                mlAuditTrailEntry = new InvalidWirelessAccessAttempt();
                break;
            case InvalidPasscode:
                mlAuditTrailEntry = new InvalidPasscode();
                break;
            case WirelessUnlock:
                mlAuditTrailEntry = new WirelessUnlock();
                break;
            case PasscodeUnlock:
                mlAuditTrailEntry = new PasscodeUnlock();
                break;
            case Opened:
                mlAuditTrailEntry = new Opened();
                break;
            case Closed:
                mlAuditTrailEntry = new Closed();
                break;
            case AutomaticRelock:
                mlAuditTrailEntry = new AutomaticRelock();
                break;
            case WirelessUnlockShackle:
                mlAuditTrailEntry = new WirelessUnlockShackle();
                break;
            case PasscodeUnlockShackle:
                mlAuditTrailEntry = new PasscodeUnlockShackle();
                break;
            case OpenedShackle:
                mlAuditTrailEntry = new OpenedShackle();
                break;
            case ClosedShackle:
                mlAuditTrailEntry = new ClosedShackle();
                break;
            case AutomaticRelockShackle:
                mlAuditTrailEntry = new AutomaticRelockShackle();
                break;
            case DemoModeEnabled:
                mlAuditTrailEntry = new DemoModeEnabled();
                break;
            case DemoModeDisabled:
                mlAuditTrailEntry = new DemoModeDisabled();
                break;
            case Lockout:
                mlAuditTrailEntry = new Lockout();
                break;
            case WirelessLockPrimary:
                mlAuditTrailEntry = new WirelessLockPrimary();
                break;
            case ThumbturnLocked:
                mlAuditTrailEntry = new ThumbturnLocked();
                break;
            case ThumbturnUnlocked:
                mlAuditTrailEntry = new ThumbturnUnlocked();
                break;
            case TamperSensorActivated:
                mlAuditTrailEntry = new TamperSensorActive();
                break;
            case TamperSensorCleared:
                mlAuditTrailEntry = new TamperSensorCleared();
                break;
            case BluetoothWakeButtonPressed:
                mlAuditTrailEntry = new BluetoothWakeButtonPressed();
                break;
            case TemperatureStatus:
                mlAuditTrailEntry = new TemperatureStatus();
                break;
            case LockResetInitiated:
                mlAuditTrailEntry = new LockResetInitiated();
                break;
            case ConfigurableTempPasscodeResetInitiated:
                mlAuditTrailEntry = new ConfigurableTempPasscodeResetInitiated();
                break;
            case LockResetCompleted:
                mlAuditTrailEntry = new LockResetCompleted();
                break;
            case ConfigurableTempPasscodeResetCompleted:
                mlAuditTrailEntry = new ConfigurableTempPasscodeResetCompleted();
                break;
            case Unknown:
                mlAuditTrailEntry = new UnknownEntry();
                break;
        }

        // Catches any enum value not listed above, so the rest of the method never works on a null
        // entry.
        if (mlAuditTrailEntry == null) {
            mlAuditTrailEntry = new UnknownEntry();
        }

        // Set the type on the object based on what we determined above
        mlAuditTrailEntry.setType(auditTrailEntryType);

        // Set the event index immediately off the object
        mlAuditTrailEntry.setEventIndex(basicEntry.auditIndex);

        // The array itself is stored, not a copy, so later changes to it show through getRawBytes
        // and getBytes.
        mlAuditTrailEntry.setRawBytes(basicEntry.data);

        // Get the first four bytes into a 32 bit integer (time in seconds)
        if (basicEntry.dataLength >= MLAuditTrailEntry.INTEGER_BYTES) {
            // Absolute getInt reads leave the buffer position alone. Little-endian order makes
            // bytes 10 00 00 00 read as 16.
            final ByteBuffer bb = ByteBuffer.wrap(basicEntry.data);
            mlAuditTrailEntry.time = bb.order(ByteOrder.LITTLE_ENDIAN).getInt(0);
            // Seconds times 1000L gives epoch milliseconds, and the long literal keeps the product
            // out of int range: 3,000,000 seconds becomes 3,000,000,000 ms. Counters with the top
            // bit set read as negative and give times before the epoch.
            mlAuditTrailEntry.setDateTime(new Date(bb.order(ByteOrder.LITTLE_ENDIAN).getInt(0) * 1000L));
        }

        // Parse each object differently
        return mlAuditTrailEntry.parse(basicEntry);
    }
}
