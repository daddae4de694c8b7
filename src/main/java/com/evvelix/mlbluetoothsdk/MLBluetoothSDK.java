package com.evvelix.mlbluetoothsdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLLockScannerDelegate;
import com.evvelix.mlbluetoothsdk.Interfaces.MLLocationProvider;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.Scanner;
import com.evvelix.mlbluetoothsdk.database.DatabaseML;
import com.evvelix.mlbluetoothsdk.errors.MLInvalidLicenseException;
import com.evvelix.mlbluetoothsdk.errors.MLLicenceExpiredException;
import com.evvelix.mlbluetoothsdk.errors.MLSDKNotInitializedException;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.online.VESdkWebClient;
import com.evvelix.mlbluetoothsdk.online.VETelemetryClient;
import com.evvelix.mlbluetoothsdk.online.VETimeClient;
import com.evvelix.mlbluetoothsdk.producttools.DataTool;
import com.evvelix.mlbluetoothsdk.producttools.MLNetworkCallback;
import com.evvelix.mlbluetoothsdk.producttools.ScanCallback;
import com.evvelix.mlbluetoothsdk.utility.Logger;
import com.evvelix.mlbluetoothsdk.utility.internal.FindMe;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Singleton entry point for the SDK. The context, the license state and the scanner delegate are
 * static, so they are shared by every instance, including ones made through the deprecated
 * constructor.
 */
public class MLBluetoothSDK {
    // Setup tag For Log Statements
    private static final String TAG = "MLBluetoothSDK";
    private static MLBluetoothSDK instance;

    private static WeakReference<Context> contextRef;

    private boolean scannerBound;
    public Scanner scanner;

    private boolean receiverRegistered = false;

    private static IMLLockScannerDelegate lockScannerDelegate;

    public IMLLockScannerDelegate getLockScannerDelegate() {
        return lockScannerDelegate;
    }

    public static MLBluetoothSDK getInstance() {
        if (instance == null) {
            Logger.error(TAG, MLSDKNotInitializedException.ERROR_MESSAGE);
        }
        return instance;
    }

    /**
     * A new instance is created before the license is checked. If initialize throws, the singleton
     * is reset to null and the exception is rethrown, so a rejected key never leaves a usable
     * instance behind. initialize runs on every call, even when the instance already exists, so
     * each call re-applies the key and replaces the stored context.
     */
    public static MLBluetoothSDK getInstance(String licenseKey, Context context) throws MLInvalidLicenseException, MLLicenceExpiredException {
        if (instance == null) {
            instance = new MLBluetoothSDK();
        }

        try {
            initialize(licenseKey, context);
        } catch (Exception e) {
            instance = null;
            throw e;
        }

        return instance;
    }

    /**
     * @deprecated The constructor is deprecated for the SDK, singleton constructor is preferred {@link #getInstance(String, Context)}.
     */
    @Deprecated
    public MLBluetoothSDK(String licenseKey, Context context) throws MLInvalidLicenseException, MLLicenceExpiredException {
        // This constructor does not set the singleton, so getInstance() without arguments still
        // returns null afterwards.
        initialize(licenseKey, context);
    }

    /**
     * To support location (use of the FindMe feature), supply a location provider.
     * @param licenseKey key to enable this sdk
     * @param locationProvider the location provider you are going to use with this build
     * @param context this is used for many things, for scanning, the cache, contacting the server, etc. Not kept as a memory leak. Please see weakref
     * @return an instance of the sdk
     */
    public static MLBluetoothSDK getInstance(String licenseKey, MLLocationProvider locationProvider, Context context) throws MLInvalidLicenseException, MLLicenceExpiredException {
        if (instance == null) {
            instance = new MLBluetoothSDK();
        }

        // The provider is registered before the license check and stays registered even if
        // initialize then throws.
        FindMe.registerProvider(locationProvider);
        try {
            initialize(licenseKey, context);
        } catch (Exception e) {
            instance = null;
            throw e;
        }

        return instance;
    }

    // Private constructor - singleton constructor is preferred
    private MLBluetoothSDK() { }

    public static String getTag() {
        return TAG;
    }

