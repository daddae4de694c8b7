/*
 * Runs the watch screen for lock access. It keeps one shared view model in step with the phone
 * link, the stored lock list, location changes and ambient mode. From that model it draws either a
 * lock list or a status message. Order matters: onCreate builds the Bluetooth SDK, the Compose
 * content and the location receiver; onResume registers the Wearable listeners and the receiver
 * and reloads cached locks; onPause and onDestroy undo those registrations. Data items from the
 * phone go to WearDataHandler, and capability results choose the phone node.
 */
package com.evvelix.enterprise.vaultenterprise.wearable.activity

import actions.InstallPhoneAppAction
import actions.LocationSettingsAction
import actions.OpenPhoneAppAction
import actions.RequestKeysAction
import actions.UpdateWearAppAction
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.os.PowerManager
import android.util.Base64
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.wear.ambient.AmbientLifecycleObserver
import androidx.wear.phone.interactions.PhoneTypeHelper
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK
import java.nio.charset.Charset
import keys.KeyTable
import logging.AppLogger
import com.evvelix.common.model.LockWearableDTO as LockDTO
import storage.WearPreferences
import app.wear.WearDataHandler
import ui.LocksScreen
import ui.PermissionsRequest
import ui.StatusScreen
import state.ScanUiState as WearUiState
import viewmodel.WearState
import com.evvelix.enterprise.vaultenterprise.wearable.activity.LocationPermissionListener as PermissionsResultCallback
import com.evvelix.enterprise.vaultenterprise.wearable.activity.StoreLinkLauncher as PhoneAppCallback
import com.evvelix.enterprise.vaultenterprise.wearable.activity.StoreLinkLauncher as WearAppUpdateCallback
import com.evvelix.enterprise.vaultenterprise.wearable.activity.VisibleProductsProvider as LockSelectedCallback

