/*
 * Runs the command pipeline for one MLProduct. Commands wait in a FIFO queue, and nextCommand
 * validates the head and then leaves it to run, drops it, sends a keep-alive or asks the product
 * to disconnect; session start, time sync, audit-trail upload, firmware update and factory reset
 * are all coordinated around that queue. Most private behaviour goes through the static dispatch
 * method, which picks a handler from the sum of its two int arguments and passes an Object[] whose
 * slots each handler casts in a fixed order. Several flows are chains of such calls: a successful
 * session reads lock states, loads the stored lock counter and starts the periodic state checks,
 * and the audit path fetches a counter, reads the firmware counter and then reads and sends the
 * trail. The static stateSlot and stateCounter fields are shared by every instance and rewritten
 * on almost every call, while the other fields belong to one manager and are read and written by
 * the helpers and callbacks it creates.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK;
import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.commands.BaseCommand;
import com.evvelix.mlbluetoothsdk.commands.Disconnect;
import com.evvelix.mlbluetoothsdk.commands.KeepAlive;
import com.evvelix.mlbluetoothsdk.commands.Protocol.EventReporter;
import com.evvelix.mlbluetoothsdk.commands.ReadAuditTrail;
import com.evvelix.mlbluetoothsdk.commands.ReadAuditTrailEventIndex;
import com.evvelix.mlbluetoothsdk.commands.StartSession;
import com.evvelix.mlbluetoothsdk.commands.memory.FirmwareUpdateCommand;
import com.evvelix.mlbluetoothsdk.commands.memory.WriteAuthenticatedCommand;
import com.evvelix.mlbluetoothsdk.database.LockCounterData;
import com.evvelix.mlbluetoothsdk.database.entities.LockCounter;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.FactoryResetExceptionType;
import com.evvelix.mlbluetoothsdk.enums.MLBroadcastState;
import com.evvelix.mlbluetoothsdk.enums.MLDisconnectType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.errors.FactoryResetException;
import com.evvelix.mlbluetoothsdk.errors.MLCommandNotAllowedError;
import com.evvelix.mlbluetoothsdk.errors.MLCommandNotAvailableError;
import com.evvelix.mlbluetoothsdk.errors.MLCouldNotStartSessionError;
import com.evvelix.mlbluetoothsdk.errors.MLHardwareDoesNotSupport;
import com.evvelix.mlbluetoothsdk.errors.MLInputIncorrectException;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.lockstate.Visibility;
import com.evvelix.mlbluetoothsdk.lockstate.internal.LockStateManager;
import com.evvelix.mlbluetoothsdk.lockstate.internal.ProductReadStates;
import com.evvelix.mlbluetoothsdk.online.VESdkWebClient;
import com.evvelix.mlbluetoothsdk.online.models.AuditEventIndexResponse;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;
import com.evvelix.mlbluetoothsdk.utility.Logger;
import com.evvelix.mlbluetoothsdk.validation.LockResetType;
import com.evvelix.mlbluetoothsdk.validation.MemoryMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * There is one instance per product. The constructor hands this manager to the time, audit-trail,
 * encounter and both factory-reset helpers so they can reach back into it, while the firmware
 * helper receives only the product.
 */
public class ProductManager {
    /**
     * Public constant with the same value the disconnect countdown is set to in the constructor
     * and in restartAsleepCountdown; those places write the literal 7 rather than reading this
     * field.
     */
    public static final int ASLEEP_INTERVAL = 7;
    // Counters that drive the control-flow checks throughout this class
    private static int stateSlot = 1;
    /**
     * Both counters are static, so one pair is shared by every ProductManager and every thread.
     * Each step reads one of them, combines it with a constant and stores the remainder modulo 128
     * in the other, which keeps both values strictly between -128 and 128.
     */
    private static int stateCounter = 0;
    /**
     * The product this manager serves. Delegate notifications, keep-alives, disconnects and
     * firmware-counter reads all go through it.
     */
    MLProduct product;
    /**
     * Unbounded FIFO of pending commands. nextCommand validates the head and leaves it in place,
     * popCurrentCommand removes it, and shouldQueueCommand protects it from audit-trail cleanup,
     * so anything that reorders the queue changes which command counts as in flight.
     */
    private final LinkedBlockingQueue<BaseCommand<?>> commandQueue;
    /**
     * Handles deadbolt products. The legacy manager on the next line handles legacy products;
     * doReset and cancelReset choose between them with LockResetType.forProductType, and a type
     * with no LockResetType reaches neither.
     */
    private final FactoryResetManager factoryResetManager;
    private final LegacyFactoryResetManager legacyFactoryResetManager;
    /**
     * Built from the product alone, unlike the other helpers. It carries out doFirmwareUpdate and
     * ackFWUpdates.
     */
    private final FirmwareManager firmwareManager;
    /**
     * Started by the case-35 handler (handleScanFailed). Its result comes back through
     * onTimeManaged to handleTimeResult.
     */
    private final ProductTimeManager timeManager;
    /**
     * Performs the read-and-send in readTrailForFirmware, given firmwareCounter and the audit
     * counter resolved from storage, the web and the product.
     */
    private final ProductAuditTrailManager auditTrailManager;
    /**
     * Logs an encounter in onDeviceDiscovered when telemetry is licensed and a date is supplied.
     */
    private final ProductEncounterManager encounterManager;
    /**
     * Set only by addStateChecks. nextCommand dereferences it to compute the keep-alive deadline,
     * so addStateChecks must run first; finishSession calls it after a successful session.
     */
    private Date lastCheckTime;
    /**
     * Countdown driving the periodic state reads in checkStateCounter. It is decremented on each
     * check and reset to the keep-alive interval plus one by addStateChecks.
     */
    private final AtomicInteger stateCheckCounter;
    /**
     * Disconnect countdown. It starts at 7, restartAsleepCountdown restores 7, and nextCommand
     * sets 6 just before requesting a disconnect. getDisconnectCounter (case 6) hands out this
     * same object.
     */
    final AtomicInteger disconnectCounter;
    /**
     * Set by startSession and cleared by finishSession. While set, getCurrentCommand reports it
     * ahead of the queue head.
     */
    private StartSession activeSession;
    public Integer firmwareVersion;
    /**
     * Set in the case-26 handler from the product's firmware-counter read. readTrailForFirmware
     * passes it to readAndSendTrail as the first bound.
     */
    public int firmwareCounter;
    /**
     * Cache of the last resolved audit counter. resolveAuditCounter sets it, provideAuditCounter
     * answers from it, and case 14 clears it.
     */
    Integer pendingAuditCounter;
    /**
     * Raised by case 35 before time management starts and lowered by handleTimeResult when it
     * answers. While raised, isUpdateDue returns true, so nextCommand keeps sending keep-alives.
     */
    private boolean shouldUpdateProductData;
    public byte[] key;
    public byte[] profile;
    /**
     * A null memoryMap is treated as "no session yet". doReset and cancelReset then answer with a
     * SessionNotInitiated FactoryResetException, and a non-null map supplies the product type for
     * choosing the reset handler.
     */
    public MemoryMap memoryMap;
    /**
     * Raised by doFirmwareUpdate. While true, checkStateCounter does nothing and isUpdateDue
     * answers true.
     */
    public boolean inFirmwareUpdate;
    /**
     * The disconnect type nextCommand passes to product.disconnect when the keep-alive deadline
     * has passed.
     */
    public MLDisconnectType sessionEndDisconnectType = MLDisconnectType.None;
    /**
     * One-shot callback. completeDisconnectCallback reports success to it and then replaces it
     * with logConnectFailure.
     */
    private MLCommandCallback<String> disconnectCallback = ProductManager::logDisconnectFailure;
    public Integer expectedKeyIndex = 0;
    /**
     * Consulted for active factory reset, reset delay and cancellation by evaluateScanResult,
     * validateCommand, popCurrentCommand and isInFactoryReset.
     */
    FactoryResetSync factoryResetSync = new FactoryResetSync();
    /**
     * Set through setLockStateFlag. While false, addStateChecks starts time management in the
     * background and restartAsleepCountdown schedules a new asleep countdown.
     */
    private boolean lockStateFlag = false;
    /**
     * In-progress guard for loadLockCounter. It is set before the asynchronous lock-counter load
     * and cleared by case 14 and by the failure and no-counter paths of case 26.
     */
    boolean deviceDiscovered = false;

    /**
     * Set by the asleep countdown (ScanCountdownTimer) while it runs.
     */
    boolean isScanning;

    public List<MLCommandCallback<Integer>> rssiPendingCallbackList = new ArrayList<>();

    /**
     * Handler for case 4 (getKeepAliveCallback). os[0] is the manager, and the returned callback
     * is the one nextCommand hands to product.keepAlive.
     */
    private static Object resolveKeepAliveCallback(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        int counter = stateCounter;
        int i = counter & 0x43;
        int i1 = i - ~(counter ^ 0x43 | i) - 1;
        int i2 = i1 % 128;
        stateSlot = i2;
        int i3 = i1 % 2;
        MLProduct product = manager.product;
        MLCommandCallback keepAliveCallback;
        // With autoDisconnect off, the product's own keepAliveCallback is returned, so a caller
        // keeping the connection open sees each keep-alive result. With it on, a fresh lambda that
        // ignores results is returned instead.
        if (!product.autoDisconnect) {
            int i4 = ((i2 | 0x53) << 1) - (i2 ^ 0x53);
            int i5 = i4 % 128;
            stateCounter = i5;
            int i6 = i4 % 2;
            keepAliveCallback = product.keepAliveCallback;
            int i7 = i5 & 0x2f;
            int i8 = i7 + (i5 ^ 0x2f | i7);
            stateSlot = i8 % 128;
            int i9 = i8 % 2;
        } else {
            // keep-alive results are ignored
            keepAliveCallback = (result, e) -> {
            };
            int i4 = i2 & 0x69;
            int i5 = -(-(i2 ^ 0x69 | i4));
            int i6 = (i4 & i5) + (i4 | i5);
            stateCounter = i6 % 128;
            int i7 = i6 % 2;
        }
        int counter1 = stateCounter;
        int i4 = counter1 ^ 0x65;
        int i5 = (counter1 & 0x65) << 1;
        int i6 = (i4 & i5) + (i5 | i4);
        stateSlot = i6 % 128;
        if (i6 % 2 == 0) {
            int i7 = 52 / 0;
        }
        return keepAliveCallback;
    }