    public static Context getMLContext() {
        Context result = null;
        try {
            // Returns null before the first initialize, when contextRef is still null, or once the
            // context has been garbage collected.
            result = contextRef.get();
        } catch (Exception ignore) {
            /* do nothing */
        }
        return result;
    }

    /**
     * returns the assigned listener.
     * @return the assigned listener or null if setLockScannerDelegate has not been called.
     */
    public static IMLLockScannerDelegate getScannerDelegate() {
        return lockScannerDelegate;
    }

    /**
     * The checked license exceptions leave this method and the public calls that use it.
     */
    private static void initialize(String key, Context context) throws MLInvalidLicenseException, MLLicenceExpiredException {
        // The context must be stored first, because DatabaseML below reads it through
        // getMLContext.
        contextRef = new WeakReference<>(context);

        // An empty key is rejected before LicenseManager is consulted.
        if (key.length() > 0) {
            LicenseManager.getInstance().useLicense(key);
        } else {
            throw new MLInvalidLicenseException();
        }

        if (LicenseManager.isLicenseExpired()) {
            throw new MLLicenceExpiredException();
        }

        DatabaseML.getDb(getMLContext());

        // The telemetry client is created only when the license carries API auth models, and the
        // web and time clients only when it has a web API URL.
        if (!LicenseManager.getApiAuthModels().isEmpty()) {
            VETelemetryClient.getClient();
        }

        if (!LicenseManager.getWebApiLicense().Url.isEmpty()) {
            VESdkWebClient.getClient();

            VETimeClient.getInstance();
        }
    }

