/*
 * Drives one BLE connection to a lock product through the Android GATT callbacks, from connect
 * through service discovery, notification setup, session start and a queue of commands. A
 * successful connect starts service discovery, which picks the service, finds and prepares the
 * notify characteristic and writes its descriptor; that write's callback starts the session in the
 * background. Each command response arrives by notification or, for read-only commands, by an
 * explicit read. It is handed to the manager's current command, after which the next queued
 * command runs. Failures and disconnects go through a static dispatch method that funnels resets
 * into a single background close of the gatt, guarded by bluetoothFailedWithDisconnectCode.
 * setProduct must supply a non-null product first, because most callbacks dereference
 * productForDevice without a null check.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;
import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.commands.BaseCommand;
import com.evvelix.mlbluetoothsdk.commands.Disconnect;
import com.evvelix.mlbluetoothsdk.commands.Protocol.DecodeState;
import com.evvelix.mlbluetoothsdk.commands.ReadAuditTrail;
import com.evvelix.mlbluetoothsdk.commands.ReadBatteryLevel;
import com.evvelix.mlbluetoothsdk.commands.StartSession;
import com.evvelix.mlbluetoothsdk.enums.MLBroadcastState;
import com.evvelix.mlbluetoothsdk.lockstate.MechanismState;
import com.evvelix.mlbluetoothsdk.lockstate.Visibility;
import com.evvelix.mlbluetoothsdk.models.audittrail.LockResetCompleted;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The gatt callback for communicating with the BLE device
 */
public class GattCallback extends BluetoothGattCallback
{
    // counters used by the string decoder
    private static int decodeIndex;
    private static int decodeSeed = 1;
    /**
     * Key passed to decodeChar for every character decodeString produces; initDecodeKey sets it
     * from the static initializer before any decodeString call.
     */
    private static int decodeKey;

    // counters that select between the branches of the control flow below
    private static int stateA;
    private static int stateB;

    /**
     * Holds the simple name of BluetoothGattCallback, the superclass, not of this class; used as
     * the tag for close and disconnect log lines.
     */
    private static final String logTag;

    /**
     * Service UUID chosen by selectSecureService when the bootloader service is present.
     */
    private static final UUID bootloaderServiceUuid;
    /**
     * Service UUID chosen by selectSecureService for the secure service.
     */
    private static final UUID secureServiceUuid;
    /**
     * Characteristic looked up inside the selected service; it carries command writes,
     * notifications and reads.
     */
    private static final UUID notifyCharacteristicUuid;
    /**
     * Descriptor on the notify characteristic that enableNotifications writes with
     * ENABLE_NOTIFICATION_VALUE.
     */
    private static final UUID descriptorUuid;

    /**
     * Connection record shared with the scanner; this class writes its connection flags, gatt,
     * chosen service UUID and characteristic.
     */
    private final ClientDevice device;
    /**
     * Receives the device for removal once the gatt has been closed.
     */
    private final ScanCallback scanCallback;

    /**
     * Set only by setProduct; its manager owns the command queue, rssi callbacks and session state
     * used throughout.
     */
    private MLProduct productForDevice;
    /**
     * Used to resolve the product for a device and to report a disconnect when no product is
     * attached.
     */
    private final IMLLockScannerDelegate scannerDelegate;

    /**
     * Guard flag: true while a background close is scheduled or running, so repeated resets
     * collapse into one closeGatt; closeGatt sets it back to false.
     */
    private Boolean bluetoothFailedWithDisconnectCode = false;
    /**
     * Callback list for reading RSSI
     */
    public List<MLCommandCallback<Integer>> rssiCompletedList = new ArrayList<>();