    // Routes a call to its implementation; the case is the sum of the two selector arguments
    public static Object dispatch(Object[] os, int i, int i1, int i2) {
        int i3 = ~i;
        int i4 = ~i1;
        Object o = null;
        // Worked examples of the selector: runSleepCheck passes -1847596229 and 1847596229, which
        // sum to 0, so the default arm runs scheduleCheck. getKeepAliveCallback passes -1510120065
        // and 1510120069, which sum to 4, so resolveKeepAliveCallback runs. Any sum without a case
        // also lands in scheduleCheck.
        switch (~(i | i4) * 677 + ((i3 | i4) * -677 + (i3 * 677 + (i1 * -676 + i * 678)))) {
            // Reached from logFailure through recordFailure (-1269630356 + 1269630357 = 1). It
            // casts the message and exception but only advances the counters, so nothing further
            // is done here with disconnect failures reported by nextCommand.
            case 1:
                {
                    String s = (String) os[0];
                    Exception e = (Exception) os[1];
                    int i5 = stateSlot;
                    int i6 = i5 & 0x5f;
                    int i7 = i5 ^ 0x5f | i6;
                    int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
                    stateCounter = i8 % 128;
                    int i9 = i8 % 2;
                    break;
                }
            case 2:
                o = reportFailureState(os);
                break;
            case 3:
                o = onDeviceDiscovered(os);
                break;
            case 4:
                o = resolveKeepAliveCallback(os);
                break;
            case 5:
                o = handleTimeResult(os);
                break;
            case 6:
                {
                    // Returns the manager's disconnectCounter object itself. Callers of
                    // getDisconnectCounter therefore share, and can change, the countdown that
                    // nextCommand and restartAsleepCountdown set.
                    ProductManager manager = (ProductManager) os[0];
                    int i5 = stateSlot;
                    int i6 = i5 & 0x6b;
                    int i7 = -(-(i5 | 0x6b));
                    int i8 = (i6 ^ i7) + ((i6 & i7) << 1);
                    stateCounter = i8 % 128;
                    int i9 = i8 % 2;
                    o = manager.disconnectCounter;
                    int i10 = (i5 ^ 0x27) + ((i5 & 0x27) << 1);
                    stateCounter = i10 % 128;
                    int i11 = i10 % 2;
                    break;
                }
            case 7:
                {
                    // fetchAuditCounter: asks provideAuditCounter (case 20) for the audit counter,
                    // with a callback that continues in onAuditCounterReady. That leads to
                    // verifyCommandQueue and then readStopCounter, and the product in os[1] is
                    // carried through every step.
                    Object[] os1 = new Object[3];
                    ProductManager manager = (ProductManager) os[0];
                    os1[0] = manager;
                    MLProduct product = (MLProduct) os[1];
                    os1[1] = product;
                    int counter = stateCounter;
                    int i5 = (-1 << 1)
                            - (0xffffffff ^ ((counter | 0x26) << 1) - (counter ^ 0x26));
                    stateSlot = i5 % 128;
                    int i6 = i5 % 2;
                    os1[2] = (MLCommandCallback<Integer>) (integer1, e1) -> manager.onAuditCounterReady(product,
                            integer1, e1);
                    dispatch(os1, -335747746, 335747766, System.identityHashCode(manager));
                    int i7 = stateSlot + 13;
                    stateCounter = i7 % 128;
                    int i8 = i7 % 2;
                    break;
                }
            case 8:
                o = evaluateScanResult(os);
                break;
            case 9:
                o = reportTimeError(os);
                break;
            case 10:
                o = verifyCommandQueue(os);
                break;
            case 11:
                o = resolveAuditCounter(os);
                break;
            case 12:
                o = shouldQueueCommand(os);
                break;
            case 13:
                o = hasQueuedFirmwareUpdate(os);
                break;
            case 14:
                {
                    // refreshVisibility: forgets all audit-trail progress for this device. It
                    // drops queued trail reads that are not at the head, the cached counter, the
                    // discovered flag, the product's audit index and the stored LockCounter.
                    ProductManager manager = (ProductManager) os[0];
                    int i5 = stateSlot;
                    int i6 = i5 & 0x71;
                    int i7 = (i5 | 0x71) & ~i6;
                    int i8 = -(-(i6 << 1));
                    int i9 = (i7 ^ i8) + ((i7 & i8) << 1);
                    stateCounter = i9 % 128;
                    if (i9 % 2 != 0) {
                        manager.clearAuditTrailCommands();
                        manager.pendingAuditCounter = null;
                        manager.deviceDiscovered = false;
                    } else {
                        manager.clearAuditTrailCommands();
                        manager.pendingAuditCounter = null;
                        manager.deviceDiscovered = false;
                    }
                    MLProduct product = manager.product;
                    product.auditTrailIndex = null;
                    // With deviceDiscovered cleared above, loadLockCounter can run again. With the
                    // stored counter cleared here, resolveAuditCounter falls back to 0 unless the
                    // web or the product supplies an index.
                    LockCounterData.clearLockCounter(product.deviceId);
                    int i10 = stateSlot;
                    int i11 = i10 & 0x63;
                    int i12 = (i10 ^ 0x63 | i11) << 1;
                    int i13 = -((i10 | 0x63) & ~i11);
                    int i14 = (i12 & i13) + (i13 | i12);
                    stateCounter = i14 % 128;
                    int i15 = i14 % 2;
                    break;
                }
            case 15:
                o = updateLockCounterIndex(os);
                break;
            case 16:
                {
                    // requestAuditCounter: asks the web client for the device's audit event index.
                    // Its answer or error goes to onAuditCounterResponse and so to
                    // resolveAuditCounter (case 11), with the same product and callback.
                    ProductManager manager = (ProductManager) os[0];
                    MLProduct product = (MLProduct) os[1];
                    MLCommandCallback callback = (MLCommandCallback) os[2];
                    System.identityHashCode(manager);
                    System.identityHashCode(manager);
                    VESdkWebClient.getClient()
                            .getWebsAuditCounter(product.deviceId,
                            (response, e1) -> manager.onAuditCounterResponse(product, callback, response, e1));
                    int i5 = stateSlot;
                    int i6 = i5 & 0x4b;
                    int i7 = i6 - ~-(-(i5 ^ 0x4b | i6)) - 1;
                    stateCounter = i7 % 128;
                    int i8 = i7 % 2;
                    break;
                }
            case 17:
                o = readTrailForFirmware(os);
                break;
            case 18:
                o = reportDisconnectError(os);
                break;
            case 19:
                o = checkFirmwareCommand(os);
                break;
            case 20:
                o = provideAuditCounter(os);
                break;
            case 21:
                o = reportLockStateError(os);
                break;
            case 22:
                o = isUpdateDue(os);
                break;
            case 23:
                {
                    ProductManager manager = (ProductManager) os[0];
                    // startAsleepCountdown: each call creates and starts a new ScanCountdownTimer.
                    // scheduleCheck posts this call to the timer thread, so every runSleepCheck,
                    // and every restartAsleepCountdown with lockStateFlag false, starts another
                    // timer.
                    new ScanCountdownTimer(manager).start();
                    int i5 = stateSlot + 116;
                    int i6 = ~i5 + (i5 << 1);
                    stateCounter = i6 % 128;
                    int i7 = i6 % 2;
                    break;
                }
            case 24:
                o = checkProductUpdate(os);
                break;
            case 25:
                {
                    // Reached from logDisconnectFailure (-1004887566 + 1004887591 = 25). The
                    // arguments are cast but only the counters change.
                    String s = (String) os[0];
                    Exception e = (Exception) os[1];
                    int i5 = stateCounter + 53;
                    stateSlot = i5 % 128;
                    int i6 = i5 % 2;
                    break;
                }
            case 26:
                {
                    // onStopCounterRead: os[1] is the audit counter resolved earlier, os[3] is the
                    // firmware counter just read from the product, and os[4] is the read error. On
                    // success the firmware counter is stored and, if an audit counter exists, the
                    // trail is read through case 17.
                    ProductManager manager = (ProductManager) os[0];
                    Integer integer = (Integer) os[1];
                    MLProduct product = (MLProduct) os[2];
                    Integer number = (Integer) os[3];
                    Exception e = (Exception) os[4];
                    int i5 = stateSlot;
                    int i6 = i5 ^ 0x19;
                    int i7 = (i5 & 0x19) << 1;
                    int i8 = (i6 ^ i7) + ((i6 & i7) << 1);
                    int i9 = i8 % 128;
                    stateCounter = i9;
                    int i10 = i8 % 2;
                    // The success path calls number.intValue(), so a firmware-counter read that
                    // reports no error must also supply a value.
                    if (e == null) {
                        int i11 = (i5 ^ 0x6f) + ((i5 & 0x6f) << 1);
                        stateCounter = i11 % 128;
                        int i12 = i11 % 2;
                        manager.firmwareCounter = number.intValue();
                        // Without an audit counter, no trail read starts and deviceDiscovered is
                        // cleared, which lets a later loadLockCounter try again.
                        if (integer == null) {
                            int i13 = stateSlot;
                            int i14 = i13 & 0x3b;
                            int i15 = i13 ^ 0x3b | i14;
                            int i16 = (i14 & i15) + (i15 | i14);
                            stateCounter = i16 % 128;
                            int i17 = i16 % 2;
                            manager.deviceDiscovered = false;
                            break;
                        }
                        // Order matters here: firmwareCounter was assigned just above, and
                        // readTrailForFirmware reads it from the manager rather than from its
                        // arguments.
                        dispatch(new Object[]{manager, product, integer}, -2131593763, 2131593780,
                                System.identityHashCode(manager));
                        int counter = stateCounter;
                        int i13 = (counter & 0x62) + (counter | 0x62) - 1;
                        stateSlot = i13 % 128;
                        int i14 = i13 % 2;
                        break;
                    }
                    // A failed firmware-counter read also clears deviceDiscovered, so the
                    // lock-counter load can be retried on a later state check.
                    manager.deviceDiscovered = false;
                    int i11 = i9 & 0x11;
                    int i12 = ~i11 & (i9 | 0x11);
                    int i13 = i11 << 1;
                    int i14 = (i12 & i13) + (i13 | i12);
                    stateSlot = i14 % 128;
                    int i15 = i14 % 2;
                    break;
                }
            case 27:
                o = validateCommand(os);
                break;
            case 28:
                o = loadLockCounter(os);
                break;
            case 29:
                o = hasNetworkConnection(os);
                break;
            case 30:
                o = applyLockStateFlag(os);
                break;
            case 31:
                o = finishSession(os);
                break;
            case 32:
                o = checkFactoryResetDelay(os);
                break;
            case 33:
                o = checkStateCounter(os);
                break;
            case 34:
                o = readStopCounter(os);
                break;
            case 35:
                {
                    // handleScanFailed: marks product data as needing an update before time
                    // management starts. isUpdateDue then keeps answering true until
                    // handleTimeResult clears the flag on the time result.
                    ProductManager manager = (ProductManager) os[0];
                    int counter = stateCounter;
                    int i5 = ((counter | 0x7d) << 1) - (counter ^ 0x7d);
                    stateSlot = i5 % 128;
                    ProductTimeManager timeManager;
                    MLCommandCallback callback;
                    if (i5 % 2 == 0) {
                        manager.shouldUpdateProductData = true;
                        timeManager = manager.timeManager;
                        callback = (MLCommandCallback<Date>) (date, e1) -> manager.onTimeManaged(date, e1);
                    } else {
                        manager.shouldUpdateProductData = true;
                        timeManager = manager.timeManager;
                        callback = (MLCommandCallback<Date>) (date, e1) -> manager.onTimeManaged(date, e1);
                    }
                    timeManager.performTimeManagement(callback);
                    break;
                }
            default:
                o = scheduleCheck(os);
                break;
        }
        return o;
    }

    /**
     * Handler for case 11 (onAuditCounterResponse). It combines three sources into one audit
     * counter, caches it in pendingAuditCounter and reports it. The web error in os[4] is not
     * checked, and a null response simply leaves the stored value in place.
     */
    private static Object resolveAuditCounter(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        MLProduct product = (MLProduct) os[1];
        MLCommandCallback callback = (MLCommandCallback) os[2];
        AuditEventIndexResponse response = (AuditEventIndexResponse) os[3];
        Exception e = (Exception) os[4];
        int counter = stateCounter;
        int i = counter & 0xd;
        int i1 = (counter | 0xd) & ~i;
        int i2 = i << 1;
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        stateSlot = i3 % 128;
        int i4 = i3 % 2;
        // The starting point is the counter saved for this device, or 0 when none is stored.
        LockCounter counterForDevice = LockCounterData.lockCounterDao.getCounterForDevice(product.deviceId);
        int auditTrailCounter;
        if (counterForDevice != null) {
            int i5 = stateSlot;
            int i6 = (i5 & 0x69) + (i5 | 0x69);
            stateCounter = i6 % 128;
            if (i6 % 2 != 0) {
                auditTrailCounter = counterForDevice.auditTrailCounter;
                int i7 = 62 / 0;
            } else {
                auditTrailCounter = counterForDevice.auditTrailCounter;
            }
            int i7 = (i5 | 0x29) << 1;
            int i8 = -(~i5 & 0x29 | i5 & ~0x29);
            int i9 = (i7 & i8) + (i8 | i7);
            stateCounter = i9 % 128;
            int i10 = i9 % 2;
        } else {
            System.identityHashCode(manager);
            System.identityHashCode(manager);
            auditTrailCounter = 0;
        }
        // A web response replaces the stored value outright rather than being compared with it, so
        // a lower index from the web overrides a higher stored one.
        if (response != null) {
            int counter1 = stateCounter;
            int i5 = counter1 + 53;
            stateSlot = i5 % 128;
            if (i5 % 2 == 0) {
                auditTrailCounter = response.auditEventIndex;
                int i6 = 94 / 0;
            } else {
                auditTrailCounter = response.auditEventIndex;
            }
            int i6 = (counter1 ^ 0x70) + ((counter1 & 0x70) << 1) - 1;
            stateSlot = i6 % 128;
            int i7 = i6 % 2;
        } else {
            int i5 = stateSlot;
            int i6 = i5 & 0x6b;
            int i7 = i6 - ~(i5 ^ 0x6b | i6) - 1;
            stateCounter = i7 % 128;
            int i8 = i7 % 2;
        }
        // The product's own audit index is used only when it is larger. Example: stored 40, web 55
        // and product 60 give 60; product 50 leaves 55; no web response and no product index
        // leaves 40.
        Integer auditTrailIndex = product.auditTrailIndex;
        l1: {
            if (auditTrailIndex != null) {
                int counter1 = stateCounter;
                int i5 = (counter1 ^ 0x14) + ((counter1 & 0x14) << 1) - 1;
                stateSlot = i5 % 128;
                if (i5 % 2 == 0) {
                    int intValue = auditTrailIndex.intValue();
                    int i6 = 29 / 0;
                    if (intValue <= auditTrailCounter) {
                        break l1;
                    }
                } else if (auditTrailIndex.intValue() <= auditTrailCounter) {
                    break l1;
                }
                auditTrailCounter = product.auditTrailIndex.intValue();
                int i6 = stateSlot;
                int i7 = (i6 & 0x61) + (i6 | 0x61);
                stateCounter = i7 % 128;
                int i8 = i7 % 2;
            }
        }
        // Cached before the callback runs, so a provideAuditCounter call made from inside the
        // callback already sees the value and does not go back to the web.
        manager.pendingAuditCounter = auditTrailCounter;
        callback.result(auditTrailCounter, null);
        int i5 = stateSlot;
        int i6 = i5 & 0x3b;
        int i7 = ((i5 | 0x3b) & ~i6) + (i6 << 1);
        stateCounter = i7 % 128;
        int i8 = i7 % 2;
        return null;
    }