class MainWearableActivity :
    ComponentActivity(),
    DataClient.OnDataChangedListener,
    CapabilityClient.OnCapabilityChangedListener,
    MessageClient.OnMessageReceivedListener {

    /**
     * Created lazily on first access and kept across configuration changes. The Wearable
     * listeners, ambient callbacks and Compose content all read and write this one instance, so it
     * is the state they share.
     */
    val viewModel by viewModels<WearState>()

    // The SDK key is stored XOR-encoded; it is decoded with the bytes of the key table.
    private val sdkKey: String by lazy {
        // Lazy, so the decoding below runs once, on the first read in onCreate, and the result is
        // reused after that.
        val slot = KeyTable.Slot.SdkLicense
        val keyTable = KeyTable(slot)
        val encoded = Base64.decode(
            "YDNUwTMyVFhpyWncxiN1XGNkaX/vXlJSRVPOMUpGV2zBVWRHy0M+fUi4a3FLdnK5XfbgH1FbVXJUJOxSJ2N0WeJHUUlIYPdcYUTjVjd9aMRTZFZWPmM0NOJtcjNycd4qvooAW29laCp44mdWa0F1vWtPTkhToGFSZsR9XFV23m1QcVpq1UL96C1oX0d1S3zSelRvemHYX2JWZSzLb1Fn4W02U2+gdVp1LW5Rc0nXKnFUcHLgVfzlf3xpV2plQulMYTZWecsxZ01pd+hdcGG/dy0wTvZKNTE0fbZw/MYYVCJwb0t440ciY0hV42A2NElh+2Q0YuxqaTdhwU1uV2RtQjFLyUZWQG9x90zb1C1NSUVPZSLAbFdqcVq9TVdBNF/3R0Q6wXdTfjK9cUBWTDHDYej1fHgvMXpFVcJ8IW0odOdSSVhEQtljMXLXN082R8tIOnFbUVFkPrJ5QVRRZvlK34obLChLMHlZ5Vp4dTFS9Wh6SVAy3z1AVssxUWlQ7m1tR3pjuzHEwC1HbSpwQHnwSFw3Sizfam1QRjP4N08720BfNjHiNkxsV10xS0i/T3QxblLWceTZK3xecHB1Vs5OQlB0ddddNjFLRcU3aUTbd1U3Mr19OjBzaMdW/NFhaSw0bHdFmHt0RGxS5FNOb1Q/5WhqS6RQaT41y196TDEzV2Qx/W9FQTJF1l284D1QYldyUGrOSyhddWH+YHpnUSzIUTU3vldOX2feYGdwR1DFUuLlAFBUVzQ2Z/RSVmFyaL8zV0hEP8NPMUTaT3VEZb5oQVZHZUphVekqMlUxZs5TudsJX29HRG84kFFrbkdVpF1nd09stjxOMvppb0ln6EdENWN34nzF9QdZIlRXUEXoCVRucHDtN1JkVizqTHFH/ypXZEjNVkBVd0tKKGLfQ3BDPzrzRODiPn5gdUczXfVVPnBPQs1nOzFqffhCbja/dGpWcOJVZDN3Rbh935YAKjVFUXZHxXZEdWtn6VxwNFRjyWB3dMlrTD9k+116VUY1fEdn5WpscEtf90a96zxcSVZ0dWHvWUB8LEDLMUBNWn/+MTU6/kxIQUe4RGlyMTTjcPnAOkRUWFdsQ9ULUFJva+JvSWw3KOcudHL1fFdOTuR/YGVbT0NtVbpOSjBMVuJ8+cMLKmxIa0dE5nN6V1U06WY6QHtd3DVOZ9lSZVdP7mhvQ3pTuT3f8hxcc2pRTjzufmFVNGroTzM6NkrNX3Rv/GZWVHq9cFpYMzNCdUrDUU5hOyjrRLbPYVk1d0Y0W8pxWWtIYMtkTkVjQMtrMGrmKm5eYMluRVhYQ+Nz5Ip4U3xmRCpJ20xCNzVt605FZkhrvjxyatYzN35J3zU7V0g2V01zzm1lUVc0+1XenHdheERlWSv1V3dCM0fZR2J0RmvWMkg3t2M3P3PMcWhUMmztX9rTEGVDU0VAZdtLZ0BZb8lxb1NmRb41eUfnd3w0d8BKLDJ6RkQ6Ovo9NUdBYcto+O0tJUBHVi4l7nhVNG9K42doaHE1t1JIRrd/d3J6+2RbV2VT+2fm7hBZY2l1NGGWakhrS23bTih1YELbMnFgwUwwVk3YRE1tTm5LSTK+bHd4bFX5NOL3E3xWSW1LK/F6IHdJWtsyQm5uM+lUcXPVMV4sNOhKYUBOcvZ2wZQLbSlySWdUwghgZjJs2TMxRmxlxFJuS79dc3JI4jRnS1NlT1I0uGM0aDpA51/b9ARHT3Z1TXjEDSFsU2TMT3VaR2C2SzpEwzZUb0fLc3VGa2a6f+nTf1NsTi95Rft2ZEd5aOZfT0V1aexScTH5QUowbeQwO2tYcUJ5dPVDd3BKQuhC7th5Tm1APTw",
            Base64.NO_PADDING
        )
        // Table values of 255 or more are dropped before the rest are narrowed to bytes. The !!
        // throws if the table has no entry for this slot.
        val key = keyTable.values[slot]!!
            .filter { it.toInt() < 255 }
            .map { it.toInt().toByte() }
        // Each encoded byte is combined with the key byte at its index modulo the key length, so
        // the key repeats. With a 4-byte key, encoded byte 9 uses key byte 1. An empty key makes
        // index.mod(0) throw an ArithmeticException.
        val decoded = encoded.mapIndexed { index, byte ->
            (key[index.mod(key.size)].toInt() xor byte.toInt()).toByte()
        }
        decoded.toByteArray().toString(Charset.forName("UTF-8"))
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        // Passes the whole buffer, this activity and the view model to WearDataHandler, which does
        // the handling of synced data.
        WearDataHandler.handleDataChanged(dataEvents, this, "WearLocksActivity", viewModel)
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
    }

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        AppLogger.log("WearLock", "onCapabilitychanged")
        // Nodes that currently advertise the phone capability. An empty set leads to a null phone
        // node below.
        val connectedNodes = capabilityInfo.nodes
        val bestNode = pickBestNodeId(connectedNodes)
        // Set before updateSyncStatus so the sync status is worked out from the new node.
        viewModel.phoneNode = bestNode
        WearDataHandler.updateSyncStatus(viewModel)
    }

    /**
     * Assigned in onCreate, like bluetoothSdk. Reading either one earlier throws
     * UninitializedPropertyAccessException. locationManager is assigned in onResume.
     */
    lateinit var bluetoothManager: BluetoothManager
    lateinit var bluetoothSdk: MLBluetoothSDK
    lateinit var locationManager: LocationManager

    override fun onResume() {
        super.onResume()

        // A partial wake lock keeps the CPU running while scanning starts. The timed acquire
        // releases itself after 30 seconds, and any failure is only printed.
        try {
            (getSystemService(Context.POWER_SERVICE) as? PowerManager)
                ?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wearapp:awake")
                ?.acquire(30L * 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Scanning is switched on at every resume. This changes UI state and so restarts the
        // LaunchedEffect set up in onCreate.
        viewModel.setScanning(true)

        // Each listener added here is removed in onPause, so callbacks arrive only while the
        // activity is in the foreground.
        Wearable.getCapabilityClient(this).addListener(this, CAPABILITY_PATH)
        Wearable.getDataClient(this).addListener(this)
        Wearable.getMessageClient(this).addListener(this)

        AppLogger.log("WearLocksActivity", "checkIfPhoneHasApp()")
        // The capability is queried once, because the listener fires only on later changes. The
        // result goes through onCapabilityChanged so the phone node is set straight away.
        Wearable.getCapabilityClient(this)
            .getCapability(CAPABILITY_PATH, CapabilityClient.FILTER_ALL)
            .addOnSuccessListener { capabilityInfo -> onCapabilityChanged(capabilityInfo) }

        // Listen for location turning on and off.
        try {
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // locationReceiver is assigned at the end of onCreate, which runs before onResume.
            // Each registration here is paired with the unregister in onPause.
            registerReceiver(locationReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Restores the lock list saved as JSON under "lockDTOs". With no saved value, the cache is
        // reset to an empty list.
        val lockJson = WearPreferences(this).preferences.getString("lockDTOs", null)
        val lockList: List<LockDTO> = if (lockJson != null) {
            // The anonymous TypeToken subclass keeps the generic List<LockDTO> type, so Gson
            // builds LockDTO elements rather than plain maps.
            val type = object : TypeToken<List<LockDTO>>() {}.type
            val adapter = Gson().getAdapter(TypeToken.get(type))
            GsonBuilder().registerTypeAdapter(type, adapter).create().fromJson(lockJson, type)
        } else {
            emptyList()
        }
        WearDataHandler.updateLockCache(lockList, viewModel)
    }

    override fun onPause() {
        super.onPause()

        // Mirrors the registrations in onResume, so no Wearable callbacks reach the activity while
        // it is paused.
        Wearable.getCapabilityClient(this).removeListener(this, CAPABILITY_PATH)
        Wearable.getDataClient(this).removeListener(this)
        Wearable.getMessageClient(this).removeListener(this)

        viewModel.setScanning(false)

        // getInstance() without arguments may return null, and then the stop call is skipped.
        MLBluetoothSDK.getInstance()?.stopScanning()

        try {
            // Unregistering a receiver that is not registered throws, and that exception is
            // ignored here.
            unregisterReceiver(locationReceiver)
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            // onPause has usually unregistered the receiver already, so this second attempt throws
            // and is ignored.
            unregisterReceiver(locationReceiver)
        } catch (e: Exception) {
        }
        try {
            // Stops the SDK instance created in onCreate. Errors are ignored so that destruction
            // still completes.
            MLBluetoothSDK.getInstance()?.stopSDK()
        } catch (e: Exception) {
        }
    }

    /**
     * Assigned at the end of onCreate and registered in each onResume.
     */
    lateinit var locationReceiver: BroadcastReceiver

    /**
     * Callbacks run directly on the thread that delivers them, since the executor only calls
     * run(). The observer is attached to the lifecycle in onCreate.
     */
    private val ambientObserver: AmbientLifecycleObserver = AmbientLifecycleObserver(
        /*activity =*/this,
        /*executor =*/{ it.run() },
        object : AmbientLifecycleObserver.AmbientLifecycleCallback {
            override fun onEnterAmbient(ambientDetails: AmbientLifecycleObserver.AmbientDetails) {
                super.onEnterAmbient(ambientDetails)
                // Copies the current state with only isAmbient changed, so every other field keeps
                // its value.
                viewModel.updateState(
                    viewModel.currentState().copy(
                        isAmbient = true
                    )
                )
                AppLogger.log("WearLocksActivity", "onEnterAmbient() $ambientDetails")
            }

            override fun onExitAmbient() {
                viewModel.updateState(
                    viewModel.currentState().copy(
                        isAmbient = false
                    )
                )
                AppLogger.log("WearLocksActivity", "onExitAmbient()")
            }

            override fun onUpdateAmbient() {
                AppLogger.log("WearLocksActivity", "onUpdateAmbient()")
            }
        }
    )

    companion object {
        const val REQUEST_CODE = 0
        // Used for the listener, its removal and the one-off query alike. Capability lookups match
        // on this exact string.
        private const val CAPABILITY_PATH = "verify_remote_vault_enterprise_phone_app"

        // Returns the last node of the set, or null when the set is empty.
        @JvmStatic
        fun pickBestNodeId(nodes: Set<Node>): Node? {
            AppLogger.log("WearLocksActivity", "pickBestNodeId(): $nodes")
            var bestNode: Node? = null
            // Each node overwrites the one before, so the result depends on the set's iteration
            // order. For a set iterated as A, B, C, the result is C.
            for (node in nodes) {
                bestNode = node
            }
            return bestNode
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching the observer here makes the ambient callbacks follow this activity's
        // lifecycle.
        lifecycle.addObserver(ambientObserver)
        installSplashScreen()

        bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

        // This is the first read of sdkKey, so it triggers the lazy decoding.
        bluetoothSdk = MLBluetoothSDK.getInstance(sdkKey, applicationContext)

        setContent {
            // Starts from currentState(), so the first frame has a value before the flow emits.
            val uiState = viewModel.uiState.collectAsState(viewModel.currentState())
            val context = LocalContext.current
            val state = uiState.value
            val locks = viewModel.locks
            val onOpenPhoneApp = PhoneAppCallback(this@MainWearableActivity)
            val onUpdateWearApp = WearAppUpdateCallback(this@MainWearableActivity)

            // Message and optional action shown for the current connection and keys state.
            val status: Pair<String?, (() -> Unit)?> = when (state.connectionState.ordinal) {
                0 -> Pair(null, null)
                1 -> Pair(context.getString(R.string.location_for_wear_os), LocationSettingsAction(context))
                2 -> Pair(context.getString(R.string.bluetooth_is_off), null)
                3 -> Pair(context.getString(R.string.verifying), null)
                // The wake-up prompt takes priority over any keys state as soon as one known lock
                // needs waking.
                4 -> if (locks.isNotEmpty() && locks.values.any { it.needsWakeUp() }) {
                    Pair(context.getString(R.string.tap_a_button_on_your_lock_to_wake_it_up), null)
                } else {
                    when (state.keysState.ordinal) {
                        // Example: a keysState ordinal of 3 shows "no key available" with
                        // RequestKeysAction, and an ordinal of 5 offers the wear app update.
                        0, 2 -> Pair(context.getString(R.string.downloading_keys), null)
                        // The phone types 1, 2 and 3 are named by the log lines. Any other value
                        // gives neither a message nor an action.
                        1 -> when (PhoneTypeHelper.getPhoneDeviceType(applicationContext)) {
                            1 -> {
                                Log.d("WearLocksState", "\tDEVICE_TYPE_ANDROID")
                                Pair(
                                    context.getString(R.string.this_app_requires_ve_android),
                                    OpenPhoneAppAction(onOpenPhoneApp)
                                )
                            }
                            2 -> {
                                Log.d("WearLocksState", "\tDEVICE_TYPE_IOS")
                                Pair(context.getString(R.string.syncing_with_ios_unsupported), null)
                            }
                            3 -> {
                                Log.d("WearLocksState", "\tDEVICE_TYPE_ERROR_UNKNOWN")
                                Pair(context.getString(R.string.syncing_unknown_device_unsupported), null)
                            }
                            else -> Pair(null, null)
                        }
                        3 -> Pair(context.getString(R.string.no_key_available), RequestKeysAction(onOpenPhoneApp))
                        4 -> Pair(context.getString(R.string.verifying), null)
                        5 -> Pair(context.getString(R.string.update_wear_os_app), UpdateWearAppAction(onUpdateWearApp))
                        // This is the same phone-type split as ordinal 1, except that the Android
                        // case offers InstallPhoneAppAction instead of OpenPhoneAppAction.
                        6 -> when (PhoneTypeHelper.getPhoneDeviceType(applicationContext)) {
                            1 -> {
                                Log.d("WearLocksState", "\tDEVICE_TYPE_ANDROID")
                                Pair(
                                    context.getString(R.string.this_app_requires_ve_android),
                                    InstallPhoneAppAction(onOpenPhoneApp)
                                )
                            }
                            2 -> {
                                Log.d("WearLocksState", "\tDEVICE_TYPE_IOS")
                                Pair(context.getString(R.string.syncing_with_ios_unsupported), null)
                            }
                            3 -> {
                                Log.d("WearLocksState", "\tDEVICE_TYPE_ERROR_UNKNOWN")
                                Pair(context.getString(R.string.syncing_unknown_device_unsupported), null)
                            }
                            else -> Pair(null, null)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }

            // Keyed on the state value, so each new state cancels the running block and starts a
            // fresh one.
            LaunchedEffect(uiState.value) {
                AppLogger.log("WearLocksActivity", "uiState: ${uiState.value}")
                // Each state decides again whether to scan for locks, or which status to show.
                LocationBluetoothSync(this@MainWearableActivity, uiState, null).invoke(this, null)
            }
            // Composed on every pass, whatever the current state.
            PermissionsRequest(PermissionsResultCallback(this@MainWearableActivity))

            // While location permission is missing, only the permission request is drawn.
            if (uiState.value.connectionState != WearUiState.ScanStatus.NoLocationPermission) {
                // Example: a visible lock with keys in PairedKeysReady shows the lock list. The
                // same lock while keys are still downloading shows the status screen instead.
                if (uiState.value.lockStates.any { it.isVisible } &&
                    uiState.value.keysState == WearUiState.Status.PairedKeysReady
                ) {
                    LocksScreen(uiState, LockSelectedCallback(this@MainWearableActivity), viewModel.locks)
                } else {
                    StatusScreen(status.second, status.first)
                }
            }
        }

        // Any change of location providers turns scanning on again. Through the state change, this
        // reruns LocationBluetoothSync.
        locationReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                viewModel.setScanning(true)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled result is logged. No result changes any state here.
        if (resultCode == RESULT_CANCELED) {
            AppLogger.log("WearLock", "Return from location source activity.")
        }
    }
}