    static
    {
        stateB = 1;
        // Must run before the decodeString calls below, which read decodeKey.
        initDecodeKey();
        AudioTrack.getMaxVolume();
        SystemClock.elapsedRealtimeNanos();
        TextUtils.getCapsMode("", 0, 0);
        ViewConfiguration.getEdgeSlop();
        ViewConfiguration.getScrollBarFadeDuration();
        ViewConfiguration.getScrollBarFadeDuration();
        KeyEvent.getModifierMetaStateMask();
        KeyEvent.getMaxKeyCode();
        View.MeasureSpec.getMode(0);
        ViewConfiguration.getTapTimeout();
        TextUtils.getCapsMode("", 0, 0);
        PointF.length(0.0F, 0.0F);
        logTag = BluetoothGattCallback.class.getSimpleName();

        // Each UUID below is built the same way: offset, rotation and length are computed,
        // decodeString writes its result into decoded[0], and UUID.fromString parses it; a length
        // of 36 matches the canonical UUID text form.
        int offset = 123 - (android.os.Process.myTid() >> 22);
        int rotation = 1 - TextUtils.indexOf("", '0', 0, 0);
        int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 36;
        Object[] decoded = new Object[1];
        decodeString(offset, rotation, true,
                     "",
                     length, decoded);
        bootloaderServiceUuid = UUID.fromString(((String) decoded[0]).intern());

        offset = 123 - TextUtils.indexOf("", "", 0, 0);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        rotation = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 5;
        length = AndroidCharacter.getMirror('0') - 12;
        decoded = new Object[1];
        decodeString(offset, rotation, true,
                     "",
                     length, decoded);
        secureServiceUuid = UUID.fromString(((String) decoded[0]).intern());

        offset = Color.blue(0) + 123;
        rotation = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 22;
        length = 36 - TextUtils.indexOf("", "", 0, 0);
        decoded = new Object[1];
        decodeString(offset, rotation, true,
                     "",
                     length, decoded);
        notifyCharacteristicUuid = UUID.fromString(((String) decoded[0]).intern());

        long uptimeMillis = SystemClock.uptimeMillis();
        offset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 112;
        rotation = 26 - Color.green(0);
        length = 36 - View.combineMeasuredStates(0, 0);
        decoded = new Object[1];
        decodeString(offset, rotation, true,
                     "",
                     length, decoded);
        descriptorUuid = UUID.fromString(((String) decoded[0]).intern());

        stateB = (stateA + 19) % 128;
    }

    /**
     * Constructor
     *
     * @param device         device
     * @param delegate       delegate
     * @param callback       callback
     */
    public GattCallback(final ClientDevice device,
                        final IMLLockScannerDelegate delegate,
                        final ScanCallback callback)
    {
        // The constructor only stores references; setProduct must be called before the GATT
        // callbacks can run.
        this.device = device;
        scannerDelegate = delegate;
        scanCallback = callback;
    }

    /**
     * Resets the key used by decodeString; called from the static initializer.
     */
    public static void initDecodeKey() { decodeKey = -1897873153;}