    /**
     * Handler for case 5 (onTimeManaged). It logs a time-management error, forwards a non-null
     * date to onDeviceDiscovered (case 3), and then clears shouldUpdateProductData.
     */
    private static Object handleTimeResult(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        Date date = (Date) os[1];
        Exception e = (Exception) os[2];
        int counter = stateCounter;
        int i = (counter ^ 3) - ~-(-((counter & 3) << 1)) - 1;
        stateSlot = i % 128;
        l1: {
            if (i % 2 == 0) {
                int i1 = 60 / 0;
                if (e == null) {
                    break l1;
                }
            } else if (e == null) {
                break l1;
            }
            int i1 = ((counter | 0xd) << 1) - (counter ^ 0xd);
            stateSlot = i1 % 128;
            int i2 = i1 % 2;
            Logger.debugException(e);
            int counter1 = stateCounter;
            int i3 = counter1 & 0x19;
            int i4 = -(-(counter1 ^ 0x19 | i3));
            int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
            stateSlot = i5 % 128;
            int i6 = i5 % 2;
        }
        // The date is forwarded even when an error was also reported, because the error check and
        // the date check are independent.
        if (date != null) {
            int i1 = stateCounter + 87;
            stateSlot = i1 % 128;
            int i2 = i1 % 2;
            dispatch(new Object[]{manager, date}, -2100539337, 2100539340,
                    System.identityHashCode(manager));
            int counter1 = stateCounter;
            int i3 = (counter1 ^ 0x6c) + ((counter1 & 0x6c) << 1) - 1;
            stateSlot = i3 % 128;
            int i4 = i3 % 2;
        }
        // Cleared on every completion, success or failure, so isUpdateDue stops forcing
        // keep-alives once time management has answered.
        manager.shouldUpdateProductData = false;
        int counter1 = stateCounter;
        int i1 = (counter1 | 0x55) << 1;
        int i2 = -(counter1 ^ 0x55);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateSlot = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Handler for case 10 (onAuditCounterReady). It passes the manager, product and audit counter
     * to readStopCounter (case 34), which reads the product's firmware counter. The error in os[3]
     * is not inspected, so a null counter travels on and ends the chain in case 26 without a trail
     * read.
     */
    private static Object verifyCommandQueue(Object[] os) {
        Object[] os1 = new Object[3];
        ProductManager manager = (ProductManager) os[0];
        os1[0] = manager;
        os1[1] = (MLProduct) os[1];
        os1[2] = (Integer) os[2];
        Exception e = (Exception) os[3];
        int counter = stateCounter;
        int i = counter & 0x71;
        int i1 = counter ^ 0x71 | i;
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        stateSlot = i2 % 128;
        int i3 = i2 % 2;
        dispatch(os1, 1984221265, -1984221231, System.identityHashCode(manager));
        int identityHashCode = System.identityHashCode(manager);
        int i4 = ~identityHashCode & 0xcce22f3a | 0x331dd0c5 & identityHashCode;
        int i5 = 0xcce22f3a & identityHashCode;
        int i6 = ~(i4 & i5 | i4 ^ i5);
        int i7 = (i6 & 0x1104045 | 0x1104045 ^ i6) * 336;
        int i8 = (~i7 & 0xe7f959a | 0xf1806a65 & i7) - ~-(-((i7 & 0xe7f959a) << 1)) - 1;
        int i9 = 0x8df24865 & identityHashCode;
        int i10 = ~(i9 | ~i9 & (0x8df24865 | identityHashCode));
        int i11 = 0x4000271a & i10;
        int i12 = ((i10 | 0x4000271a) & ~i11 | i11) * -168;
        int i13 = i8 ^ i12;
        int i14 = ((i8 & i12 | i13) << 1) - i13;
        int i15 = ~identityHashCode;
        int i16 = ~(i15 & 0x8df24865 | i15 ^ 0x8df24865);
        int i17 = 0xcce22f3a ^ i16;
        int i18 = i16 & 0xcce22f3a;
        int i19 = (i18 & i17 | i17 ^ i18) * 168;
        int i20 = ((i14 | i19) << 1) - (i19 ^ i14);
        int identityHashCode1 = System.identityHashCode(manager);
        int i21 = ~(0x11485572 ^ identityHashCode1 | 0x11485572 & identityHashCode1);
        int i22 = 0x92653f4e & i21;
        int i23 = (i21 | 0x92653f4e) & ~i22;
        int i24 = (i23 & i22 | i23 ^ i22) * 262;
        int i25 = (0x3c78417a ^ i24) + ((i24 & 0x3c78417a) << 1);
        int i26 = (0x961b18d7 & i25 | ~i25 & 0x69e4e728) - ~((i25 & 0x69e4e728) << 1) - 1;
        int i27 = (identityHashCode1 | ~identityHashCode1) & ~identityHashCode1;
        int i28 = 0x11485572 & i27;
        int i29 = (i27 | 0x11485572) & ~i28;
        int i30 = ~(i29 & i28 | i29 ^ i28);
        int i31 = i30 & 0x10401542;
        int i32 = (i30 | 0x10401542) & ~i31;
        int i33 = i32 & i31 | i32 ^ i31;
        int i34 = 0x7ddad5f3 & i33 | ~i33 & 0x82252a0c;
        int i35 = i33 & 0x82252a0c;
        int i36 = (i35 & i34 | i34 ^ i35) * 262;
        int i37 = i26 & i36;
        int i38 = i36 ^ i26 | i37;
        if (i20 > ((i37 | i38) << 1) - (i38 ^ i37)) {
            throw null;
        }
        return null;
    }

    /**
     * Default handler, used by runSleepCheck and restartAsleepCountdown. The countdown is not
     * started on the caller's thread; it is posted to the looper of LockStateManager's timer
     * thread, where startAsleepCountdown runs case 23.
     */
    private static Object scheduleCheck(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        new Handler(LockStateManager.timerThreads().getLooper()).post(() -> manager.startAsleepCountdown());
        int identityHashCode = System.identityHashCode(manager);
        int i = 0xbdfb3fbf ^ identityHashCode;
        int i1 = ~identityHashCode;
        int i2 = 0xbdfb3fbf & identityHashCode;
        int i3 = ~(i2 & i | i ^ i2);
        int i4 = i1 & 0x6264c4c9 | i1 ^ 0x6264c4c9;
        int i5 = i4 & 0x5e8ff846 | i4 ^ 0x5e8ff846;
        int i6 = (i5 | ~i5) & ~i5;
        int i7 = i3 & i6;
        int i8 = -~(((i3 | i6) & ~i7 | i7) * -318);
        int i9 = (0xfe9eb255 ^ i8) + ((i8 & 0xfe9eb255) << 1) - 1;
        int i10 = ~(0x6264c4c9 ^ identityHashCode | 0x6264c4c9 & identityHashCode);
        int i11 = -(-((i10 & 0x1c8b3806 | 0x1c8b3806 ^ i10) * -318));
        int i12 = i9 & i11;
        int i13 = i12 + (i11 ^ i9 | i12);
        int i14 = ~(identityHashCode & 0x9d9b3b36 | 0x9d9b3b36 ^ identityHashCode);
        int i15 = (i14 & 0xa17007b9 | 0xa17007b9 ^ i14) * 318;
        int i16 = i13 & i15;
        int i17 = (i13 ^ i15 | i16) << 1;
        int i18 = -((i15 | i13) & ~i16);
        int i19 = ((i17 | i18) << 1) - (i18 ^ i17);
        int identityHashCode1 = System.identityHashCode(manager);
        int i20 = ~identityHashCode1;
        int i21 = 0x2f6de76f ^ i20;
        int i22 = i20 & 0x2f6de76f;
        int i23 = ~(i22 & i21 | i21 ^ i22);
        int i24 = 0xd29fd9b2 & i23 | ~i23 & 0x2d60264d;
        int i25 = i23 & 0x2d60264d;
        int i26 = (i25 & i24 | i24 ^ i25) * -591;
        int i27 = (0xe57114c4 ^ i26) + ((i26 & 0xe57114c4) << 1);
        int i28 = identityHashCode1 & 0x2d65e74d;
        int i29 = (identityHashCode1 | 0x2d65e74d) & ~i28 | i28;
        int i30 = i29 ^ 0x2f68266f;
        int i31 = i29 & 0x2f68266f;
        int i32 = -(-((i31 & i30 | i30 ^ i31) * 591));
        if (i19 <= ((i27 ^ i32 | i27 & i32) << 1) - ~-(i32 & ~i27 | ~i32 & i27) - 1) {
            int i33 = 26 / 0;
        }
        return null;
    }

    /**
     * Handler for case 3, reached from applyTimeResult and handleTimeResult with the date from
     * time management. It first checks connectivity through hasNetworkConnection (case 29) and the
     * licenses, then logs an encounter.
     */
    private static Object onDeviceDiscovered(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        Date date = (Date) os[1];
        int counter = stateCounter;
        int i = counter & ~0x3f | ~counter & 0x3f;
        int i1 = -(-((counter & 0x3f) << 1));
        int i2 = (i & i1) + (i1 | i);
        stateSlot = i2 % 128;
        int i3 = i2 % 2;
        if ((Boolean) dispatch(new Object[0], 1703673544, -1703673515, (int) System.currentTimeMillis())) {
            int i4 = stateSlot;
            int i5 = i4 & 0x1b;
            int i6 = (i4 | 0x1b) & ~i5;
            int i7 = i5 << 1;
            int i8 = (i6 ^ i7) + ((i6 & i7) << 1);
            stateCounter = i8 % 128;
            int i9 = i8 % 2;
            // Event reporting needs both connectivity and the EnableTelemetry license.
            // ReceiveAuditEvents then decides whether EventReporter gets the scanner delegate from
            // MLBluetoothSDK or null.
            if (LicenseManager.isCommandAllowed(CommandType.EnableTelemetry)) {
                int counter1 = stateCounter;
                int i10 = (counter1 | 0x37) << 1;
                int i11 = -(counter1 ^ 0x37);
                int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
                stateSlot = i12 % 128;
                int i13 = i12 % 2;
                if (LicenseManager.isCommandAllowed(CommandType.ReceiveAuditEvents)) {
                    int i14 = stateSlot;
                    int i15 = i14 ^ 0x73;
                    int i16 = (i14 & 0x73 | i15) << 1;
                    int i17 = -i15;
                    int i18 = ((i16 | i17) << 1) - (i16 ^ i17);
                    stateCounter = i18 % 128;
                    if (i18 % 2 != 0) {
                        EventReporter.dispatch(new Object[]{MLBluetoothSDK.getScannerDelegate(),
                                (MLCommandCallback<String>) ProductManager::logAuditFailure},
                                -1585278878, 1585278881, (int) System.currentTimeMillis());
                        int i19 = 50 / 0;
                    } else {
                        EventReporter.dispatch(new Object[]{MLBluetoothSDK.getScannerDelegate(),
                                (MLCommandCallback<String>) ProductManager::logLockStateFailure},
                                -1585278878, 1585278881, (int) System.currentTimeMillis());
                    }
                } else {
                    EventReporter.dispatch(new Object[]{null,
                            (MLCommandCallback<String>) ProductManager::logBluetoothFailure}, -1585278878, 1585278881,
                            (int) System.currentTimeMillis());
                    int counter2 = stateCounter;
                    int i14 = ((counter2 | 0x4e) << 1) - (counter2 ^ 0x4e) - 1;
                    stateSlot = i14 % 128;
                    int i15 = i14 % 2;
                }
            }
        }
        // Encounter logging checks EnableTelemetry again on its own and does not depend on
        // connectivity, so an offline device still logs an encounter when a date is present.
        if (LicenseManager.isCommandAllowed(CommandType.EnableTelemetry)) {
            int i4 = stateCounter + 39;
            stateSlot = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            if (date != null) {
                manager.encounterManager.logEncounter(date, new ScanResultCallback(manager));
                int counter1 = stateCounter;
                int i5 = counter1 ^ 0x41;
                int i6 = -(-((counter1 & 0x41) << 1));
                int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
                stateSlot = i7 % 128;
                int i8 = i7 % 2;
            }
        }
        int i4 = stateSlot;
        int i5 = (i4 ^ 0x65) - ~((i4 & 0x65) << 1) - 1;
        stateCounter = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Handler for case 8 (onScanResult): decides whether a scan result should lead to a
     * connection. checkFactoryResetDelay (case 32) and an active factory reset are tested first;
     * otherwise the scanner delegate's answer is returned.
     */
    private static Object evaluateScanResult(Object[] os) {
        boolean z = false;
        ProductManager manager = (ProductManager) os[0];
        IMLLockScannerDelegate delegate = (IMLLockScannerDelegate) os[1];
        ClientDevice device = (ClientDevice) os[2];
        ScanResult result = (ScanResult) os[3];
        int i = stateSlot;
        int i1 = (-1 << 1) - ~((i & 0x7e) + (i | 0x7e));
        stateCounter = i1 % 128;
        l1: {
            if (i1 % 2 != 0) {
                boolean booleanValue = (Boolean) dispatch(new Object[]{manager}, 27863976, -27863944,
                        System.identityHashCode(manager));
                int i2 = 6 / 0;
                if (!booleanValue) {
                    break l1;
                }
            } else if (!(Boolean) dispatch(new Object[]{manager}, 27863976, -27863944,
                    System.identityHashCode(manager))) {
                break l1;
            }
            int identityHashCode = System.identityHashCode(manager);
            int i2 = ~identityHashCode;
            int i3 = 0x534d6f5e & i2 | 0xacb290a1 & identityHashCode;
            int i4 = 0x534d6f5e & identityHashCode;
            int i5 = ~(i4 & i3 | i3 ^ i4);
            int i6 = ~i5 & 0xa4020081 | 0x5bfdff7e & i5;
            int i7 = i5 & 0xa4020081;
            int i8 = -(-((i7 & i6 | i6 ^ i7) * -283));
            int i9 = (0x3ad97154 ^ i8 | 0x3ad97154 & i8) << 1;
            int i10 = -(i8 & 0xc5268eab | 0x3ad97154 & ~i8);
            int i11 = (i9 & i10) + (i10 | i9);
            int i12 = 0x26325de3 & i11 | ~i11 & 0xd9cda21c;
            int i13 = (i11 & 0xd9cda21c) << 1;
            int i14 = ((i12 | i13) << 1) - (i12 ^ i13);
            int i15 = ~(identityHashCode & 0xf74f6fdf | (i2 & 0xf74f6fdf | 0x8b09020 & identityHashCode)) * 283;
            int i16 = i14 & i15;
            int i17 = (i14 ^ i15 | i16) << 1;
            int i18 = -((i15 | i14) & ~i16);
            int i19 = ((i17 | i18) << 1) - (i18 ^ i17);
            int identityHashCode1 = System.identityHashCode(manager);
            int i20 = ~identityHashCode1;
            int i21 = ~(i20 & 0xf2df3b29 | 0xf2df3b29 ^ i20);
            int i22 = i21 ^ 0x520c0d6;
            int i23 = i21 & 0x520c0d6;
            int i24 = i23 & i22 | i22 ^ i23;
            int i25 = ~identityHashCode1;
            int i26 = i25 & 0x9ac00c28;
            int i27 = (i25 | 0x9ac00c28) & ~i26 | i26;
            int i28 = (i27 | ~i27) & ~i27;
            int i29 = -(-((i24 & i28 | i24 ^ i28) * -397));
            int i30 = ((0x7df36d4 | i29) << 1) - (i29 ^ 0x7df36d4);
            int i31 = (i30 ^ 0xc34f423) + ((0xc34f423 & i30) << 1) - 1;
            int i32 = identityHashCode1 ^ 0x520c0d6;
            int i33 = identityHashCode1 & 0x520c0d6;
            int i34 = i33 & i32 | i32 ^ i33;
            int i35 = i34 & 0x92c00828;
            int i36 = (i34 | 0x92c00828) & ~i35;
            int i37 = -(-((i36 & i35 | i36 ^ i35) * 397));
            return i19 <= ((i31 | i37) << 1) - (i37 ^ i31) ? true : z;
        }
        if (manager.factoryResetSync.isInFactoryReset()) {
            int i2 = stateSlot;
            int i3 = i2 ^ 0x5b;
            int i4 = -(-((i2 & 0x5b) << 1));
            int i5 = (i3 & i4) + (i4 | i3);
            stateCounter = i5 % 128;
            return i5 % 2 == 0 ? true : z;
        }
        // The delegate receives the device id string and the RSSI of this scan result, and on this
        // path its answer is the result.
        boolean shouldConnect = delegate.shouldConnect(device.getDeviceIdString(), result.getRssi());
        int identityHashCode = System.identityHashCode(manager);
        int i2 = ~(0x658571b6 ^ identityHashCode | 0x658571b6 & identityHashCode);
        int i3 = 0x70bf94ef ^ i2;
        int i4 = i2 & 0x70bf94ef;
        int i5 = -(-((i4 & i3 | i3 ^ i4) * -964));
        int i6 = 0x70a79839 & i5;
        int i7 = (i5 | 0x70a79839) & ~i6;
        int i8 = i6 << 1;
        int i9 = ~identityHashCode;
        int i10 = i9 & 0x658571b6 | 0x658571b6 ^ i9;
        int i11 = (i10 | ~i10) & ~i10;
        int i12 = ((i7 | i8) << 1) - (i7 ^ i8) - ~-~-(-((i11 & 0x103a8449 | i11 ^ 0x103a8449) * -964)) - 2;
        int identityHashCode1 = System.identityHashCode(manager);
        int i13 = 0xf736bf93 & identityHashCode1;
        int i14 = (0xf736bf93 | identityHashCode1) & ~i13;
        int i15 = i14 & i13 | i14 ^ i13;
        int i16 = -(-(((i15 | ~i15) & ~i15) * 521));
        int i17 = (0x268d0bd4 | i16) << 1;
        int i18 = -(i16 & 0xd972f42b | 0x268d0bd4 & ~i16);
        int i19 = (i17 ^ i18) + ((i18 & i17) << 1) + 1230601692;
        int i20 = ~identityHashCode1;
        int i21 = i20 & 0xc636b703 | 0xc636b703 ^ i20;
        int i22 = i21 ^ 0x73049d92;
        int i23 = i21 & 0x73049d92;
        int i24 = ~(i23 & i22 | i22 ^ i23);
        int i25 = ~i24 & 0x42049502 | 0xbdfb6afd & i24;
        int i26 = i24 & 0x42049502;
        int i27 = -(-((i26 & i25 | i25 ^ i26) * 521));
        if (i12 <= (~i27 & i19 | ~i19 & i27) - ~-(-((i27 & i19) << 1)) - 1) {
            throw null;
        }
        return shouldConnect;
    }

    /**
     * Handler for case 12, the removeIf predicate behind clearAuditTrailCommands; true marks a
     * command for removal.
     */
    private static Object shouldQueueCommand(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        BaseCommand command = (BaseCommand) os[1];
        int counter = stateCounter;
        int i = (counter ^ 0x2c) + ((counter & 0x2c) << 1) - 1;
        stateSlot = i % 128;
        if (i % 2 == 0) {
            boolean z = command instanceof ReadAuditTrail;
            throw null;
        }
        // Only ReadAuditTrail and ReadAuditTrailEventIndex commands are removable, and never the
        // current head, which is compared by identity. Example: with queue [ReadAuditTrail A,
        // KeepAlive, ReadAuditTrailEventIndex B], only B is removed.
        if (!(command instanceof ReadAuditTrail) && !(command instanceof ReadAuditTrailEventIndex)
                || command == manager.commandQueue.peek()) {
            int i1 = stateSlot;
            int i2 = (i1 ^ 0x73) + ((i1 & 0x73) << 1);
            stateCounter = i2 % 128;
            int i3 = i2 % 2;
            return Boolean.FALSE;
        }
        int i1 = stateSlot;
        int i2 = (i1 ^ 0x59) + ((i1 & 0x59) << 1);
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        return true;
    }

    /**
     * The selector sum is 0, so the default arm, scheduleCheck, posts the asleep countdown to the
     * timer thread.
     */
    private void runSleepCheck() {
        dispatch(new Object[]{this}, -1847596229, 1847596229, System.identityHashCode(this));
    }

    /**
     * Case 30 (348169704 - 348169674): stores the flag on the given manager and returns the value
     * it was given.
     */
    public static boolean setLockStateFlag(ProductManager manager, boolean z) {
        return (Boolean) dispatch(new Object[]{manager, Boolean.valueOf(z)}, 348169704, -348169674,
                (int) System.currentTimeMillis());
    }

    /**
     * Case 4 (-1510120065 + 1510120069): returns either the product's keep-alive callback or a
     * no-op, as chosen in resolveKeepAliveCallback.
     */
    private MLCommandCallback<String> getKeepAliveCallback() {
        return (MLCommandCallback) dispatch(new Object[]{this}, -1510120065, 1510120069,
                System.identityHashCode(this));
    }

    /**
     * Case 31: passes the StartSession outcome and the caller's runnable to finishSession.
     */
    private void onSessionResult(Runnable runnable, String s, Exception e) {
        dispatch(new Object[]{this, runnable, s, e}, -1831704816, 1831704847,
                System.identityHashCode(this));
    }

    /**
     * Case 18 (917340521 - 917340503): reportDisconnectError, which casts its arguments and only
     * updates the counters.
     */
    private static void recordBluetoothFailure(String s, Exception e) {
        dispatch(new Object[]{s, e}, 917340521, -917340503, (int) System.currentTimeMillis());
    }

    /**
     * Case 19: checkFirmwareCommand. It is true for WriteAuthenticatedCommand, StartSession,
     * Disconnect and KeepAlive, the only commands validateCommand lets through while the product
     * is in bootloader mode.
     */
    private static boolean isBootloaderCommand(BaseCommand<?> command) {
        return (Boolean) dispatch(new Object[]{command}, -303527938, 303527957,
                (int) System.currentTimeMillis());
    }

    /**
     * Case 29: hasNetworkConnection. Any exception from the SDK context or the network query
     * yields false.
     */
    private static boolean isOnline() {
        return (Boolean) dispatch(new Object[0], 1703673544, -1703673515,
                (int) System.currentTimeMillis());
    }

    /**
     * Case 24: checkProductUpdate, which passes on to case 7 and so starts the audit-counter chain
     * for the given product.
     */
    public static void configureProduct(ProductManager manager, MLProduct product) {
        dispatch(new Object[]{manager, product}, 1690701502, -1690701478,
                (int) System.currentTimeMillis());
    }

    /**
     * Case 2: reportFailureState, which only updates the counters.
     */
    private static void recordConnectFailure(String s, Exception e) {
        dispatch(new Object[]{s, e}, -29116519, 29116521, (int) System.currentTimeMillis());
    }

    /**
     * Case 15: callback for readAndSendTrail. A successful send stores the returned index as the
     * device's audit trail index.
     */
    private static void onAuditTrailSent(MLProduct product, Integer integer, Exception e) {
        dispatch(new Object[]{product, integer, e}, 2101226803, -2101226788,
                (int) System.currentTimeMillis());
    }

    /**
     * Case 25: arguments are cast and dropped.
     */
    private static void recordDisconnectFailure(String s, Exception e) {
        dispatch(new Object[]{s, e}, -1004887566, 1004887591, (int) System.currentTimeMillis());
    }

    /**
     * Case 35: starts time management with shouldUpdateProductData raised. addStateChecks runs it
     * from a background job.
     */
    private void handleScanFailed() {
        dispatch(new Object[]{this}, -1606910652, 1606910687, System.identityHashCode(this));
    }

    /**
     * Case 22: isUpdateDue, checked against the keep-alive deadline computed in nextCommand.
     */
    private boolean isCheckDue(Date date) {
        return (Boolean) dispatch(new Object[]{this, date}, -630377330, 630377352,
                System.identityHashCode(this));
    }

    /**
     * Case 12: the removeIf predicate used for audit-trail cleanup.
     */
    private boolean shouldRemoveCommand(BaseCommand command) {
        return (Boolean) dispatch(new Object[]{this, command}, 1410445422, -1410445410,
                System.identityHashCode(this));
    }

    /**
     * Case 16: asks the web service for the audit counter.
     */
    private void requestAuditCounter(MLProduct product, MLCommandCallback<Integer> callback) {
        dispatch(new Object[]{this, product, callback}, -450211321, 450211337,
                System.identityHashCode(this));
    }

    /**
     * Case 33: checkStateCounter, which nextCommand calls after each keep-alive.
     */
    private void checkStates() {
        dispatch(new Object[]{this}, 2111182035, -2111182002, System.identityHashCode(this));
    }

    /**
     * Case 17: reads and sends the audit trail using the stored firmwareCounter.
     */
    private void readAuditTrail(MLProduct product, Integer integer) {
        dispatch(new Object[]{this, product, integer}, -2131593763, 2131593780,
                System.identityHashCode(this));
    }

    /**
     * Case 7: starts the audit-counter chain.
     */
    private void fetchAuditCounter(MLProduct product) {
        dispatch(new Object[]{this, product}, -1815794521, 1815794528, System.identityHashCode(this));
    }

    /**
     * Case 32: returns factoryResetSync.isInFactoryResetDelay(), not a general readiness state.
     */
    private boolean isReady() {
        return (Boolean) dispatch(new Object[]{this}, 27863976, -27863944, System.identityHashCode(this));
    }

    /**
     * Case 21: reportLockStateError, counters only.
     */
    private static void recordAuditFailure(String s, Exception e) {
        dispatch(new Object[]{s, e}, 794108722, -794108701, (int) System.currentTimeMillis());
    }

    /**
     * Case 23: starts a new ScanCountdownTimer on the calling thread. scheduleCheck is what moves
     * this call onto the timer thread.
     */
    private void startAsleepCountdown() {
        dispatch(new Object[]{this}, 1551491915, -1551491892, System.identityHashCode(this));
    }

    /**
     * Case 5: receives the time-management result.
     */
    private void onTimeManaged(Date date, Exception e) {
        dispatch(new Object[]{this, date, e}, 598614574, -598614569, System.identityHashCode(this));
    }

    /**
     * Case 1: arguments are cast and dropped.
     */
    private static void recordFailure(String s, Exception e) {
        dispatch(new Object[]{s, e}, -1269630356, 1269630357, (int) System.currentTimeMillis());
    }

    /**
     * Case 26: receives the firmware-counter result together with the audit counter read earlier.
     */
    private void onStopCounterRead(Integer integer, MLProduct product, Integer integer1, Exception e) {
        dispatch(new Object[]{this, integer, product, integer1, e}, -1456060057, 1456060083,
                System.identityHashCode(this));
    }

    /**
     * Case 11: receives the web audit-counter response.
     */
    private void onAuditCounterResponse(MLProduct product, MLCommandCallback callback, AuditEventIndexResponse response,
            Exception e) {
        dispatch(new Object[]{this, product, callback, response, e}, 149982982, -149982971,
                System.identityHashCode(this));
    }

    /**
     * Case 13 (2099523837 - 2099523824): the result comes from hasQueuedFirmwareUpdate. It is true
     * when a FirmwareUpdateCommand is queued and is not a reading of the deviceDiscovered field.
     */
    public final boolean isDeviceDiscovered() {
        return (Boolean) dispatch(new Object[]{this}, 2099523837, -2099523824,
                System.identityHashCode(this));
    }

    /**
     * Case 27: validateCommand. A false result means the command was rejected; command.fail has
     * already been called except for a null command or a firmware update after a canceled factory
     * reset.
     */
    private boolean isHeadCommand(BaseCommand<?> command) {
        return (Boolean) dispatch(new Object[]{this, command}, 713015420, -713015393,
                System.identityHashCode(this));
    }

    /**
     * Case 34: reads the product's firmware counter and carries the audit counter along.
     */
    private void updateFirmwareCounter(MLProduct product, Integer integer) {
        dispatch(new Object[]{this, product, integer}, 1984221265, -1984221231,
                System.identityHashCode(this));
    }

    /**
     * Case 28: loadLockCounter.
     */
    private void startAuditRead(MLProduct product) {
        dispatch(new Object[]{this, product}, -1271675417, 1271675445, System.identityHashCode(this));
    }

    /**
     * Case 3: onDeviceDiscovered with the date from time management.
     */
    private void applyTimeResult(Date date) {
        dispatch(new Object[]{this, date}, -2100539337, 2100539340, System.identityHashCode(this));
    }

    /**
     * Handler for case 2 (logConnectFailure). It casts the message and exception and only advances
     * the counters.
     */
    private static Object reportFailureState(Object[] os) {
        String s = (String) os[0];
        Exception e = (Exception) os[1];
        int i = stateSlot;
        int i1 = (i | 7) << 1;
        int i2 = -(i ^ 7);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Case 6: returns the live AtomicInteger shared with nextCommand and restartAsleepCountdown.
     */
    public static AtomicInteger getDisconnectCounter(ProductManager manager) {
        return (AtomicInteger) dispatch(new Object[]{manager}, 1699143569, -1699143563,
                (int) System.currentTimeMillis());
    }

    /**
     * Case 10: continues the audit chain with the resolved counter.
     */
    private void onAuditCounterReady(MLProduct product, Integer integer, Exception e) {
        dispatch(new Object[]{this, product, integer, e}, 874055295, -874055285,
                System.identityHashCode(this));
    }

    /**
     * Case 9: reportTimeError, counters only.
     */
    private static void recordStateFailure(String s, Exception e) {
        dispatch(new Object[]{s, e}, -1074024776, 1074024785, (int) System.currentTimeMillis());
    }

    /**
     * Case 20: answers from the cached counter, or makes a web request.
     */
    private void getAuditCounter(MLProduct product, MLCommandCallback<Integer> callback) {
        dispatch(new Object[]{this, product, callback}, -335747746, 335747766,
                System.identityHashCode(this));
    }

    /**
     * Case 14: clears all audit-trail progress for the device, both queued and stored.
     */
    public final void refreshVisibility() {
        dispatch(new Object[]{this}, 154532821, -154532807, System.identityHashCode(this));
    }

    public ProductManager(MLProduct product) {
        this.product = product;
        // The queue is created before the helpers, which receive this manager and may reach the
        // queue later.
        commandQueue = new LinkedBlockingQueue<>();
        timeManager = new ProductTimeManager(this);
        auditTrailManager = new ProductAuditTrailManager(this);
        encounterManager = new ProductEncounterManager(this);
        firmwareManager = new FirmwareManager(this.product);
        factoryResetManager = new FactoryResetManager(this);
        legacyFactoryResetManager = new LegacyFactoryResetManager(this);
        int keepAliveIntervalSeconds;
        int i;
        int i1;
        int i2;
        int i3;
        int i4;
        int i5;
        int i6;
        int i7;
        int i8;
        int i9;
        int i10;
        int i11;
        int i12;
        int i13;
        int i14;
        int i15;
        int i16;
        int i17;
        int i18;
        int i19;
        int i20;
        int i21;
        int i22;
        int i23;
        int i24;
        int i25;
        int i26;
        int i27;
        int i28;
        int i29;
        int i30;
        int i31;
        int i32;
        int i33;
        int i34;
        int i35;
        int i36;
        int i37;
        int i38;
        int i39;
        int i40;
        int i41;
        // Starting value for the state-check countdown, computed from the keep-alive interval and
        // the current clock. Traced with an interval of 0 and a clock reading of 0, it gives 1.
        // addStateChecks overwrites it with interval + 1 after a successful session.
        stateCheckCounter = new AtomicInteger((((i24 = (((i13 = (((i5 = (((i3 = ((i1 = (keepAliveIntervalSeconds = product.getKeepAliveIntervalSeconds())
                * 989) | 0xfffff849) & ~(i2 = ~0x7b6 & i1)) | (i4 = -(-(i2 << 1)))) << 1) - (i3 ^ i4))
                | (i11 = -(-(((i10 = (i8 = ~((i7 = ~(i6 = ~1 & keepAliveIntervalSeconds)
                & (0xfffffffe | keepAliveIntervalSeconds)) & i6 | i7 ^ i6)) & (i = (int) System.currentTimeMillis()))
                & (i9 = i ^ i8) | i9 ^ i10) * 988)))) & ~(i12 = i5 & i11)) - ~(i12 << 1) - 1)
                ^ (i22 = ((i17 = ~((i15 = (i14 = ~keepAliveIntervalSeconds) & ~1 | ~i14 & 1) & (i16 = i14 & 1)
                | i15 ^ i16)) & (i21 = ~((i20 = (i18 = ~i) & 1) & (i19 = i18 & ~1 | ~i18 & 1) | i19 ^ i20))
                | (~i21 & i17 | ~i17 & i21)) * -1976) | (i23 = i13 & i22)) << 1) - ((i13 | i22) & ~i23))
                | (i41 = -~((((i39 = ((i38 = (i37 = (keepAliveIntervalSeconds | (i35 = ~i))
                & ~(i36 = i35 & keepAliveIntervalSeconds)) & i36 | i37 ^ i36) | ~i38) & ~i38)
                | (i34 = (i33 = (i27 = ~((i26 = ~1 & (i25 = ~keepAliveIntervalSeconds) | keepAliveIntervalSeconds & 1)
                & i6 | i26 ^ i6)) & (i31 = ~((i30 = ((i28 = (i25 | keepAliveIntervalSeconds) & i14) | i)
                & ~(i29 = i28 & i)) & i29 | i30 ^ i29))) & (i32 = ~i31 & i27 | ~i27 & i31) | i32 ^ i33))
                & ~(i40 = i34 & i39) | i40) * 988))) << 1) - (i41 ^ i24) - 1);
        // The disconnect countdown starts at 7, the same value restartAsleepCountdown restores.
        // nextCommand lowers it to 6 when it asks for a disconnect.
        disconnectCounter = new AtomicInteger(7);
    }

    /**
     * Handler for case 30. It stores os[1] as lockStateFlag and returns that same boolean.
     */
    private static Object applyLockStateFlag(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        boolean booleanValue = (Boolean) os[1];
        int i = stateCounter + 70;
        int i1 = ~i + (i << 1);
        int i2 = i1 % 128;
        stateSlot = i2;
        int i3 = i1 % 2;
        manager.lockStateFlag = booleanValue;
        if (i3 == 0) {
            throw null;
        }
        int i4 = (i2 & 0x5b) + (i2 | 0x5b);
        stateCounter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 35 / 0;
            return booleanValue;
        }
        return booleanValue;
    }

    /**
     * Handler for case 22. True makes nextCommand send a keep-alive and run the state checks;
     * false makes it disconnect.
     */
    private static Object isUpdateDue(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        Date date = (Date) os[1];
        int i = stateSlot + 23;
        int i1 = i % 128;
        stateCounter = i1;
        if (i % 2 != 0) {
            boolean shouldUpdateProductData = manager.shouldUpdateProductData;
            throw null;
        }
        if (!manager.shouldUpdateProductData) {
            int i2 = i1 ^ 0x23;
            int i3 = (i1 & 0x23) << 1;
            int i4 = (i2 & i3) + (i2 | i3);
            stateSlot = i4 % 128;
            if (i4 % 2 == 0) {
                boolean inFirmwareUpdate = manager.inFirmwareUpdate;
                throw null;
            }
            // False requires all of these: no pending product-data update, no firmware update, no
            // factory reset on the product's manager, and either autoDisconnect on or the deadline
            // reached. Example: interval 30 s and last check at time T give a deadline of T+30 s;
            // at T+20 s with autoDisconnect off the answer is true, and at T+31 s it is false.
            if (!manager.inFirmwareUpdate && !manager.product.manager.isInFactoryReset()) {
                int i5 = stateSlot;
                int i6 = (-1 << 1) - ~(((i5 | 0x1a) << 1) - (i5 ^ 0x1a));
                stateCounter = i6 % 128;
                int i7 = i6 % 2;
                if (manager.product.autoDisconnect || !new Date().before(date)) {
                    int i8 = stateSlot;
                    int i9 = i8 & 0x67;
                    int i10 = ((i8 | 0x67) & ~i9) + (i9 << 1);
                    stateCounter = i10 % 128;
                    if (i10 % 2 != 0) {
                        int i11 = 56 / 0;
                        return Boolean.FALSE;
                    }
                    return Boolean.FALSE;
                }
            }
        }
        int counter = stateCounter;
        int i2 = counter & 5;
        int i3 = i2 + (counter ^ 5 | i2);
        stateSlot = i3 % 128;
        int i4 = i3 % 2;
        return Boolean.TRUE;
    }

    /**
     * These public static wrappers exist so they can be passed as MLCommandCallback method
     * references, as nextCommand does with logFailure.
     */
    public static void logFailure(String s, Exception e) {
        recordFailure(s, e);
    }

    /**
     * Entry point for the background job started in addStateChecks; it leads to case 35.
     */
    public static void scanFailed(ProductManager manager) {
        manager.handleScanFailed();
    }

    /**
     * Handler for case 15. On success it stores the index returned by the trail send as the
     * device's audit trail index. On error nothing is stored, so the next resolveAuditCounter
     * starts from the old value.
     */
    private static Object updateLockCounterIndex(Object[] os) {
        MLProduct product = (MLProduct) os[0];
        Integer number = (Integer) os[1];
        Exception e = (Exception) os[2];
        int i = stateSlot;
        int i1 = i ^ 0xf;
        int i2 = -(-((i & 0xf) << 1));
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateCounter = i3 % 128;
        l1: {
            if (i3 % 2 != 0) {
                int i4 = 41 / 0;
                if (e != null) {
                    break l1;
                }
            } else if (e != null) {
                break l1;
            }
            LockCounterData.updateLockCounterAuditTrailIndex(product.deviceId, number.intValue());
            int i4 = stateSlot;
            int i5 = i4 & 0x21;
            int i6 = (i4 | 0x21) & ~i5;
            int i7 = -(-(i5 << 1));
            int i8 = ((i6 | i7) << 1) - (i6 ^ i7);
            stateCounter = i8 % 128;
            int i9 = i8 % 2;
        }
        int i4 = stateCounter + 77;
        stateSlot = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 91 / 0;
        }
        return null;
    }

    /**
     * Handler for case 13: a linear scan that stops at the first FirmwareUpdateCommand. An empty
     * queue answers false without iterating.
     */
    private static Object hasQueuedFirmwareUpdate(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        int i = stateSlot;
        int i1 = (i | 1) << 1;
        int i2 = -(~i & 1 | i & ~1);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateCounter = i3 % 128;
        if (i3 % 2 != 0) {
            manager.commandQueue.isEmpty();
            throw null;
        }
        if (manager.commandQueue.isEmpty()) {
            int counter = stateCounter;
            int i4 = counter & 0x69;
            int i5 = i4 + (counter ^ 0x69 | i4);
            stateSlot = i5 % 128;
            int i6 = i5 % 2;
            return false;
        }
        Iterator<BaseCommand<?>> iterator = manager.commandQueue.iterator();
        int counter = stateCounter;
        int i4 = (counter & 0x34) + (counter | 0x34) - 1;
        stateSlot = i4 % 128;
        int i5 = i4 % 2;
        while (iterator.hasNext()) {
            int counter1 = stateCounter;
            int i6 = (counter1 ^ 4) + ((counter1 & 4) << 1) - 1;
            stateSlot = i6 % 128;
            if (i6 % 2 == 0) {
                boolean z = iterator.next() instanceof FirmwareUpdateCommand;
                throw null;
            }
            if (iterator.next() instanceof FirmwareUpdateCommand) {
                int i7 = stateCounter + 61;
                stateSlot = i7 % 128;
                int i8 = i7 % 2;
                return Boolean.TRUE;
            }
            int counter2 = stateCounter;
            int i7 = (counter2 & ~1 | ~counter2 & 1) - ~((counter2 & 1) << 1) - 1;
            stateSlot = i7 % 128;
            int i8 = i7 % 2;
        }
        int counter1 = stateCounter;
        int i6 = (counter1 | 0x13) << 1;
        int i7 = -(~counter1 & 0x13 | counter1 & ~0x13);
        int i8 = (i6 & i7) + (i7 | i6);
        stateSlot = i8 % 128;
        if (i8 % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    private static Object reportDisconnectError(Object[] os) {
        String s = (String) os[0];
        Exception e = (Exception) os[1];
        int i = stateSlot + 111;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Handler for case 17. firmwareCounter must already be set, which case 26 does just before.
     * The result of the send goes to onAuditTrailSent, which stores the new index.
     */
    private static Object readTrailForFirmware(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        MLProduct product = (MLProduct) os[1];
        Integer number = (Integer) os[2];
        int counter = stateCounter;
        int i = (counter ^ 0x6b) + ((counter & 0x6b) << 1);
        stateSlot = i % 128;
        int i1 = i % 2;
        manager.auditTrailManager.readAndSendTrail(manager.firmwareCounter, number.intValue(),
                (integer, e) -> onAuditTrailSent(product, integer, e));
        int i2 = stateSlot;
        int i3 = (i2 & 0x17) - ~-(-(i2 | 0x17)) - 1;
        stateCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 47 / 0;
        }
        return null;
    }

    /**
     * Handler for case 27, the gatekeeper for the queue head in nextCommand. True means the
     * command may run; false means it was rejected and nextCommand pops it.
     */
    private static Object validateCommand(Object[] os) {
        boolean z = false;
        ProductManager manager = (ProductManager) os[0];
        BaseCommand command = (BaseCommand) os[1];
        int i = stateSlot;
        int i1 = (i & ~0x1d | ~i & 0x1d) + ((i & 0x1d) << 1);
        int i2 = i1 % 128;
        stateCounter = i2;
        int i3 = i1 % 2;
        if (command == null) {
            i2 += 21;
            int i4 = i2 % 128;
            stateSlot = i4;
            if (i2 % 2 == 0) {
                z = true;
            }
            int i5 = i4 & 0x31;
            int i6 = i4 ^ 0x31 | i5;
            int i7 = (i5 & i6) + (i6 | i5);
            stateCounter = i7 % 128;
            if (i7 % 2 != 0) {
                throw null;
            }
            return z;
        }
        // In bootloader mode only the command types accepted by checkFirmwareCommand pass. Any
        // other command fails with MLCommandNotAvailableError.
        if (manager.product.inBootLoaderMode) {
            int i4 = i2 & 0x5f;
            int i5 = -(-(i2 ^ 0x5f | i4));
            int i6 = (i4 & i5) + (i5 | i4);
            stateSlot = i6 % 128;
            if (i6 % 2 == 0) {
                ((Boolean) dispatch(new Object[]{command}, -303527938, 303527957,
                        (int) System.currentTimeMillis())).booleanValue();
                throw null;
            }
            if (!(Boolean) dispatch(new Object[]{command}, -303527938, 303527957,
                    (int) System.currentTimeMillis())) {
                command.fail(new MLCommandNotAvailableError());
                int i7 = stateSlot;
                int i8 = (i7 ^ 0x69) + ((i7 & 0x69) << 1);
                stateCounter = i8 % 128;
                if (i8 % 2 != 0) {
                    throw null;
                }
                return Boolean.FALSE;
            }
        }
        l1: {
            // A firmware update found while a factory reset is canceled is rejected without
            // calling fail. popCurrentCommand then confirms the cancellation when it removes the
            // command.
            if (command instanceof FirmwareUpdateCommand) {
                int i4 = stateSlot;
                int i5 = i4 ^ 0x6d;
                int i6 = (i4 & 0x6d) << 1;
                int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
                stateCounter = i7 % 128;
                if (i7 % 2 != 0) {
                    boolean factoryResetCanceled = manager.factoryResetSync.isFactoryResetCanceled();
                    int i8 = 99 / 0;
                    if (!factoryResetCanceled) {
                        break l1;
                    }
                } else if (!manager.factoryResetSync.isFactoryResetCanceled()) {
                    break l1;
                }
                int counter = stateCounter;
                int i8 = counter & 0x33;
                int i9 = -(-(counter ^ 0x33 | i8));
                int i10 = (i8 & i9) + (i8 | i9);
                stateSlot = i10 % 128;
                int i11 = i10 % 2;
                int i12 = (counter & 0x37) + (counter | 0x37);
                stateSlot = i12 % 128;
                if (i12 % 2 == 0) {
                    int i13 = 55 / 0;
                    return Boolean.FALSE;
                }
                return Boolean.FALSE;
            }
        }
        // Each non-valid ValidationState fails the command with its own error before false is
        // returned. Expired and unrecognised states use plain Exceptions with fixed messages.
        ValidationState valid = command.isValid(manager.product);
        if (valid != ValidationState.Valid) {
            int counter = stateCounter;
            int i4 = counter & 0x6f;
            int i5 = ((counter ^ 0x6f | i4) << 1) - ~-((counter | 0x6f) & ~i4) - 1;
            stateSlot = i5 % 128;
            int i6 = i5 % 2;
            switch (valid) {
                case CommandNotAllowed:
                    {
                        command.fail(new MLCommandNotAllowedError());
                        int i7 = stateSlot;
                        int i8 = i7 & 0x27;
                        int i9 = i7 ^ 0x27 | i8;
                        int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
                        stateCounter = i10 % 128;
                        int i11 = i10 % 2;
                        return Boolean.FALSE;
                    }
                case HardwareDoesNotSupport:
                    {
                        command.fail(new MLHardwareDoesNotSupport());
                        int i7 = stateCounter + 123;
                        stateSlot = i7 % 128;
                        if (i7 % 2 == 0) {
                            throw null;
                        }
                        return Boolean.FALSE;
                    }
                case InputNotValid:
                    {
                        command.fail(new MLInputIncorrectException("Input failed validation"));
                        int i7 = stateCounter + 95;
                        stateSlot = i7 % 128;
                        int i8 = i7 % 2;
                        return Boolean.FALSE;
                    }
                case Expired:
                    {
                        command.fail(new Exception("Command is Expired"));
                        int i7 = stateSlot;
                        int i8 = i7 ^ 0x3d;
                        int i9 = ((i7 & 0x3d | i8) << 1) - i8;
                        stateCounter = i9 % 128;
                        if (i9 % 2 != 0) {
                            throw null;
                        }
                        return Boolean.FALSE;
                    }
                default:
                    {
                        command.fail(new Exception("Unexpected validation error"));
                        int i7 = stateSlot;
                        int i8 = (i7 & 0x76) + (i7 | 0x76) - 1;
                        stateCounter = i8 % 128;
                        if (i8 % 2 != 0) {
                            throw null;
                        }
                        return Boolean.FALSE;
                    }
            }
        }
        int counter = stateCounter;
        int i4 = (counter & 0x1f) + (counter | 0x1f);
        stateSlot = i4 % 128;
        int i5 = i4 % 2;
        return Boolean.TRUE;
    }

    /**
     * Handler for case 20. When pendingAuditCounter is set it answers synchronously on the calling
     * thread; otherwise it goes to the web through case 16, whose resolved answer is cached for
     * the next call.
     */
    private static Object provideAuditCounter(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        MLProduct product = (MLProduct) os[1];
        MLCommandCallback callback = (MLCommandCallback) os[2];
        int counter = stateCounter;
        int i = (counter & ~1 | ~counter & 1) + ((counter & 1) << 1);
        int i1 = i % 128;
        stateSlot = i1;
        int i2 = i % 2;
        Integer integer = manager.pendingAuditCounter;
        if (integer != null) {
            int i3 = i1 & 0x1b;
            int i4 = -(-(i1 ^ 0x1b | i3));
            int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
            stateCounter = i5 % 128;
            int i6 = i5 % 2;
            callback.result(integer, null);
            int i7 = stateSlot;
            int i8 = i7 ^ 0x61;
            int i9 = (i7 & 0x61) << 1;
            int i10 = (i8 & i9) + (i9 | i8);
            stateCounter = i10 % 128;
            if (i10 % 2 != 0) {
                throw null;
            }
            return null;
        }
        dispatch(new Object[]{manager, product, callback}, -450211321, 450211337,
                System.identityHashCode(manager));
        int counter1 = stateCounter;
        int i3 = counter1 & 0x35;
        int i4 = (counter1 | 0x35) & ~i3;
        int i5 = i3 << 1;
        int i6 = (i4 & i5) + (i4 | i5);
        stateSlot = i6 % 128;
        int i7 = i6 % 2;
        return null;
    }

    /**
     * Handler for case 19. The nested instanceof tests fall through to true for any of the four
     * accepted types and return false only after all four fail.
     */
    private static Object checkFirmwareCommand(Object[] os) {
        BaseCommand command = (BaseCommand) os[0];
        int counter = stateCounter;
        int i = counter & 0x27;
        int i1 = counter | 0x27;
        int i2 = (i ^ i1) + ((i & i1) << 1);
        stateSlot = i2 % 128;
        int i3 = i2 % 2;
        if (!(command instanceof WriteAuthenticatedCommand)) {
            counter++;
            int i4 = counter % 128;
            stateSlot = i4;
            int i5 = counter % 2;
            if (!(command instanceof StartSession)) {
                int i6 = (i4 ^ 0x44) + ((i4 & 0x44) << 1) - 1;
                int i7 = i6 % 128;
                stateCounter = i7;
                int i8 = i6 % 2;
                if (!(command instanceof Disconnect)) {
                    int i9 = i7 & ~0x59 | ~i7 & 0x59;
                    int i10 = -(-((i7 & 0x59) << 1));
                    int i11 = ((i9 | i10) << 1) - (i9 ^ i10);
                    stateSlot = i11 % 128;
                    int i12 = i11 % 2;
                    boolean z = command instanceof KeepAlive;
                    if (i12 == 0) {
                        throw null;
                    }
                    if (!z) {
                        int i13 = ((i7 | 0x2f) << 1) - (i7 ^ 0x2f);
                        stateSlot = i13 % 128;
                        if (i13 % 2 == 0) {
                            throw null;
                        }
                        return Boolean.FALSE;
                    }
                }
            }
        }
        int i4 = stateSlot + 123;
        stateCounter = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return Boolean.TRUE;
    }

    /**
     * Handler for case 33. It does nothing during bootloader mode or a firmware update. Otherwise
     * it decrements the countdown, and whenever the new value is a multiple of 3 it loads the lock
     * counter and reads the product's states.
     */
    private static Object checkStateCounter(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        int i = stateSlot;
        int i1 = ((i | 0x15) << 1) - ~-(~i & 0x15 | i & ~0x15) - 1;
        int i2 = i1 % 128;
        stateCounter = i2;
        if (i1 % 2 != 0) {
            boolean inBootLoaderMode = manager.product.inBootLoaderMode;
            throw null;
        }
        if (!manager.product.inBootLoaderMode && !manager.inFirmwareUpdate) {
            // Example: a 30 s interval makes addStateChecks set 31. Successive decrements give 30
            // (read), 29, 28, 27 (read), so reads happen on every third check. Java's % keeps the
            // sign, so below zero the test still matches -3, -6 and so on.
            if (manager.stateCheckCounter.decrementAndGet() % 3 == 0) {
                int i3 = stateSlot;
                int i4 = i3 & ~3 | ~i3 & 3;
                int i5 = (i3 & 3) << 1;
                int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
                stateCounter = i6 % 128;
                int i7 = i6 % 2;
                Object[] os1 = new Object[2];
                MLProduct product = manager.product;
                os1[0] = manager;
                os1[1] = product;
                dispatch(os1, -1271675417, 1271675445, System.identityHashCode(manager));
                ProductReadStates.read(manager.product);
                int counter = stateCounter;
                int i8 = counter & ~0x3d | ~counter & 0x3d;
                int i9 = -(-((counter & 0x3d) << 1));
                int i10 = (i8 & i9) + (i9 | i8);
                stateSlot = i10 % 128;
                int i11 = i10 % 2;
            }
            int i3 = stateSlot + 81;
            stateCounter = i3 % 128;
            int i4 = i3 % 2;
            return null;
        }
        int i3 = ((i2 | 0x2a) << 1) - (i2 ^ 0x2a);
        int i4 = ~i3 + (i3 << 1);
        stateSlot = i4 % 128;
        int i5 = i4 % 2;
        return null;
    }

    /**
     * Handler for case 28. deviceDiscovered acts as an in-progress guard: it is set before the
     * asynchronous getLockCounter call so repeated state checks do not start a second load.
     */
    private static Object loadLockCounter(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        MLProduct product = (MLProduct) os[1];
        int counter = stateCounter;
        int i = counter & 0x5f;
        int i1 = i - ~(counter ^ 0x5f | i) - 1;
        int i2 = i1 % 128;
        stateSlot = i2;
        int i3 = i1 % 2;
        if (!manager.deviceDiscovered) {
            int i4 = i2 ^ 0x33;
            int i5 = (i2 & 0x33) << 1;
            int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
            stateCounter = i6 % 128;
            if (i6 % 2 != 0) {
                boolean inBootLoaderMode = product.inBootLoaderMode;
                throw null;
            }
            // Nothing is loaded in bootloader mode or without the EnableTelemetry license, and the
            // guard stays false in those cases.
            if (!product.inBootLoaderMode) {
                if (LicenseManager.isCommandAllowed(CommandType.EnableTelemetry)) {
                    manager.deviceDiscovered = true;
                    LockCounterData.getLockCounter(manager.product.deviceId, new ProductResultCallback(manager, product));
                    int i7 = stateSlot;
                    int i8 = i7 & ~0x4f | ~i7 & 0x4f;
                    int i9 = -(-((i7 & 0x4f) << 1));
                    int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
                    stateCounter = i10 % 128;
                    int i11 = i10 % 2;
                }
                int counter1 = stateCounter;
                int i7 = (counter1 ^ 0xa) + ((counter1 & 0xa) << 1) - 1;
                stateSlot = i7 % 128;
                int i8 = i7 % 2;
                return null;
            }
        }
        int i4 = ((i2 | 0x69) << 1) - (i2 ^ 0x69);
        stateCounter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 5 / 0;
        }
        return null;
    }

    private static Object checkFactoryResetDelay(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        int i = stateSlot;
        int i1 = ((i ^ 0x25 | i & 0x25) << 1) - (~i & 0x25 | i & ~0x25);
        stateCounter = i1 % 128;
        int i2 = i1 % 2;
        FactoryResetSync factoryResetSync = manager.factoryResetSync;
        if (i2 != 0) {
            factoryResetSync.isInFactoryResetDelay();
            throw null;
        }
        return factoryResetSync.isInFactoryResetDelay();
    }

    /**
     * Handler for case 31, the StartSession result. On success the delegate is told of the
     * connection and the state reads, lock-counter load and periodic checks start; on failure the
     * runnable runs. activeSession is cleared on both paths.
     */
    private static Object finishSession(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        Runnable runnable = (Runnable) os[1];
        String s = (String) os[2];
        Exception e = (Exception) os[3];
        int i = stateSlot;
        int i1 = ((i ^ 0x7b | i & 0x7b) << 1) - (i & ~0x7b | ~i & 0x7b);
        stateCounter = i1 % 128;
        int i2 = i1 % 2;
        int i3;
        // Success order: didConnect is reported, states are read, loadLockCounter runs, and then
        // addStateChecks sets lastCheckTime and the countdown that nextCommand relies on.
        if (e == null) {
            int i4 = ((i | 0x1c) << 1) - (i ^ 0x1c) - 1;
            stateCounter = i4 % 128;
            int i5 = i4 % 2;
            MLProduct product = manager.product;
            product.delegate.didConnect(product);
            ProductReadStates.read(manager.product);
            Object[] os1 = new Object[2];
            MLProduct product1 = manager.product;
            os1[0] = manager;
            os1[1] = product1;
            dispatch(os1, -1271675417, 1271675445, System.identityHashCode(manager));
            manager.addStateChecks();
            int counter = stateCounter;
            int i6 = counter & 0x3f;
            i3 = i6 - ~(counter ^ 0x3f | i6) - 1;
        } else {
            int i4;
            // Only MLCouldNotStartSessionError reaches the delegate, as didFailToConnect. Other
            // errors are logged at debug level without a delegate call, though the runnable still
            // runs.
            if (e instanceof MLCouldNotStartSessionError) {
                Logger.log("ProductMan", "StartSession FAILED - " + e.getLocalizedMessage());
                MLProduct product = manager.product;
                product.delegate.didFailToConnect(product, e);
                int counter = stateCounter;
                i4 = ((counter | 0x3f) << 1) - (counter ^ 0x3f);
                stateSlot = i4 % 128;
            } else {
                Logger.debugException(e);
                int i5 = stateSlot;
                int i6 = i5 & 3;
                int i7 = i5 ^ 3 | i6;
                i4 = (i6 ^ i7) + ((i7 & i6) << 1);
                stateCounter = i4 % 128;
            }
            int i5 = i4 % 2;
            runnable.run();
            int counter = stateCounter;
            int i6 = counter & 1;
            int i7 = (counter | 1) & ~i6;
            int i8 = i6 << 1;
            i3 = (i7 & i8) + (i7 | i8);
        }
        stateSlot = i3 % 128;
        int i4 = i3 % 2;
        manager.activeSession = null;
        int i5 = stateCounter + 43;
        stateSlot = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return null;
    }

    public static void logBluetoothFailure(String s, Exception e) {
        recordBluetoothFailure(s, e);
    }

    public static void logConnectFailure(String s, Exception e) {
        recordConnectFailure(s, e);
    }

    public static void logAuditFailure(String s, Exception e) {
        recordAuditFailure(s, e);
    }

    public static void logLockStateFailure(String s, Exception e) {
        recordStateFailure(s, e);
    }

    public static void logDisconnectFailure(String s, Exception e) {
        recordDisconnectFailure(s, e);
    }

    private static Object reportLockStateError(Object[] os) {
        String s = (String) os[0];
        Exception e = (Exception) os[1];
        int i = stateCounter + 11;
        stateSlot = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return null;
    }

    private static Object reportTimeError(Object[] os) {
        String s = (String) os[0];
        Exception e = (Exception) os[1];
        int counter = stateCounter;
        int i = counter & 0x69;
        int i1 = counter ^ 0x69 | i;
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        stateSlot = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Handler for case 29. A null SDK context, or any exception from either query, counts as
     * offline.
     */
    private static Object hasNetworkConnection(Object[] os) {
        int i = stateSlot + 59;
        stateCounter = i % 128;
        int i1 = i % 2;
        Context mlContext;
        try {
            if (i1 != 0) {
                mlContext = MLBluetoothSDK.getMLContext();
                int i2 = 4 / 0;
            } else {
                mlContext = MLBluetoothSDK.getMLContext();
            }
        } catch (Exception e) {
            return Boolean.FALSE;
        }
        if (mlContext != null) {
            int i2 = stateSlot;
            int i3 = ((i2 | 0x7b) << 1) - (i2 ^ 0x7b);
            stateCounter = i3 % 128;
            int i4 = i3 % 2;
            boolean haveNetworkConnection;
            try {
                haveNetworkConnection = MLBluetoothSDK.haveNetworkConnection();
            } catch (Exception e) {
                return Boolean.FALSE;
            }
            if (haveNetworkConnection) {
                int i5 = stateSlot;
                int i6 = ((i5 | 5) << 1) - (i5 ^ 5);
                int i7 = i6 % 128;
                stateCounter = i7;
                int i8 = i6 % 2;
                int i9 = ((i7 ^ 0x13 | i7 & 0x13) << 1) - (~i7 & 0x13 | i7 & ~0x13);
                stateSlot = i9 % 128;
                int i10 = i9 % 2;
                return Boolean.TRUE;
            }
        }
        int counter = stateCounter;
        int i2 = (counter & ~0x35 | ~counter & 0x35) + ((counter & 0x35) << 1);
        stateSlot = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    /**
     * Handler for case 24: forwards the manager and product to case 7.
     */
    private static Object checkProductUpdate(Object[] os) {
        Object[] os1 = new Object[2];
        ProductManager manager = (ProductManager) os[0];
        os1[0] = manager;
        os1[1] = (MLProduct) os[1];
        int counter = stateCounter;
        int i = ((counter | 0x7e) << 1) - (counter ^ 0x7e);
        int i1 = ~i + (i << 1);
        stateSlot = i1 % 128;
        int i2 = i1 % 2;
        int identityHashCode = System.identityHashCode(manager);
        if (i2 == 0) {
            dispatch(os1, -1815794521, 1815794528, identityHashCode);
            throw null;
        }
        dispatch(os1, -1815794521, 1815794528, identityHashCode);
        return null;
    }

    /**
     * Handler for case 34. The audit counter in os[2] is captured in the lambda and handed back
     * with the firmware counter read, so case 26 receives both.
     */
    private static Object readStopCounter(Object[] os) {
        ProductManager manager = (ProductManager) os[0];
        MLProduct product = (MLProduct) os[1];
        Integer integer = (Integer) os[2];
        int i = stateSlot;
        int i1 = (i & 0x7b) + (i | 0x7b);
        stateCounter = i1 % 128;
        if (i1 % 2 != 0) {
            product.readFirmwareCounter((integer2, e) -> manager.onStopCounterRead(integer, product, integer2, e));
            int i2 = 88 / 0;
        } else {
            product.readFirmwareCounter((integer2, e) -> manager.onStopCounterRead(integer, product, integer2, e));
        }
        int i2 = stateSlot;
        int i3 = (i2 & 0x54) + (i2 | 0x54) - 1;
        stateCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Hands the acknowledged list straight to the firmware manager's tracked devices.
     */
    public void ackFWUpdates(List<String> list) {
        int counter = stateCounter;
        int i = counter & 0x2b;
        int i1 = (counter ^ 0x2b | i) << 1;
        int i2 = -((counter | 0x2b) & ~i);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateSlot = i3 % 128;
        int i4 = i3 % 2;
        firmwareManager.updateTrackedDevices(list);
        int i5 = stateCounter + 79;
        stateSlot = i5 % 128;
        int i6 = i5 % 2;
    }

    public void addStateChecks() {
        // Restarts the keep-alive period. nextCommand measures its deadline from this moment.
        lastCheckTime = new Date();
        AtomicInteger stateCheckCounter = this.stateCheckCounter;
        int keepAliveIntervalSeconds = product.getKeepAliveIntervalSeconds();
        int i = keepAliveIntervalSeconds & 1;
        // The expression equals interval + 1: (k ^ 1 | k & 1) is k | 1, (k | 1) & ~(k & 1) is k ^
        // 1, and 2(k | 1) - (k ^ 1) = k + 1. A 30 s interval stores 31.
        stateCheckCounter.set(((keepAliveIntervalSeconds ^ 1 | i) << 1) - ((keepAliveIntervalSeconds | 1) & ~i));
        if (!product.inBootLoaderMode) {
            int i1 = stateSlot;
            int i2 = i1 & 0x13;
            int i3 = (i1 ^ 0x13 | i2) << 1;
            int i4 = -((i1 | 0x13) & ~i2);
            int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
            int i6 = i5 % 128;
            stateCounter = i6;
            int i7 = i5 % 2;
            // With lockStateFlag false, time management is started in a background job through
            // scanFailed. Nothing is scheduled in bootloader mode.
            if (!lockStateFlag) {
                int i8 = (i6 & 0x36) + (i6 | 0x36) - 1;
                stateSlot = i8 % 128;
                if (i8 % 2 == 0) {
                    AsyncJob.doInBackground(() -> scanFailed(this));
                    int i9 = 85 / 0;
                } else {
                    AsyncJob.doInBackground(() -> scanFailed(this));
                }
                int counter = stateCounter;
                int i9 = ((counter | 0x43) << 1) - (counter ^ 0x43);
                stateSlot = i9 % 128;
                int i10 = i9 % 2;
            }
        }
        int counter = stateCounter;
        int i1 = counter & 0x43;
        int i2 = counter | 0x43;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateSlot = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Mirror of doReset for cancelling. Without a memoryMap the callback receives a
     * SessionNotInitiated FactoryResetException. An unknown product type returns without calling
     * the callback, so that caller hears nothing.
     */
    public void cancelReset(MLCommandCallback<String> callback) {
        if (memoryMap == null) {
            callback.result(null,
                    new FactoryResetException(FactoryResetExceptionType.SessionNotInitiated,
                    "You cannot reset a lock before a session with the lock has been initiated."));
            return;
        }
        int i = stateCounter + 53;
        stateSlot = i % 128;
        LockResetType type;
        if (i % 2 == 0) {
            type = LockResetType.forProductType(memoryMap.productType);
            int i1 = 36 / 0;
            if (type == null) {
                System.identityHashCode(this);
                System.identityHashCode(this);
                return;
            }
        } else {
            type = LockResetType.forProductType(memoryMap.productType);
            if (type == null) {
                System.identityHashCode(this);
                System.identityHashCode(this);
                return;
            }
        }
        // Deadbolt products cancel through FactoryResetManager and legacy products through
        // LegacyFactoryResetManager, each receiving the caller's callback.
        if (type == LockResetType.deadbolt) {
            int i1 = stateSlot;
            int i2 = i1 & 0x59;
            int i3 = (i1 | 0x59) & ~i2;
            int i4 = -(-(i2 << 1));
            int i5 = (i3 & i4) + (i3 | i4);
            stateCounter = i5 % 128;
            if (i5 % 2 != 0) {
                factoryResetManager.cancel(callback);
                throw null;
            }
            factoryResetManager.cancel(callback);
            return;
        }
        if (type == LockResetType.legacy) {
            int i1 = stateSlot;
            int i2 = (i1 & ~0x2d | ~i1 & 0x2d) - ~-(-((i1 & 0x2d) << 1)) - 1;
            stateCounter = i2 % 128;
            if (i2 % 2 != 0) {
                legacyFactoryResetManager.cancelReset(callback);
                throw null;
            }
            legacyFactoryResetManager.cancelReset(callback);
        }
        int i1 = stateCounter + 5;
        stateSlot = i1 % 128;
        int i2 = i1 % 2;
    }

    public void clearAuditTrailCommands() {
        int i = stateSlot;
        int i1 = ((i | 0x5b) << 1) - (i ^ 0x5b);
        stateCounter = i1 % 128;
        int i2 = i1 % 2;
        try {
            if (i2 == 0) {
                // removeIf applies shouldRemoveCommand (case 12) to each element, which keeps the
                // head and non-audit commands. Any exception is logged and not rethrown.
                commandQueue.removeIf(command -> shouldRemoveCommand(command));
                return;
            }
            commandQueue.removeIf(command -> shouldRemoveCommand(command));
            throw null;
        } catch (Exception e) {
            Logger.debugException(e);
        }
    }

    /**
     * Drops every queued command without failing it, so their callbacks are not invoked here.
     * failCommandQueue is the variant that reports an error to each command first.
     */
    public void clearCommandList() {
        int i = stateCounter + 25;
        stateSlot = i % 128;
        if (i % 2 == 0) {
            commandQueue.clear();
            int i1 = 29 / 0;
        } else {
            commandQueue.clear();
        }
    }

    public void clearFirmwareUpdateCommands() {
        // Matches are gathered first and then removed with a single removeAll. An exception while
        // collecting or removing is logged and ends the method.
        ArrayList<BaseCommand<?>> list = new ArrayList<>();
        try {
            Iterator<BaseCommand<?>> iterator = commandQueue.iterator();
            int i = stateSlot;
            int i1 = (i ^ 0x37 | i & 0x37) << 1;
            int i2 = -(~i & 0x37 | i & ~0x37);
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            stateCounter = i3 % 128;
            while (iterator.hasNext()) {
                int i4 = i3 % 2;
                int i5 = stateSlot + 3;
                stateCounter = i5 % 128;
                int i6 = i5 % 2;
                BaseCommand<?> command = iterator.next();
                if (command instanceof FirmwareUpdateCommand) {
                    int i7 = stateSlot;
                    int i8 = i7 & 0x43;
                    int i9 = -(-(i7 ^ 0x43 | i8));
                    int i10 = (i8 & i9) + (i9 | i8);
                    stateCounter = i10 % 128;
                    int i11 = i10 % 2;
                    list.add(command);
                    int i12 = stateSlot;
                    int i13 = i12 & 0x19;
                    int i14 = ((i12 ^ 0x19 | i13) << 1) - ((i12 | 0x19) & ~i13);
                    stateCounter = i14 % 128;
                    int i15 = i14 % 2;
                }
                int counter = stateCounter;
                int i7 = counter | 0x61;
                i3 = (i7 << 1) - ~-(~(counter & 0x61) & i7) - 1;
                stateSlot = i3 % 128;
            }
            commandQueue.removeAll(list);
        } catch (Exception e) {
            Logger.debugException(e);
            return;
        }
        int counter = stateCounter;
        int i5 = (counter ^ 0x46) + ((counter & 0x46) << 1) - 1;
        stateSlot = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Notifies the waiting disconnect callback of success and then hands every queued command to a
     * DisconnectCallback. The queue itself is not cleared here.
     */
    public void completeDisconnectCallback() {
        int i = stateSlot;
        int i1 = i & 0x29;
        int i2 = (i | 0x29) & ~i1;
        int i3 = i1 << 1;
        int i4 = (i2 & i3) + (i2 | i3);
        stateCounter = i4 % 128;
        int i5 = i4 % 2;
        disconnectCallback.result("Success", null);
        // Replaced right after use so the caller's callback is notified once. A later completion
        // goes to logConnectFailure instead.
        disconnectCallback = ProductManager::logConnectFailure;
        commandQueue.forEach(new DisconnectCallback());
        int i6 = stateSlot + 79;
        stateCounter = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = 8 / 0;
        }
    }

    public void doFirmwareUpdate(int i) {
        int i1 = stateSlot;
        int i2 = (-1 << 1) - ~(((i1 | 0x76) << 1) - (i1 ^ 0x76));
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        // Raised before the firmware manager starts, so state checks pause and isUpdateDue keeps
        // the session alive. This method does not lower it again.
        inFirmwareUpdate = true;
        firmwareManager.doFirmwareUpdate(product, i);
        int counter = stateCounter;
        int i4 = (counter | 5) << 1;
        int i5 = -(~counter & 5 | counter & ~5);
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        stateSlot = i6 % 128;
        int i7 = i6 % 2;
    }

    public void doReset(MLCommandCallback<String> callback) {
        int i = stateSlot;
        int i1 = i & 0x25;
        int i2 = -(-(i | 0x25));
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        // Routes the reset to the handler for the product type read from memoryMap. A null map
        // means no session, and the callback receives a SessionNotInitiated FactoryResetException.
        MemoryMap memoryMap = this.memoryMap;
        if (memoryMap == null) {
            callback.result(null,
                    new FactoryResetException(FactoryResetExceptionType.SessionNotInitiated,
                    "You cannot reset a lock before a session with the lock has been initiated."));
            int i4 = (-1 << 1) - ~(stateCounter + 50);
            stateSlot = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            return;
        }
        LockResetType type = LockResetType.forProductType(memoryMap.productType);
        // An unknown product type returns without using the callback.
        if (type == null) {
            int i4 = stateSlot;
            int i5 = i4 & 0x7b;
            int i6 = i4 | 0x7b;
            int i7 = (i5 & i6) + (i6 | i5);
            stateCounter = i7 % 128;
            if (i7 % 2 != 0) {
                int i8 = 85 / 0;
            }
            return;
        }
        if (type == LockResetType.deadbolt) {
            int i4 = stateSlot;
            int i5 = i4 & 1;
            int i6 = i4 ^ 1 | i5;
            int i7 = (i5 & i6) + (i6 | i5);
            stateCounter = i7 % 128;
            int i8 = i7 % 2;
            factoryResetManager.start(callback);
            System.identityHashCode(this);
            System.identityHashCode(this);
            return;
        }
        if (type == LockResetType.legacy) {
            int i4 = stateSlot;
            int i5 = (i4 & 0x59) + (i4 | 0x59);
            stateCounter = i5 % 128;
            int i6 = i5 % 2;
            legacyFactoryResetManager.startReset(callback);
            int i7 = stateSlot;
            int i8 = i7 & 0x13;
            int i9 = -(-(i7 ^ 0x13 | i8));
            int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
            stateCounter = i10 % 128;
            int i11 = i10 % 2;
        }
        int i4 = stateSlot;
        int i5 = (i4 & ~0x21 | ~i4 & 0x21) + ((i4 & 0x21) << 1);
        stateCounter = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Every queued command receives the same exception through fail, and then the queue is
     * emptied.
     */
    public void failCommandQueue(Exception e) {
        int counter = stateCounter;
        int i = (counter & 0x3b) - ~-(-(counter | 0x3b)) - 1;
        stateSlot = i % 128;
        int i1 = i % 2;
        Iterator<BaseCommand<?>> iterator = commandQueue.iterator();
        int counter1 = stateCounter;
        int i2 = ((counter1 | 1) << 1) - (counter1 ^ 1);
        stateSlot = i2 % 128;
        int i3 = i2 % 2;
        while (iterator.hasNext()) {
            int counter2 = stateCounter;
            int i4 = counter2 ^ 0x55;
            int i5 = -(-((counter2 & 0x55) << 1));
            int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
            stateSlot = i6 % 128;
            int i7 = i6 % 2;
            iterator.next().fail(e);
            int i8 = stateCounter + 41;
            stateSlot = i8 % 128;
            int i9 = i8 % 2;
        }
        commandQueue.clear();
        int counter2 = stateCounter;
        int i4 = counter2 & 0x3d;
        int i5 = ((counter2 | 0x3d) & ~i4) + (i4 << 1);
        stateSlot = i5 % 128;
        int i6 = i5 % 2;
    }

    public final boolean firmwareValid() {
        int i = stateSlot;
        int i1 = ((i | 0x75) << 1) - (i ^ 0x75);
        int i2 = i1 % 128;
        stateCounter = i2;
        int i3 = i1 % 2;
        MLProduct product = this.product;
        // True only when the expected and reported firmware versions are both non-null and
        // Objects.equals says they match. Both values are logged before the comparison.
        if (product.expectedFirmwareVersion != null) {
            i2 += 55;
            stateSlot = i2 % 128;
            int i4 = i2 % 2;
            if (product.getFirmwareVersion() != null) {
                Logger.log("Expected FW version = " + this.product.expectedFirmwareVersion + " actual = "
                        + this.product.getFirmwareVersion());
                MLProduct product1 = this.product;
                boolean equals = Objects.equals(product1.expectedFirmwareVersion, product1.getFirmwareVersion());
                int counter = stateCounter;
                int i5 = (counter ^ 0x31) + ((counter & 0x31) << 1);
                stateSlot = i5 % 128;
                if (i5 % 2 == 0) {
                    throw null;
                }
                return equals;
            }
        }
        int i4 = stateCounter + 10;
        int i5 = ~i4 + (i4 << 1);
        stateSlot = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return false;
    }

    public BaseCommand<?> getCurrentCommand() {
        int counter = stateCounter;
        int i = counter & 0x29;
        int i1 = -(-(counter ^ 0x29 | i));
        int i2 = ((i | i1) << 1) - (i ^ i1);
        int i3 = i2 % 128;
        stateSlot = i3;
        int i4 = i2 % 2;
        // An active StartSession takes precedence because it is never queued. Otherwise the head
        // is returned without removing it, or null when the queue is empty.
        StartSession session = this.activeSession;
        if (session == null) {
            int i5 = counter & 0x1b;
            int i6 = ((counter | 0x1b) & ~i5) - ~-(-(i5 << 1)) - 1;
            stateSlot = i6 % 128;
            if (i6 % 2 == 0) {
                BaseCommand<?> command = commandQueue.peek();
                throw null;
            }
            BaseCommand<?> command = commandQueue.peek();
            int counter1 = stateCounter;
            int i7 = counter1 & 0x75;
            int i8 = ((counter1 | 0x75) & ~i7) + (i7 << 1);
            stateSlot = i8 % 128;
            int i9 = i8 % 2;
            return command;
        }
        i3 += 97;
        stateCounter = i3 % 128;
        int i5 = i3 % 2;
        return session;
    }

    public boolean hasCommands() {
        int i = stateSlot;
        int i1 = i & 0x45;
        int i2 = -(-(i ^ 0x45 | i1));
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        int i4 = i3 % 128;
        stateCounter = i4;
        l1: {
            if (i3 % 2 != 0) {
                LinkedBlockingQueue<BaseCommand<?>> queue = this.commandQueue;
                int i5 = 36 / 0;
                if (queue == null) {
                    break l1;
                }
            } else if (this.commandQueue == null) {
                break l1;
            }
            int i5 = (-1 << 1) - ~(((i4 | 0x72) << 1) - (i4 ^ 0x72));
            stateSlot = i5 % 128;
            int i6 = i5 % 2;
            // True when the queue exists and holds at least one command, including a head that is
            // still running.
            if (!this.commandQueue.isEmpty()) {
                int i7 = stateSlot;
                int i8 = (i7 ^ 0x6b | i7 & 0x6b) << 1;
                int i9 = -(~i7 & 0x6b | i7 & ~0x6b);
                int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
                int i11 = i10 % 128;
                stateCounter = i11;
                int i12 = i10 % 2;
                int i13 = i11 & ~0x45 | ~i11 & 0x45;
                int i14 = (i11 & 0x45) << 1;
                int i15 = (i13 ^ i14) + ((i14 & i13) << 1);
                stateSlot = i15 % 128;
                int i16 = i15 % 2;
                return true;
            }
        }
        int counter = stateCounter;
        int i5 = counter & ~0x6f | ~counter & 0x6f;
        int i6 = -(-((counter & 0x6f) << 1));
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        stateSlot = i7 % 128;
        int i8 = i7 % 2;
        return false;
    }

    public boolean isInFactoryReset() {
        int i = stateSlot;
        int i1 = i & 0x69;
        int i2 = i ^ 0x69 | i1;
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        FactoryResetSync factoryResetSync = this.factoryResetSync;
        if (i4 != 0) {
            factoryResetSync.isInFactoryReset();
            throw null;
        }
        // Delegates to factoryResetSync, which evaluateScanResult and isUpdateDue also consult.
        boolean inFactoryReset = factoryResetSync.isInFactoryReset();
        int i5 = stateSlot;
        int i6 = (i5 ^ 0x19) + ((i5 & 0x19) << 1);
        stateCounter = i6 % 128;
        int i7 = i6 % 2;
        return inFactoryReset;
    }

    public void nextCommand() {
        long time = lastCheckTime.getTime();
        // Deadline for the current keep-alive period: lastCheckTime plus the interval in
        // milliseconds, for example 30 000 ms after the last addStateChecks.
        long l = product.getKeepAliveIntervalSeconds() * 1000L + time;
        Date date = new Date(l);
        int counter = stateCounter;
        int i = (counter & 0x19) + (counter | 0x19);
        stateSlot = i % 128;
        int i1 = i % 2;
        boolean z = false;
        // The loop ends only when the head command passes validateCommand, and a rejected head is
        // popped before the next is tried. With an empty queue, each pass either sends a
        // keep-alive and runs the state checks or requests a disconnect, then tests the queue
        // again.
        do {
            int i2;
            int i3;
            int i4;
            if (!this.commandQueue.isEmpty()) {
                int i5 = stateSlot + 83;
                stateCounter = i5 % 128;
                int i6 = i5 % 2;
                Object[] os = new Object[2];
                os[0] = this;
                os[1] = this.commandQueue.peek();
                z = (Boolean) dispatch(os, 713015420, -713015393, System.identityHashCode(this));
                // A valid head stays in the queue. Visibility is reset and the loop ends, leaving
                // the command to run and to be removed later by popCurrentCommand.
                if (z) {
                    int i7 = stateCounter + 69;
                    stateSlot = i7 % 128;
                    int i8 = i7 % 2;
                    Visibility.resetVisibility(product);
                    int i9 = stateSlot;
                    int i10 = i9 & ~0x15 | ~i9 & 0x15;
                    int i11 = (i9 & 0x15) << 1;
                    i2 = ((i10 | i11) << 1) - (i11 ^ i10);
                } else {
                    popCurrentCommand();
                    int i7 = stateSlot;
                    int i8 = i7 & 0x47;
                    int i9 = i7 | 0x47;
                    i3 = i8 & i9;
                    i4 = i9 | i8;
                    i2 = i3 + i4;
                }
            } else {
                if ((Boolean) dispatch(new Object[]{this, date}, -630377330, 630377352,
                        System.identityHashCode(this))) {
                    int i5 = stateSlot + 115;
                    stateCounter = i5 % 128;
                    int i6 = i5 % 2;
                    // The keep-alive result goes to the callback from case 4, which is a no-op
                    // when autoDisconnect is on.
                    product.keepAlive((MLCommandCallback) dispatch(new Object[]{this}, -1510120065,
                            1510120069, System.identityHashCode(this)));
                    dispatch(new Object[]{this}, 2111182035, -2111182002, System.identityHashCode(this));
                    int i7 = stateSlot + 31;
                    stateCounter = i7 % 128;
                    int i8 = i7 % 2;
                    continue;
                }
                // Set to 6 before requesting the disconnect, one below the 7 that
                // restartAsleepCountdown restores. The disconnect's outcome goes only to
                // logFailure.
                disconnectCounter.set(6);
                product.disconnect(sessionEndDisconnectType, ProductManager::logFailure);
                int i5 = stateSlot;
                int i6 = i5 & 0x29;
                int i7 = (i5 ^ 0x29 | i6) << 1;
                int i8 = -((i5 | 0x29) & ~i6);
                i3 = i7 ^ i8;
                i4 = (i8 & i7) << 1;
                i2 = i3 + i4;
            }
            stateCounter = i2 % 128;
            int i5 = i2 % 2;
        } while (!z);
        int counter1 = stateCounter;
        int i2 = counter1 & 0x11;
        int i3 = (counter1 | 0x11) & ~i2;
        int i4 = -(-(i2 << 1));
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        stateSlot = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 51 / 0;
        }
    }

    public BaseCommand<?> popCurrentCommand() {
        int i = stateSlot;
        int i1 = i & 0x5d;
        int i2 = ((i ^ 0x5d | i1) << 1) - ((i | 0x5d) & ~i1);
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        // Removes the head. When it is a FirmwareUpdateCommand and a factory reset was canceled,
        // the cancellation is confirmed, any exception is logged rather than thrown, and the
        // command is still returned.
        BaseCommand<?> command = commandQueue.poll();
        if (command == null) {
            int i4 = stateSlot;
            int i5 = ((i4 | 0x39) << 1) - (i4 ^ 0x39);
            int i6 = i5 % 128;
            stateCounter = i6;
            int i7 = i5 % 2;
            int i8 = (i6 & ~0x39 | ~i6 & 0x39) - ~-(-((i6 & 0x39) << 1)) - 1;
            stateSlot = i8 % 128;
            int i9 = i8 % 2;
            return null;
        }
        if (command instanceof FirmwareUpdateCommand) {
            int i4 = stateSlot + 82;
            int i5 = ~i4 + (i4 << 1);
            stateCounter = i5 % 128;
            if (i5 % 2 != 0) {
                factoryResetSync.isFactoryResetCanceled();
                throw null;
            }
            if (factoryResetSync.isFactoryResetCanceled()) {
                int counter = stateCounter;
                int i6 = counter & 0x1d;
                int i7 = -(-(counter ^ 0x1d | i6));
                int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
                stateSlot = i8 % 128;
                int i9 = i8 % 2;
                try {
                    if (i9 != 0) {
                        factoryResetSync.confirmCanceled();
                    } else {
                        factoryResetSync.confirmCanceled();
                        int i10 = 27 / 0;
                    }
                } catch (Exception e) {
                    Logger.debugException(e);
                }
            }
        }
        int i4 = stateSlot;
        int i5 = (i4 & ~0x55 | ~i4 & 0x55) + ((i4 & 0x55) << 1);
        stateCounter = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return command;
    }

    public void queueCommand(BaseCommand<?> command) {
        int i = stateCounter + 11;
        stateSlot = i % 128;
        if (i % 2 == 0) {
            commandQueue.add(command);
            throw null;
        }
        // Appends to the tail. The queue is unbounded, so add does not block, and nothing here
        // starts processing.
        commandQueue.add(command);
        int i1 = stateSlot;
        int i2 = i1 & 0x53;
        int i3 = i1 ^ 0x53 | i2;
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        stateCounter = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
    }

    public void restartAsleepCountdown() {
        int i = stateSlot;
        int i1 = i & 0x59;
        int i2 = ((i ^ 0x59 | i1) << 1) - ~-((i | 0x59) & ~i1) - 1;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        // Restores the disconnect countdown to 7. Unless lockStateFlag is set, a new asleep
        // countdown is also posted through scheduleCheck.
        disconnectCounter.set(7);
        if (!lockStateFlag) {
            int counter = stateCounter;
            int i4 = counter ^ 3;
            int i5 = (counter & 3) << 1;
            int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
            stateSlot = i6 % 128;
            if (i6 % 2 == 0) {
                dispatch(new Object[]{this}, -1847596229, 1847596229, System.identityHashCode(this));
                throw null;
            }
            dispatch(new Object[]{this}, -1847596229, 1847596229, System.identityHashCode(this));
            int i7 = stateSlot;
            int i8 = (i7 ^ 0x29) + ((i7 & 0x29) << 1);
            stateCounter = i8 % 128;
            int i9 = i8 % 2;
        }
        int i4 = stateSlot;
        int i5 = i4 & 0x1f;
        int i6 = i4 | 0x1f;
        int i7 = (i5 & i6) + (i6 | i5);
        stateCounter = i7 % 128;
        int i8 = i7 % 2;
    }

    public void setDisconnectCallback(MLCommandCallback<String> callback) {
        int counter = stateCounter;
        int i = counter + 5;
        stateSlot = i % 128;
        int i1 = i % 2;
        // Replaces any callback still waiting. completeDisconnectCallback fires whichever one is
        // set at that moment, once.
        this.disconnectCallback = callback;
        int i2 = counter + 92;
        int i3 = ~i2 + (i2 << 1);
        stateSlot = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    public StartSession startSession(Runnable runnable) {
        // The StartSession is stored as activeSession, not queued, so getCurrentCommand returns it
        // until finishSession clears it. The runnable is kept for the failure path.
        StartSession session = activeSession = new StartSession((s, e) -> onSessionResult(runnable, s, e));
        int i = stateSlot;
        int i1 = ((i | 0x23) << 1) - (i ^ 0x23);
        stateCounter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return session;
    }

    public final boolean onScanResult(IMLLockScannerDelegate delegate, ClientDevice device, ScanResult result) {
        // Case 8 (-1919531711 + 1919531719): factory-reset checks first, then the delegate's
        // shouldConnect answer.
        return (Boolean) dispatch(new Object[]{this, delegate, device, result}, -1919531711, 1919531719,
                System.identityHashCode(this));
    }

    public void updateBroadcastState(MLBroadcastState reachability) {
        int i = stateSlot;
        int i1 = i & ~0xd | ~i & 0xd;
        int i2 = (i & 0xd) << 1;
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateCounter = i3 % 128;
        if (i3 % 2 != 0) {
            MLBroadcastState reachability1 = product.reachability;
            throw null;
        }
        MLProduct product = this.product;
        // The delegate is notified only when the state changes, and before the new state is
        // stored, so during didChangeState the product still reports the old reachability.
        if (product.reachability != reachability) {
            product.delegate.didChangeState(product, reachability);
            this.product.reachability = reachability;
            int i4 = stateCounter + 119;
            stateSlot = i4 % 128;
            int i5 = i4 % 2;
        }
        int counter = stateCounter;
        int i4 = counter ^ 0x23;
        int i5 = (counter & 0x23 | i4) << 1;
        int i6 = -i4;
        int i7 = (i5 & i6) + (i5 | i6);
        stateSlot = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
    }
}
