/*
 * An Android Service that runs BLE scans filtered by service UUID and passes the results to a
 * client-supplied ScanCallback. On creation it builds low-latency scan settings and registers a
 * receiver for adapter state changes, and it sends local broadcasts when Bluetooth turns on, turns
 * off or has no enabled adapter. A client binds through LocalBinder to get the instance, assigns
 * scanCallback, then calls startScan; stopScan halts the scan, closes the GATT connections held in
 * the callback's device map and drops the callback. onDestroy stops scanning, unregisters the
 * receiver and network callback, and detaches the binder. Static counters shared by all instances
 * are updated by most methods.
 */
package com.evvelix.mlbluetoothsdk.bluetoothscanner;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Binder;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.util.Log;
import android.view.ViewConfiguration;

import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.commands.Protocol.DecodeCursor;
import com.evvelix.mlbluetoothsdk.commands.memory.BaseMemoryInteraction;
import com.evvelix.mlbluetoothsdk.online.models.AuditEventIndexRequest;
import com.evvelix.mlbluetoothsdk.producttools.ScanCallback;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class Scanner extends Service {

  /**
   * Assigned in the last static block and used as the log tag.
   */
  private static final String TAG;
  private static int decodePosB = 1;
  /**
   * Returned by onBind; release clears its service reference and nulls this field, so a bind after
   * onDestroy gets null.
   */
  private IBinder binder = new LocalBinder(this);
  /**
   * Filled lazily by resolveLeScanner; while no adapter can be reached it stays null and each call
   * tries again.
   */
  private BluetoothLeScanner leScanner;
  private ScanSettings scanSettings;
  /**
   * Must be assigned before startScan, which passes it to the LE scanner and calls its
   * onScanFailed on failure; stopScan sets it back to null.
   */
  public ScanCallback scanCallback;
  private BluetoothStateReceiver receiver;
  /**
   * Stored by setNetworkCallback so onDestroy can unregister it.
   */
  private ConnectivityManager.NetworkCallback networkCallback;
  // Rolling state counters; several branches below depend on their parity.
  private static int stateB = 1;

  /**
   * The four key fields are set by initKeys and read only by decodeString.
   */
  private static char keyB;
  private static char keyC;
  private static char keyA;
  private static char keyD;
  private static int decodePosA;
  private static int stateA;

  /**
   * Runs at class load, so decodeString has its keys before buildScanFilters first uses them.
   */
  static
  {
    initKeys();
  }

  /**
   * Public, so the keys can be reset to the same values at any time.
   */
  public static void initKeys()
  {
    keyA = 15381;
    keyB = 47622;
    keyC = 165;
    keyD = 49863;
  }

  /**
   * Takes the Scanner from objs[0] and returns its cached LE scanner, fetching it from the adapter
   * on first use. A NullPointerException there, such as from a missing manager or adapter, is
   * turned into a null result rather than thrown.
   */
  private static java.lang.Object resolveLeScanner(java.lang.Object[] objs)
  {
    Scanner scanner = (Scanner) objs[0];
    if (scanner.leScanner == null)
    {
      // Worked example: with stateA at 0, stateB becomes (0 + 71) % 128 = 71, which is odd.
      stateB = (stateA + 71) % 128;
      int i = stateB % 2;
      try
      {
        if (i != 0)
          scanner.leScanner = scanner.getBluetoothAdapter().getBluetoothLeScanner();
        else
        {
          scanner.leScanner = scanner.getBluetoothAdapter().getBluetoothLeScanner();
          int k = 10 / 0;
        }
      }
      catch (NullPointerException e)
      {
        scanner.leScanner = null;
        return scanner.leScanner;
      }
      stateA = (stateB + 59) % 128;
      int j = stateA % 2;
    }
    return scanner.leScanner;
  }

  /**
   * The three int arguments are ignored; callers wrap this in a one-element array.
   */
  public static java.lang.Object resolveService(java.lang.Object[] objs, int first, int second, int identity)
  {
    return resolveLeScanner(objs);
  }

  // Decodes an obfuscated string and stores the first argLen characters in args[0].
  private static void decodeString(java.lang.String str, int argLen, Object[] args)
  {
    // str must be non-null and argLen must not exceed its length. Each step reads the characters
    // at cursor.index and cursor.index + 1, runs them through 16 mixing rounds, and writes the
    // pair back at the same positions.
    char[] from = str != null ? str.toCharArray() : null;
    DecodeCursor cursor = new DecodeCursor();
    char[] decoded = new char[from.length];
    cursor.index = 0;
    char[] pair = new char[2];
    decodePosB = (decodePosA + 1) % 128;
    int parity = decodePosB % 2;
    while (cursor.index < from.length)
    {
      decodePosA = (decodePosB + 99) % 128;
      int parity2 = decodePosA % 2;
      pair[0] = from[cursor.index];
      pair[1] = from[cursor.index + 1];
      int delta = 58224;
      for (int i1 = 0; i1 < 16; i1++)
      {
        char second = pair[1];
        char first = pair[0];
        char mixed = BaseMemoryInteraction.mixRound(second,
            first + delta ^ (first << 4) + (char) (int) (keyC ^ 0x295D5BEC631C8016L), first >>> 5, keyD);
        pair[1] = mixed;
        pair[0] = BaseMemoryInteraction.mixRound(pair[0],
            mixed + delta ^ (mixed << 4) + (char) (int) (keyA ^ 0x295D5BEC631C8016L), mixed >>> 5, keyB);
        // delta changes by a fixed step every round, so each of the 16 rounds mixes with a
        // different value.
        delta -= 40503;
      }
      decoded[cursor.index] = pair[0];
      decoded[cursor.index + 1] = pair[1];
      // The step size comes from advanceCursor, which is given the same cursor as both arguments.
      AuditEventIndexRequest.advanceCursor(cursor, cursor);
    }
    args[0] = new String(decoded, 0, argLen);
  }

  /**
   * Fetches the system connectivity service for setNetworkCallback and onDestroy.
   */
  private ConnectivityManager getConnectivityManager()
  {

    stateA = (stateB + 61) % 128;
    int i = stateA % 2;
    if (i != 0)
    {
      ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      throw null;
    }
    return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  private BluetoothLeScanner getLeScanner()
  {
    return (BluetoothLeScanner) resolveService(new Object[]{this}, 206721513, -206721513, System.identityHashCode(this));
  }
  /**
   * Set by startScan when an adapter exists, and cleared by scan failures, stopScan, the state
   * receiver and onDestroy.
   */
  public boolean isScanning = false;

  /**
   * Even when the adapter is missing or disabled, the settings are still built and the receiver
   * still registered, so the service can react when Bluetooth is switched on later.
   */
  private void initialize()
  {

    stateA = (stateB + 69) % 128;
    int i = stateA % 2;
    if (i != 0)
    {
      Log.d(TAG, "Scanner initialize");
      LocalBroadcastManager.getInstance(getApplicationContext());
      Boolean enabled = verifyBluetoothAdapterIsEnabled();
      enabled.booleanValue();
      throw null;
    }
    Log.d(TAG, "Scanner initialize");
    LocalBroadcastManager delayedDisconnectCallback = LocalBroadcastManager.getInstance(getApplicationContext());
    // verifyBluetoothAdapterIsEnabled returns FALSE rather than null when there is no adapter, so
    // unboxing here does not fail.
    if (!verifyBluetoothAdapterIsEnabled())
    {
      delayedDisconnectCallback.sendBroadcast(new Intent("ML_NO_BLUETOOTH_ADAPTER"));
      isScanning = false;
    }
    // A report delay of 0 delivers each result as it arrives rather than in batches.
    scanSettings = new ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .setReportDelay(0)
        .build();
    receiver = new BluetoothStateReceiver();
    // Paired with unregisterReceiver in onDestroy.
    registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

    stateB = (stateA + 69) % 128;
    if (stateB % 2 == 0)
    {
      throw null;
    }
  }

  /**
   * Clients still holding the binder then get null from getService.
   */
  private void release()
  {

    stateA = (stateB + 115) % 128;
    int i = stateA % 2;
    LocalBinder.clearService((LocalBinder) binder);
    binder = null;

    stateA = (stateB + 125) % 128;
    int j = stateA % 2;
  }

  private BluetoothManager getBluetoothManager()
  {

    stateA = (stateB + 91) % 128;
    int i = stateA % 2;
    BluetoothManager bluetoothManager;
    if (i != 0)
    {
      bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
      int j = 76 / 0;
    }
    else
    {
      bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
    }
    return bluetoothManager;
  }

  /**
   * If getBluetoothManager returns null, getAdapter throws a NullPointerException;
   * resolveLeScanner and verifyBluetoothAdapterIsEnabled catch it.
   */
  private BluetoothAdapter getBluetoothAdapter()
  {

    stateB = (stateA + 69) % 128;
    int i = stateB % 2;
    BluetoothAdapter bluetoothAdapter = getBluetoothManager().getAdapter();
    stateB = (stateA + 45) % 128;
    if (stateB % 2 == 0)
    {
      int j = 92 / 0;
    }
    return bluetoothAdapter;
  }

  /**
   * Builds two filters, each matching one service UUID parsed from a 36-character string, the
   * length of the standard textual UUID form. The length argument is 36 plus or minus a
   * ViewConfiguration timing shifted right by 16 bits, which is exactly 36 whenever that timing is
   * below 65536. A result that matches either filter is reported.
   */
  private static List<ScanFilter> buildScanFilters()
  {
    Object[] objectArr = new Object[1];
    decodeString("", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 36, objectArr);
    ParcelUuid parcelUuid = ParcelUuid.fromString(((String) objectArr[0]).intern());
    ScanFilter build = new ScanFilter.Builder().setServiceUuid(parcelUuid).build();

    Object[] objectArr2 = new Object[1];
    decodeString("", 36 - (ViewConfiguration.getTapTimeout() >> 16), objectArr2);
    ParcelUuid parcelUuid2 = ParcelUuid.fromString(((String) objectArr2[0]).intern());
    ScanFilter build2 = new ScanFilter.Builder().setServiceUuid(parcelUuid2).build();

    ArrayList<ScanFilter> arrayList = new ArrayList<>();
    arrayList.add(build);
    arrayList.add(build2);
    stateB = (stateA + 111) % 128;
    int i = stateB % 2;
    return arrayList;
  }

  /**
   * A null or empty device map does nothing. An exception from one close is ignored so the other
   * devices are still handled; any other exception ends the loop and skips the final clear.
   */
  public void disconnectAll(ScanCallback callback)
  {

    stateB = (stateA + 97) % 128;
    int i = stateB % 2;
    if (i == 0)
    {
      Map<Long, ClientDevice> currentDevices = callback.currentDevices;
      throw null;
    }
    Map<Long, ClientDevice> currentDevices = callback.currentDevices;
    if (currentDevices != null && !currentDevices.isEmpty())
    {
      stateB = (stateA + 71) % 128;
      int j = stateB % 2;
      try
      {
        Iterator<ClientDevice> it = callback.currentDevices.values().iterator();
        while (it.hasNext())
        {
          stateA = (stateB + 47) % 128;
          int k = stateA % 2;
          ClientDevice clientDevice = it.next();
          BluetoothGatt gatt = clientDevice.gatt;
          if (gatt != null)
          {
            stateA = (stateB + 121) % 128;
            int m = stateA % 2;
            try
            {
              if (m != 0)
              {
                gatt.close();
                throw null;
              }
              gatt.close();
            }
            catch (Exception e)
            {
              // ignored
            }
          }
          // Removing the device is left to the callback.
          callback.remove(clientDevice);
        }
        // Empties the map once all devices have been handled.
        callback.currentDevices.clear();
      }
      catch (Exception e)
      {
        // ignored
      }
    }
  }

  /**
   * Returns false when there is no default Bluetooth adapter. It does not check whether the
   * adapter is enabled.
   */
  public boolean isReady()
  {

    stateB = (stateA + 91) % 128;
    int i = stateB % 2;
    if (BluetoothAdapter.getDefaultAdapter() != null)
    {
      stateA = (stateB + 1) % 128;
      return stateA % 2 == 0;
    }

    stateB = (stateA + 33) % 128;
    if (stateB % 2 == 0)
    {
      int j = 74 / 0;
    }
    return false;
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    stateB = (stateA + 123) % 128;
    int i = stateB % 2;
    IBinder iBinder = binder;

    stateB = (stateA + 51) % 128;
    if (stateB % 2 == 0)
    {
      int j = 72 / 0;
    }
    return iBinder;
  }

  /**
   * initialize runs after super.onCreate so the context is ready for system services and receiver
   * registration.
   */
  @Override
  public void onCreate()
  {

    stateB = (stateA + 21) % 128;
    int i = stateB % 2;
    super.onCreate();
    initialize();

    stateA = (stateB + 77) % 128;
    if (stateA % 2 != 0)
    {
      int j = 98 / 0;
    }
  }

  /**
   * Stops the scan first, so disconnectAll runs while scanCallback is still set. Failures to
   * unregister the network callback are ignored, so teardown finishes even when none was
   * registered. release comes last, before super.onDestroy.
   */
  @Override
  public void onDestroy()
  {

    stateA = (stateB + 37) % 128;
    int i = stateA % 2;
    if (i != 0)
    {
      stopScan();
      unregisterReceiver(receiver);
      try
      {
        getConnectivityManager().unregisterNetworkCallback(networkCallback);
        int j = 35 / 0;
      }
      catch (Exception e)
      {
        // ignored
      }
    }
    else
    {
      stopScan();
      unregisterReceiver(receiver);
      try
      {
        getConnectivityManager().unregisterNetworkCallback(networkCallback);
      }
      catch (Exception e)
      {
        // ignored
      }
    }
    isScanning = false;
    release();
    super.onDestroy();
  }

  /**
   * The callback is stored before registration so onDestroy can unregister it. The request asks
   * for networks with Wi-Fi or cellular transport. Only NullPointerException is caught; other
   * exceptions reach the caller.
   */
  public void setNetworkCallback(ConnectivityManager.NetworkCallback callback)
  {
    networkCallback = callback;
    try
    {
      ConnectivityManager connectivityManager = getConnectivityManager();
      NetworkRequest request = new NetworkRequest.Builder()
          .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
          .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
          .build();
      if (connectivityManager != null)
      {
        stateA = (stateB + 79) % 128;
        int i = stateA % 2;
        connectivityManager.registerNetworkCallback(request, callback);
        stateA = (stateB + 33) % 128;
        int j = stateA % 2;
      }
    }
    catch (NullPointerException e)
    {
      Logger.log(TAG, "setNetworkCallback exception: " + e.getMessage());
    }
  }

  /**
   * isScanning reflects whether an adapter exists and is set before the scan is attempted. If
   * starting throws a NullPointerException and the LE scanner still resolves to null, the callback
   * gets onScanFailed(-1).
   */
  public void startScan()
  {

    stateA = (stateB + 59) % 128;
    if (stateA % 2 != 0)
    {
      getBluetoothAdapter();
      throw null;
    }
    boolean adapterAvailable;
    if (getBluetoothAdapter() != null)
    {
      adapterAvailable = true;
    }
    else
    {
      stateA = (stateB + 55) % 128;
      int i = stateA % 2;
      adapterAvailable = false;
    }
    isScanning = adapterAvailable;
    try
    {
      List<ScanFilter> buildScanFilters = buildScanFilters();
      ((BluetoothLeScanner) resolveService(new Object[]{this}, 206721513, -206721513, System.identityHashCode(this))).startScan(buildScanFilters, scanSettings, scanCallback);
    }
    catch (NullPointerException e)
    {
      Logger.log(TAG, "Start scan exception: " + e.getMessage());
      isScanning = false;
      if ((BluetoothLeScanner) resolveService(new Object[]{this}, 206721513, -206721513, System.identityHashCode(this)) == null)
      {
        scanCallback.onScanFailed(-1);
      }
    }
  }

  /**
   * Any exception from stopping the LE scan is only logged, so the connections are still closed. A
   * new scanCallback must be assigned before the next startScan.
   */
  public void stopScan()
  {

    stateA = (stateB + 123) % 128;
    int i = stateA % 2;
    try
    {
      if (i != 0)
      {
        isScanning = true;
        ((BluetoothLeScanner) resolveService(new Object[]{this}, 206721513, -206721513, System.identityHashCode(this))).stopScan(scanCallback);
      }
      else
      {
        isScanning = false;
        ((BluetoothLeScanner) resolveService(new Object[]{this}, 206721513, -206721513, System.identityHashCode(this))).stopScan(scanCallback);
      }
    }
    catch (Exception e)
    {
      Logger.log(TAG, "Stop Scan Exception: " + e.getMessage());
    }
    if (scanCallback != null)
    {
      stateB = (stateA + 73) % 128;
      int j = stateB % 2;
      disconnectAll(scanCallback);
      scanCallback = null;
    }
  }

  /**
   * A missing manager or adapter produces a logged NullPointerException and a result of FALSE.
   */
  public Boolean verifyBluetoothAdapterIsEnabled()
  {

    stateB = (stateA + 41) % 128;
    int i = stateB % 2;
    Boolean valueOf;
    try
    {
      BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
      valueOf = Boolean.valueOf(bluetoothAdapter.isEnabled());
    }
    catch (NullPointerException e)
    {
      Logger.log(TAG, "Set BLE Adapter Exception: " + e.getMessage());
      return Boolean.FALSE;
    }
    stateB = (stateA + 67) % 128;
    if (stateB % 2 == 0)
    {
      throw null;
    }
    return valueOf;
  }

  /**
   * Inner class, so scanner is the Scanner that created it.
   */
  public final class BluetoothStateReceiver extends BroadcastReceiver {
    private Scanner scanner;

    public BluetoothStateReceiver()
    {
      super();
      scanner = Scanner.this;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {

      String action = intent.getAction();
      if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
      {
        // The default of Integer.MIN_VALUE matches no state constant, so an intent without the
        // extra triggers no broadcast.
        int intExtra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
        if (intExtra == BluetoothAdapter.STATE_ON)
        {
          LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ML_BLUETOOTH_READY"));
        }
        // Reacting to TURNING_OFF as well as OFF means listeners hear of the loss before the
        // adapter is fully off.
        if (intExtra == BluetoothAdapter.STATE_OFF || intExtra == BluetoothAdapter.STATE_TURNING_OFF)
        {
          scanner.isScanning = false;
          LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ML_NO_BLUETOOTH_ADAPTER"));
        }
      }
    }
  }
  /**
   * Holds the service reference until clearService removes it.
   */
  public static class LocalBinder extends Binder {
    private Scanner service;

    public LocalBinder(Scanner scanner)
    {
      service = scanner;
    }

    /**
     * Always returns null.
     */
    public static Scanner clearService(LocalBinder localBinder)
    {
      localBinder.service = null;
      return null;
    }

    public Scanner getService()
    {
      return service;
    }
  }

  /**
   * Runs after the first static block in source order. Worked example: stateA = 0, then stateB =
   * (0 + 105) % 128 = 105, overwriting the 1 set just before it.
   */
  static
  {
    stateA = 0;
    stateB = 1;
    TAG = "Scanner";
    stateB = (stateA + 105) % 128;
    int i = stateB % 2;
  }
}