    public static boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) contextRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                // Only WIFI and MOBILE network types count as a connection; any other connected
                // type gives false.
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        haveConnectedWifi = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        haveConnectedMobile = true;
            }

            return haveConnectedWifi || haveConnectedMobile;
        }
        return false;
    }

    /**
     * Will attempt to resend cached events, not guaranteed.
     */
    public void sendCachedAuditEvents()
    {
        DataTool dataTool = new DataTool();
        try
        {
            // Try to send some cached events.
            dataTool.transmitCache(lockScannerDelegate);
        }
        catch (Exception e)
        {
            Log.d(TAG,"Unable to send offline MLBluetooth SDK data");
        }
    }


    /**
     * The listener. This is called when a lock is updated. Will bind to the scanner
     * @param lockScannerDelegateListener the delegate listener to assign to the sdk
     */
    public void setLockScannerDelegate(IMLLockScannerDelegate lockScannerDelegateListener) {
        // Setup bluetooth ready broadcast
        if (!receiverRegistered) {
            // The receiver is registered once per instance. stopSDK clears this flag so that the
            // next call registers it again.
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("ML_BLUETOOTH_READY");
            filter.addAction("ML_NO_BLUETOOTH_ADAPTER");
            LocalBroadcastManager.getInstance(getMLContext()).registerReceiver(readyReceiver, filter);
        }

        // The delegate is stored before binding, so onServiceConnected can already see it.
        lockScannerDelegate = lockScannerDelegateListener;

        // If the scanner is not bound bind it
        if (!scannerBound) {
            Intent mIntent = new Intent(getMLContext(), Scanner.class);
            getMLContext().startService(mIntent);
            getMLContext().bindService(mIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // Scanner is already bound, just start the scanner
        else if (scanner != null && scanner.isReady()) {
            lockScannerDelegate.bluetoothReady();
        }
    }

    /**
    * Starts scanning for BL locks
    */
    public void startScanning() {
        if (scannerBound && scanner.isReady() && lockScannerDelegate != null) {
            // The callback is created only when the scanner has none. While it exists, it keeps
            // the delegate it was built with.
            if (scanner.scanCallback == null) {
                scanner.scanCallback = new ScanCallback(scanner, lockScannerDelegate);
            }
            scanner.startScan();
            Log.d(TAG, "Scan Started");
        }
        else {
            // Every failing precondition is logged separately, so one log shows all the reasons
            // the scan did not start.
            Log.e(TAG, "Scan not Started:");
            if (!scannerBound) {
                Log.e(TAG, "!! Scanner not bound!");
            }
            if (scanner == null) {
                Log.e(TAG, "!! Scanner is null!");
            }
            else if (!scanner.isReady()) {
                Log.e(TAG, "!! Scanner is not ready!");
            }
            if (lockScannerDelegate == null) {
                Log.e(TAG, "!! LockScannerDelegate is null!");
            }
            if (contextRef == null) {
                Log.e(TAG, "!! Context is null!");
            }
        }
    }

    /**
     * Stops the SDK altogether: stops scanning, unbinds from and stops the scanner service
     * and unregisters the bluetooth broadcast receiver.
     */
    public void stopSDK()
    {
        Log.e(TAG,"Stopping MLBluetoothSDK: stopping scans, unbinding from scanner.");

        // Stop any ongoing scans.
        stopScanning();

        // Unbind from the Scanner service
        Context context = getMLContext();
        // This throws if the context has been collected. Unbinding happens before stopSelf so that
        // the service can actually stop.
        try {
            Objects.requireNonNull(context).unbindService(serviceConnection);
        } catch (IllegalArgumentException e) { /* Service was not bound */ }
        scannerBound = false;

        // Stop the Scanner Service
        if(scanner != null)
        {
            scanner.stopSelf();
        }
        scanner = null;

        if (receiverRegistered) {
            // Reverse the actions of setLockScannerDelegate()
            receiverRegistered = false;
            try {
                LocalBroadcastManager.getInstance(getMLContext()).unregisterReceiver(readyReceiver);
            } catch (java.lang.NullPointerException e) { /* Nothing to cleanup */ }
        }
    }

    /**
    * Stops scanning for BL locks
    */
    public void stopScanning() {
        if (scanner != null) {
            scanner.stopScan();
            Log.d(TAG, "Scan stopped");
        }
    }

    public String version() {
        return "4.2.0";
    }

    /**
     * scannerBound becomes true only once the adapter is verified as enabled. The ready broadcast
     * is then handled by readyReceiver, which notifies the delegate.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        private MLNetworkCallback networkCallback;

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Scanner.LocalBinder binder = (Scanner.LocalBinder) iBinder;
            scanner = binder.getService();

            // Check to see if we are able to use BluetoothLe
            if (scanner.verifyBluetoothAdapterIsEnabled()) {
                // Scanner is connected and bound
                scannerBound = true;
                LocalBroadcastManager.getInstance(getMLContext()).sendBroadcast(new Intent("ML_BLUETOOTH_READY"));
            } else {
                // Didn't find a Bluetooth Adapter.
                if (getDelegate() != null) getDelegate().bluetoothDown();
            }

            // The network callback is attached only when a delegate already exists at connect
            // time.
            if (lockScannerDelegate != null) {
                networkCallback = new MLNetworkCallback(lockScannerDelegate);
                scanner.setNetworkCallback(new MLNetworkCallback(lockScannerDelegate));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Scanner is disconnected - it is not bound
            scannerBound = false;
        }
    };

    /**
     * These must match the action strings used in the IntentFilter and in the broadcast sent from
     * onServiceConnected.
     */
    private final String readyAction = "ML_BLUETOOTH_READY";
    private final String noAdapterAction = "ML_NO_BLUETOOTH_ADAPTER";
    private String lastAction = "";

    private final BroadcastReceiver readyReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Ignore a repeated no-adapter broadcast
            if(!lastAction.equals(action) || !action.equals(noAdapterAction))
            {
                lastAction = action;
                if (action != null && action.equals(readyAction)) {
                    Log.d(TAG, "SDK adapter ready from ml broadcast");

                        // The ready broadcast also marks the scanner bound, which lets
                        // startScanning proceed.
                        scannerBound = true;
                    if( getDelegate() != null )
                    {
                        getDelegate().bluetoothReady();
                    }
                    else
                    {
                        Log.e(TAG, "LockScannerDelegate is null - set this to get the SDK to work");
                    }
                }
                if (action != null && action.equals(noAdapterAction)) {
                    Log.d(TAG, "SDK no adapter");
                    // A missing adapter clears the bound flag and stops any running scan before
                    // the delegate is told.
                    scannerBound = false;
                    stopScanning();
                    if( getDelegate() != null ) getDelegate().bluetoothDown();
                }
            }
        }
    };

    public static IMLLockScannerDelegate getDelegate() { return lockScannerDelegate; }
}
