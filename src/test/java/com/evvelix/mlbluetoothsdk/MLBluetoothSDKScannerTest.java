package com.evvelix.mlbluetoothsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.Scanner;
import com.evvelix.mlbluetoothsdk.errors.MLInvalidLicenseException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Scanning: the SDK starts and binds its Scanner service and reports Bluetooth going on and off to
 * the scanner delegate. Robolectric's Bluetooth adapter is the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MLBluetoothSDKScannerTest {
    private Application app;
    private Scanner scannerService;
    private MLBluetoothSDK sdk;
    private final List<String> calls = new ArrayList<>();

    private final IMLLockScannerDelegate delegate = new IMLLockScannerDelegate() {
        @Override public boolean shouldConnect(String deviceIdentifier, int rssi) { return false; }
        @Override public MLProduct productForDevice(String deviceIdentifier) { return null; }
        @Override public void didDiscoverDevice(String deviceIdentifier) { calls.add("discover"); }
        @Override public void onScanFailed(int errorCode) { calls.add("scanFailed"); }
        @Override public void bluetoothDown() { calls.add("down"); }
        @Override public void bluetoothReady() { calls.add("ready"); }
        @Override public void bluetoothFailedWithDisconnectCode(String deviceName, int errorCode) { }
    };

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The SDK refuses without a licence but keeps the context; the tests go on behind that
        // check with an instance made the way getInstance makes it.
        assertThrows(MLInvalidLicenseException.class, () -> MLBluetoothSDK.getInstance("", app));
        Constructor<MLBluetoothSDK> constructor = MLBluetoothSDK.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        sdk = constructor.newInstance();
        // Robolectric does not create bound services itself: the Scanner is created as Android
        // would and its binder is what bindService hands to the SDK.
        scannerService = Robolectric.buildService(Scanner.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, Scanner.class), scannerService.onBind(new Intent(app, Scanner.class)));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendAdapterState(int state) {
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        idle();
    }

    @Test
    public void delegateStartsAndBindsScannerAndHearsBluetoothOnAndOff() {
        sdk.setLockScannerDelegate(delegate);
        idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Scanner.class.getName(), started.getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertNotNull(sdk.scanner);
        assertEquals(List.of("ready"), calls);

        sendAdapterState(BluetoothAdapter.STATE_OFF);
        assertEquals(List.of("ready", "down"), calls);
        assertFalse(sdk.scanner.isScanning);

        sendAdapterState(BluetoothAdapter.STATE_ON);
        assertEquals(List.of("ready", "down", "ready"), calls);
    }

    @Test
    public void adapterOffWhenBoundReportsBluetoothDown() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        sdk.setLockScannerDelegate(delegate);
        idle();
        assertEquals("down", calls.get(0));
        assertFalse(calls.contains("ready"));
    }

    @Test
    public void scanningStopsAtTheLostServiceUuidsAndTheSdkStops() {
        sdk.setLockScannerDelegate(delegate);
        idle();

        // The scan filters' service UUIDs are hidden strings that are empty in this build, so
        // building the filters fails and no scan starts.
        assertThrows(StringIndexOutOfBoundsException.class, sdk::startScanning);
        assertNotNull(sdk.scanner.scanCallback);

        sdk.stopScanning();
        assertNull(sdk.scanner.scanCallback);
        assertFalse(sdk.scanner.isScanning);

        sdk.stopSDK();
        assertNull(sdk.scanner);
        assertTrue(shadowOf(scannerService).isStoppedBySelf());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // With the receiver gone, adapter changes no longer reach the delegate.
        sendAdapterState(BluetoothAdapter.STATE_OFF);
        assertEquals(List.of("ready"), calls);
    }
}