    /**
     * Route a call to the characteristic lookup, the gatt status check or the
     * disconnect handling, selected by the three keys.
     */
    public static Object dispatch(Object[] args, int keyA, int keyB, int keyC)
    {
        int notKeyA = ~keyA;
        int notKeyAOrKeyB = notKeyA | keyB;
        int notKeyC = ~keyC;
        // For each bit the weighted terms evaluate to the keyA bit plus the keyB bit whatever the
        // keyC bit is, so selector equals keyA + keyB modulo 2^32.
        int selector = (notKeyA | notKeyC) * 754 + ((~(keyA | notKeyC | keyB) | ~(notKeyAOrKeyB | keyC)) * -754
                + ((~notKeyAOrKeyB | ~(notKeyA | keyC) | ~(keyB | keyC)) * -754 + (keyB * -753 + keyA * 755)));

        switch (selector)
        {
            // Case 1 expects args {GattCallback, BluetoothGatt} and returns the prepared notify
            // characteristic, or null when the service or characteristic is missing.
            case 1:
            {
                GattCallback body = (GattCallback) args[0];
                BluetoothGatt gatt = (BluetoothGatt) args[1];
                stateA = (stateB + 9) % 128;
                // Depends on device.gattServiceUUID, which selectSecureService sets earlier in
                // onServicesDiscovered.
                BluetoothGattService service = gatt.getService(body.device.gattServiceUUID);
                if (service == null)
                {
                    return null;
                }
                int loc = stateA + 55;
                stateB = loc % 128;
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(notifyCharacteristicUuid);
                if (characteristic == null)
                {
                    return null;
                }
                // Enables local delivery of notifications only; the remote side is enabled by the
                // descriptor write in enableNotifications.
                gatt.setCharacteristicNotification(characteristic, true);
                // The parity of loc decides between the signed and the default write type for
                // later command writes.
                if (loc % 2 == 0)
                {
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_SIGNED);
                }
                else
                {
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                }
                return characteristic;
            }
            case 2:
                // Case 2 expects args {GattCallback, status, BluetoothGatt, tag}.
                return handleGattError(args);
        }
        // Any other selector, including 0 from resetGattState, runs the disconnect handling with
        // args {GattCallback, BluetoothGatt}.
        return handleDisconnect(args);
    }

    /**
     * Is the command going to read from the ble device
     *
     * @param baseCommand baseCommand
     * @return boolean
     */
    private static boolean isReadOnlyCommand(final BaseCommand<?> baseCommand)
    {
        int state = stateA;
        stateB = (state + 11) % 128;
        if(!(baseCommand instanceof ReadAuditTrail) && !(baseCommand instanceof ReadBatteryLevel))
        {
            return false;
        }
        state += 85;
        stateB = state % 128;
        if(state % 2 == 0)
        {
            throw null;
        }
        return true;
    }

    /**
     * Decode an encoded string: shift every char, rotate the result and optionally reverse it.
     */
    private static void decodeString(int offset, int rotation, boolean reverse, String encoded, int length, Object[] out) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        DecodeState state = new DecodeState();
        char[] decoded = new char[length];
        state.index = 0;
        decodeIndex = (decodeSeed + 39)%128;
        // The loop depends on LockResetCompleted.advance moving state.index forward and ends when
        // the index reaches length; encoded must hold at least length chars.
        while (state.index < length) {
            state.current = encodedChars[state.index];
            // The offset is added to the raw char and the sum is narrowed back to a 16-bit char,
            // so it wraps instead of overflowing.
            decoded[state.index] = (char) ((int) (state.current + offset));
            decoded[state.index] = (char) ((int) MechanismState.Unlocked.decodeChar(decoded[state.index], decodeKey));
            LockResetCompleted.advance(state, state);
        }
        // Rotates left by rotation, which must not exceed length for the copies to stay in bounds.
        // For example, "abcde" with rotation 2 gives "cdeab".
        if (rotation > 0) {
            state.shift = rotation;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - state.shift, state.shift);
            System.arraycopy(copy, state.shift, decoded, 0, length - state.shift);
        }
        // Reverses after the rotation, so the "cdeab" example becomes "baedc".
        if (reverse) {
            char[] reversed = new char[length];
            state.index = 0;
            while (state.index < length) {
                reversed[state.index] = decoded[(length - state.index) - 1];
                LockResetCompleted.advance(state, state);
                decodeIndex = (decodeSeed + 41)%128;
            }
            decoded = reversed;
        }
        out[0] = new String(decoded);
    }

    /**
     * Log a failed gatt status and reset the gatt.
     *
     * @param args callback, status, gatt and tag
     * @return true if the status is an error
     */
    private static Object handleGattError(Object[] args) {
        GattCallback gattCallback = (GattCallback) args[0];
        int intValue = ((Number) args[1]).intValue();
        BluetoothGatt bluetoothGatt = (BluetoothGatt) args[2];
        String str = (String) args[3];
        stateB = (stateA + 117) % 128;
        if (intValue != 0) {
            Logger.log("GattFail " + intValue + " " + str);

            // These keys sum to 0, so this is the same reset path as resetGattState and leads to
            // handleDisconnect.
            dispatch(new Object[]{gattCallback, bluetoothGatt}, 1377381250, -1377381250,
                     System.identityHashCode(gattCallback));
            int loc = stateA + 49;
            stateB = loc % 128;
            if (loc % 2 == 0) {
                throw null;
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Complete the oldest pending rssi callback with the value read
     *
     * @param rssi rssi
     */
    private void completeRssiCallback(int rssi)
    {
        stateA = (stateB + 121) % 128;
        try
        {
            // FIFO completion of the oldest request. With an empty list, remove(0) throws
            // IndexOutOfBoundsException, which is caught, so the rssi is dropped; exceptions
            // thrown by the callback itself are swallowed as well.
            rssiCompletedList.remove(0)
                             .result(rssi,
                                     null);
        }
        catch(Exception ignored)
        {
            return;
        }
        int loc = stateA + 91;
        stateB = loc % 128;
        if(loc % 2 == 0)
        {
            throw null;
        }
    }

    /**
     * From the muddle of a command, query the device for a rssi signal
     */
    private void requestRssiRead()
    {
        stateB = (stateA + 123) % 128;
        // Runs before every next command and needs productForDevice to be set; at most one pending
        // rssi request is started per call.
        if(!productForDevice.getManager().rssiPendingCallbackList.isEmpty())
        {
            stateA = (stateB + 51) % 128;
            try
            {
                // The callback moves to rssiCompletedList before readRemoteRssi, so
                // onReadRemoteRssi can find it when the result arrives.
                rssiCompletedList.add(productForDevice.getManager()
                                                      .rssiPendingCallbackList.remove(0));
                device.gatt.readRemoteRssi();
            }
            catch(Exception e)
            {
                try
                {
                    // A thrown read request is reported to the head of rssiCompletedList.
                    rssiCompletedList.get(0)
                                     .result(null,
                                             e);
                }
                catch(Exception ignored)
                {

                }
            }
        }
    }

    /**
     * Static entry point forwarding to the private beginSession.
     */
    public static void runBeginSession(GattCallback callback, BluetoothGatt gatt)
    {
        callback.beginSession(gatt);
    }

    /**
     * Static entry point forwarding to the private abortOperation.
     */
    public static void runAbortOperation(GattCallback callback, BluetoothGatt gatt)
    {
        callback.abortOperation(gatt);
    }

    /**
     * Schedule closing the gatt once; later calls are ignored until it is closed.
     */
    private static Object handleDisconnect(Object[] args) {
        GattCallback gattCallback = (GattCallback) args[0];
        BluetoothGatt bluetoothGatt = (BluetoothGatt) args[1];
        int loc = stateB + 27;
        stateA = loc % 128;
        if (loc % 2 != 0) {
            boolean alreadyScheduled = gattCallback.bluetoothFailedWithDisconnectCode;
            int unused = 83 / 0;
            if (alreadyScheduled) {
                stateB = (stateA + 97) % 128;
                return null;
            }
        } else if (gattCallback.bluetoothFailedWithDisconnectCode) {
            stateB = (stateA + 97) % 128;
            return null;
        }
        loc = stateB + 109;
        stateA = loc % 128;
        // Setting the flag before scheduling means a reset that arrives while the background close
        // is pending returns early instead of closing twice.
        gattCallback.bluetoothFailedWithDisconnectCode = true;
        gattCallback.scheduleDisconnect(bluetoothGatt);
        if (loc % 2 != 0) {
            int unused = 69 / 0;
        }
        stateB = (stateA + 97) % 128;
        return null;
    }

    /**
     * Static entry point forwarding to the private closeGatt.
     */
    public static void runCloseGatt(GattCallback callback, BluetoothGatt gatt)
    {
        callback.closeGatt(gatt);
    }

    /**
     * Enable notifications for the characteristic
     *
     * @param gatt gatt
     * @return boolean
     */
    private boolean enableNotifications(final BluetoothGatt gatt)
    {
        // device.characteristic must already hold the characteristic found in
        // onServicesDiscovered; a missing descriptor resets the connection and returns false.
        final BluetoothGattDescriptor descriptor = device.characteristic.getDescriptor(
                descriptorUuid);
        if(descriptor == null)
        {
            stateB = (stateA + 25) % 128;
            resetGattState(gatt);
            return false;
        }

        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // A true result only means the write was started; completion arrives in onDescriptorWrite,
        // which then starts the session.
        boolean written = gatt.writeDescriptor(descriptor);
        stateB = (stateA + 99) % 128;
        return written;
    }

    /**
     * process the data read from the device
     *
     * @param gatt           gatt
     * @param characteristic characteristic
     */
    private void processCharacteristic(final BluetoothGatt gatt,
                                       final BluetoothGattCharacteristic characteristic)
    {
        int loc = stateA + 31;
        stateB = loc % 128;
        // Completion and the next command run off the GATT callback thread, in the background.
        AsyncJob.doInBackground(() -> completeCharacteristicCommand(characteristic,
                                                                    gatt));
        if(loc % 2 == 0)
        {
            throw null;
        }
    }

    /**
     * Advance to the next command and execute it.
     */
    private void executeNextCommand(final BluetoothGatt gatt)
    {
        stateB = (stateA + 63) % 128;
        // A queued rssi read is started before moving the command queue forward.
        requestRssiRead();
        productForDevice.getManager()
                        .nextCommand();

        Boolean wentToSleep = false;
        String commandClassSimpleName = "unset";
        if(device != null)
        {
            stateB = (stateA + 101) % 128;
        }
        // With no device or no current command left, the connection is torn down, except during a
        // factory reset, where it is left open.
        if(device == null || productForDevice.getManager().getCurrentCommand() == null)
        {
            if(!productForDevice.getManager().isInFactoryReset())
            {
                resetGattState(gatt);
                stateA = (stateB + 39) % 128;
                return;
            }
            return;
        }

        try
        {
            BaseCommand command = productForDevice.getManager()
                                                  .getCurrentCommand();
            commandClassSimpleName = command.getClass()
                                            .getSimpleName();

            // A Disconnect command stores its callback so completeDisconnectCallback can report it
            // on STATE_DISCONNECTED; it is popped before executing, so it is not current when its
            // response arrives.
            if(command instanceof Disconnect)
            {
                productForDevice.getManager().setDisconnectCallback(((Disconnect) command)
                                                                            .getCallback());
                productForDevice.getManager().popCurrentCommand().execute(device,
                                     productForDevice);
                return;
            }
            else
            {
                // execute's Boolean result is only logged as SUCCESS or FAIL below.
                wentToSleep = command.execute(device, productForDevice);
            }
        }
        catch(Exception e)
        {
            // Any exception from reading or executing the command resets the connection and is
            // logged as a FAIL for "unset".
            wentToSleep = false;
            commandClassSimpleName = "unset";
            Logger.debugException(e);
            resetGattState(gatt);
        }

        if(wentToSleep)
        {
            Logger.log("ExecuteCommand " + commandClassSimpleName + " SUCCESS");
            stateB = (stateA + 57) % 128;
        }
        else
        {
            Logger.log("Execute Command " + commandClassSimpleName + " FAIL");
        }
    }

    /**
     * Select the secure or bootloader service offered by the device
     *
     * @param gatt gatt
     */
    private void selectSecureService(BluetoothGatt gatt)
    {
        stateA = (stateB + 41) % 128;
        // The loop does not stop at a match, so if both services are offered, the one later in
        // getServices order decides gattServiceUUID; if neither matches, the previous value stays.
        for(BluetoothGattService service : gatt.getServices())
        {
            if(service.getUuid()
                      .equals(secureServiceUuid))
            {
                int loc = stateB + 1;
                stateA = loc % 128;
                device.gattServiceUUID = secureServiceUuid;
                Logger.log("Using secure service.");
                if(loc % 2 != 0)
                {
                    throw null;
                }
            }
            else if(service.getUuid()
                           .equals(bootloaderServiceUuid))
            {
                device.gattServiceUUID = bootloaderServiceUuid;
                Logger.log("Using secure bootloader service.");
            }
        }
    }

    /**
     * Find the characteristic we want to read from
     *
     * @param gatt gatt
     * @return BluetoothGattCharacteristic
     */
    private BluetoothGattCharacteristic findNotifyCharacteristic(final BluetoothGatt gatt)
    {
        // The keys sum to 1, which selects case 1 of dispatch; the identity hash passed as keyC
        // has no effect on the choice.
        return (BluetoothGattCharacteristic) dispatch(new Object[]{this, gatt}, 1227028632, -1227028631,
                                                      System.identityHashCode(this));
    }

    private boolean isGattStatusError(final int status,
                                      final BluetoothGatt gatt,
                                      final String tag)
    {
        // The keys sum to 2, which selects case 2 of dispatch; status is passed as keyC, which
        // cancels out, and again inside args for the check.
        return (Boolean) dispatch(new Object[]{this, status, gatt, tag}, -1823024380,
                                  1823024382, status);
    }

    /**
     * Reset all values states, close and release memory
     *
     * @param gatt gatt
     */
    private void resetGattState(final BluetoothGatt gatt)
    {
        // The keys sum to 0, which falls to dispatch's default branch, handleDisconnect; the reset
        // is therefore asynchronous and guarded by bluetoothFailedWithDisconnectCode.
        dispatch(new Object[]{this, gatt}, 1377381250, -1377381250, System.identityHashCode(this));
    }

    /**
     * Close the gatt in the background
     *
     * @param gatt gatt
     */
    private void scheduleDisconnect(final BluetoothGatt gatt)
    {
        int loc = stateB + 89;
        stateA = loc % 128;
        // Closing runs in the background, so the calling GATT callback returns before the gatt is
        // closed.
        AsyncJob.doInBackground(() -> closeGatt(gatt));
        if(loc % 2 != 0)
        {
            int unused = 89 / 0;
        }
    }

    /**
     * Close the various aspects of bluetooth communication.
     *
     * @param gatt gatt
     */
    private void closeGatt(BluetoothGatt gatt)
    {
        stateB = (stateA + 99) % 128;
        // Disconnect is only attempted for a connected device; close runs for any non-null gatt,
        // and failures of either are ignored.
        if(device != null && device.isConnected)
        {
            stateA = (stateB + 59) % 128;
            device.isConnected = false;
            device.isConnecting = false;
            try
            {
                gatt.disconnect();
            }
            catch(Exception ignored)
            {
            }
        }
        if(gatt != null)
        {
            stateB = (stateA + 103) % 128;
            try
            {
                gatt.close();
            }
            catch(Exception ignored)
            {
            }

            Logger.log(logTag, "GATT closed.");
        }
        try
        {
            // Removing the device from the scan callback comes after the gatt is closed.
            scanCallback.remove(device);
        }
        catch(Exception e)
        {
            Logger.debugException(e);
            // The guard flag is cleared on both paths, so a later reset can schedule another close
            // even when removal failed.
            bluetoothFailedWithDisconnectCode = false;
            return;
        }
        stateA = (stateB + 29) % 128;
        bluetoothFailedWithDisconnectCode = false;
    }

    /**
     * Mark the command as complete
     *
     * @param characteristic characteristic
     * @param gatt           gatt
     */
    private void completeCharacteristicCommand(BluetoothGattCharacteristic characteristic,
                                               BluetoothGatt gatt)
    {
        int loc = stateA + 3;
        stateB = loc % 128;
        try
        {

            BaseCommand command = productForDevice.getManager()
                                                  .getCurrentCommand();
            if(loc % 2 == 0)
            {
                int unused = 23 / 0;
            }
            // With no current command, the data is ignored and the queue does not advance.
            if(command != null)
            {
                //parse required characteristic response
                command.completion(device,
                                   productForDevice,
                                   characteristic.getValue());

                // a StartSession command stays current; any other command is popped first
                if(!(command instanceof StartSession))
                {
                    int popState = stateB + 87;
                    stateA = popState % 128;
                    // The asleep countdown is restarted before the finished command is popped.
                    productForDevice.getManager()
                                    .restartAsleepCountdown();
                    productForDevice.getManager()
                                    .popCurrentCommand();
                    if(popState % 2 != 0)
                    {
                        throw null;
                    }
                }

                // The queue advances only after the completion has been parsed.
                executeNextCommand(gatt);
                stateB = (stateA + 125) % 128;
            }

        }
        catch(Exception e)
        {
            // Any exception from completion, popping or running the next command resets the
            // connection.
            Logger.debugException(e);
            resetGattState(gatt);
        }
    }

    /**
     * Perform a ble read on the characteristic
     *
     * @param gatt           gatt
     * @param characteristic characteristic
     */
    private void readCharacteristicOrFail(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic)
    {
        int loc = stateA + 55;
        stateB = loc % 128;
        // A true result means the read was started and the value comes back through
        // onCharacteristicRead; false resets the connection.
        boolean read = gatt.readCharacteristic(characteristic);
        if(loc % 2 == 0)
        {
            int unused = 69 / 0;
        }

        if(!read)
        {
            int failState = stateA + 29;
            stateB = failState % 128;
            Logger.log("read fail");
            resetGattState(gatt);
            if(failState % 2 == 0)
            {
                throw null;
            }
        }
        int endState = stateA + 123;
        stateB = endState % 128;
        if(endState % 2 == 0)
        {
            throw null;
        }
    }

    /**
     * Begin a session with the produt
     *
     * @param gatt gatt
     */
    private void beginSession(final BluetoothGatt gatt)
    {
        int loc = stateB + 19;
        stateA = loc % 128;
        try
        {
            // startSession receives abortOperation as its abort action, and the session command it
            // returns is executed at once.
            productForDevice.getManager()
                            .startSession(() -> abortOperation(gatt))
                            .execute(device,
                                     productForDevice);
            if(loc % 2 != 0)
            {
                throw null;
            }
        }
        catch(Exception e)
        {
            Logger.debugException(e);
            // A failure to start the session is reported to the product's delegate as a failure to
            // connect.
            productForDevice.delegate.didFailToConnect(productForDevice,
                                                       e);
        }
    }

    /**
     * Abort the operation and close the gatt
     *
     * @param gatt gatt
     */
    private void abortOperation(final BluetoothGatt gatt)
    {
        stateB = (stateA + 95) % 128;
        // Abort is just the shared asynchronous reset.
        resetGattState(gatt);
        int loc = stateA + 121;
        stateB = loc % 128;
        if(loc % 2 == 0)
        {
            throw null;
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {

        int loc = stateA + 33;
        stateB = loc % 128;
        boolean readOnly = isReadOnlyCommand(productForDevice.getManager()
                                                             .getCurrentCommand());
        if(loc % 2 == 0)
        {
            int unused = 75 / 0;
        }
        // Notifications during a read-only command are ignored, so that command completes only
        // through onCharacteristicRead.
        if(readOnly)
        {
            return;
        }

        processCharacteristic(gatt, characteristic);
        stateA = (stateB + 43) % 128;
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {

        stateB = (stateA + 39) % 128;
        // On error the reset has already been scheduled inside the check, so the callback simply
        // returns.
        if(isGattStatusError(status, gatt, "onCharacteristicRead"))
        {
            return;
        }

        processCharacteristic(gatt, characteristic);
        int loc = stateA + 51;
        stateB = loc % 128;
        if(loc % 2 == 0)
        {
            throw null;
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic,
                                      int status) {

        stateB = (stateA + 81) % 128;
        if(isGattStatusError(status, gatt, "onCharacteristicWrite")) return;

        // Only read-only commands follow a successful write with an explicit read; other commands
        // wait for their response in onCharacteristicChanged.
        if(isReadOnlyCommand(productForDevice.getManager()
                                             .getCurrentCommand()))
        {
            int loc = stateB + 117;
            stateA = loc % 128;
            AsyncJob.doInBackground(() -> readCharacteristicOrFail(gatt,
                                                                   characteristic));
            if(loc % 2 != 0)
            {
                throw null;
            }
            stateB = (stateA + 95) % 128;
        }
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt,
                                        final int status,
                                        final int newState)
    {

        if(status == BluetoothGatt.GATT_SUCCESS &&
           newState == BluetoothProfile.STATE_CONNECTED)
        {
            Logger.log("BLE State changed : CONNECTED " + productForDevice.deviceId);

            // Repeated connected events for an already connected device are ignored.
            if(!device.isConnected)
            {
                device.isConnected = true;
                device.isConnecting = false;

                // The product is marked awake and its state checks and asleep countdown are
                // started before service discovery.
                productForDevice.getManager()
                                .updateBroadcastState(MLBroadcastState.awake);
                Visibility.resetVisibility(productForDevice);
                productForDevice.getManager()
                                .addStateChecks();

                productForDevice.getManager()
                                .restartAsleepCountdown();

                // defer command execution to onServicesDiscovered
                if(!gatt.discoverServices())
                {
                    Logger.log("Unable to discover services " + device.getDeviceIdString());
                    resetGattState(gatt);
                }
                else
                {
                    Logger.log("Discovering services " + device.getDeviceIdString());
                    stateB = (stateA + 1) % 128;
                }
            }

        }
        else if(newState == BluetoothProfile.STATE_DISCONNECTED)
        {

            // The device is marked disconnected first, then the attached product is notified
            // through its manager and delegate, or the scanner delegate gets the device id and
            // status when no product is attached.
            device.isConnected = false;
            Logger.log(logTag,
                       device.getDeviceIdString() +
                       " -> DISCONNECTED - status: " +
                       ((status == BluetoothGatt.GATT_SUCCESS) ? "SUCCESS" : status));

            if(productForDevice != null)
            {
                stateB = (stateA + 47) % 128;
                productForDevice.isConnected = false;
                productForDevice.getManager()
                                .completeDisconnectCallback();
                productForDevice.delegate.didDisconnect(productForDevice);
            }
            else
            {
                scannerDelegate.bluetoothFailedWithDisconnectCode(
                        device.getDeviceIdString(),
                        status);
            }

            // Every disconnect ends with the guarded reset, which closes the gatt and removes the
            // device from the scan callback.
            resetGattState(gatt);

        }
        else
        {
            Logger.log(device.getDeviceIdString() + " State changed unknown? " + newState);
            // Any other combination of status and state, such as a failed connect, is also torn
            // down.
            resetGattState(gatt);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor,
                                  int status) {

        stateA = (stateB + 11) % 128;
        if(isGattStatusError(status, gatt, "onDescriptorWrite"))
        {
            stateB = (stateA + 5) % 128;
            return;
        }

        Logger.log("Preparing Start Command");
        // The session is started in the background once the notification descriptor has been
        // written successfully.
        AsyncJob.doInBackground(() -> beginSession(gatt));
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status)
    {
        int loc = stateA + 7;
        stateB = loc % 128;
        super.onMtuChanged(gatt, mtu, status);
        if(loc % 2 == 0)
        {
            throw null;
        }
    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status)
    {
        stateB = (stateA + 97) % 128;
        super.onPhyRead(gatt, txPhy, rxPhy, status);
        int loc = stateB + 67;
        stateA = loc % 128;
        if(loc % 2 != 0)
        {
            throw null;
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

        stateA = (stateB + 81) % 128;
        // A failed read completes the oldest callback with an exception; an empty list is caught
        // and ignored.
        if(status != BluetoothGatt.GATT_SUCCESS)
        {
            try
            {
                rssiCompletedList.remove(0)
                                 .result(null,
                                         new Exception("Unable to read rssi"));
            }
            catch(Exception ignored)
            {
                return;
            }
            stateB = (stateA + 51) % 128;
        }
        else
        {
            // Success is handed to completeRssiCallback in the background.
            AsyncJob.doInBackground(() -> completeRssiCallback(rssi));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        int loc = stateA + 35;
        stateB = loc % 128;
        if(loc % 2 == 0)
        {
            isGattStatusError(status, gatt, "onServicesDiscovered");
            throw null;
        }
        // A failed discovery resets the connection and stops here.
        if(isGattStatusError(status, gatt, "onServicesDiscovered")) return;

        Logger.log("Services discovered");
        // The service must be chosen before findNotifyCharacteristic looks it up by
        // device.gattServiceUUID.
        selectSecureService(gatt);

        // Stored on the shared device so commands can write through this gatt and requestRssiRead
        // can read rssi.
        device.gatt = gatt;
        device.characteristic = findNotifyCharacteristic(gatt);

        // Without the notify characteristic nothing can be sent, so the connection is reset.
        if(device.characteristic == null)
        {
            Logger.log("\t-> onServicesDiscovered characteristic is null" +
                       productForDevice.deviceId);
            resetGattState(gatt);
            int nullState = stateA + 101;
            stateB = nullState % 128;
            if(nullState % 2 == 0)
            {
                throw null;
            }
            return;
        }

        // High connection priority is requested only when the product asks for it; a failure is
        // logged and setup continues.
        if(productForDevice.connectionPriority ==
           BluetoothGatt.CONNECTION_PRIORITY_HIGH)
        {
            stateB = (stateA + 57) % 128;
            try
            {
                gatt.requestConnectionPriority(
                        BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            }
            catch(Exception e)
            {
                Logger.debugException(e);
            }
        }

        Logger.log(
                "\t-> onServicesDiscovered writing descriptor : " +
                productForDevice.deviceId);
        // The result is only logged; the flow continues in onDescriptorWrite, and a missing
        // descriptor has already triggered a reset inside enableNotifications.
        boolean result = enableNotifications(gatt);
        if(result)
        {
            Logger.log("\t-> writeDescriptor success : " +
                       productForDevice.deviceId);
        }
        else
        {
            Logger.log("\t-> writeDescriptor FAILED : " +
                       productForDevice.deviceId);
        }
    }

    /**
     * Looks up the product for the device id string through the scanner delegate and stores it in
     * productForDevice even when null; returns null when the scanner knows no product for the
     * device.
     */
    public MLProduct setProduct(ClientDevice clientDevice)
    {
        stateA = (stateB + 15) % 128;
        MLProduct proxyProduct;
        proxyProduct = scannerDelegate.productForDevice(clientDevice.getDeviceIdString());
        this.productForDevice = proxyProduct;

        if(proxyProduct == null)
        {
            int loc = stateA + 33;
            int low = loc % 128;
            stateB = low;
            if(loc % 2 == 0)
            {
                throw null;
            }
            low += 65;
            stateA = low % 128;
            if(low % 2 != 0)
            {
                int unused = 2 / 0;
            }
            return null;
        }

        // The product's manager gets a memory map chosen by the product type derived from the
        // device SKU, plus the device firmware version; the product copies the bootloader-mode
        // flag.
        proxyProduct.manager
                    .memoryMap = TemporaryMemoryMap.memoryMapFor(
                ProductHelper.productTypeFromSku(clientDevice.sku));
        proxyProduct.manager
                    .firmwareVersion = clientDevice.firmwareVersion;
        proxyProduct.inBootLoaderMode = clientDevice.isFWBootMode;

        return proxyProduct;
    }
}
