package com.evvelix.enterprise.vaultenterprise

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.util.Log
import androidx.work.Configuration
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import bluetooth.PlatformServices
import com.evvelix.enterprise.vaultenterprise.activity.HiltAppEntryPoints
import com.evvelix.enterprise.vaultenterprise.work.AppWorkerFactory
import dagger.hilt.internal.GeneratedComponentManager
import o.AppComponent
import o.AppComponents

/**
 * The phone app's Application: builds the app component at start and hands out the app, its
 * context and its component to the classes that are not injected themselves. Its static helpers
 * log and report errors.
 */
class VaultEnterpriseApp : Application(), GeneratedComponentManager<Any>, Configuration.Provider {

    /** The app component, built in [onCreate]. */
    var component: AppComponent? = null
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        component = AppComponents.create(this).also { registerReceivers(it) }
        AppWorkerFactory.scheduleLockDownloads(this)
    }

    /** The Bluetooth and location receivers hear the system's changes while the app runs. */
    private fun registerReceivers(component: AppComponent) {
        ContextCompat.registerReceiver(
            this, component.bluetoothReceiver(), IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED
        )
        ContextCompat.registerReceiver(
            this, component.locationReceiver(), IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), ContextCompat.RECEIVER_EXPORTED
        )
    }

    /** WorkManager builds the app's workers (the background download of the locks) with the app's factory. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(AppWorkerFactory()).build()

    /** What the Hilt fragment bases ask the app for. */
    override fun generatedComponent(): Any = HiltAppEntryPoints

    /** The component under the obfuscated name some classes call it by. */
    fun write(): AppComponent? = component

    companion object : PlatformServices {
        private const val TAG = "VaultEnterprise"

        /** The running app; null before its onCreate. */
        var instance: VaultEnterpriseApp? = null

        @JvmField
        val IconCompatParcelizer_3 = IconCompatParcelizer

        @JvmStatic
        fun appContext(): Context = instance!!.applicationContext

        @JvmStatic
        override fun log(tag: String, message: String) {
            Log.d(tag, message)
        }

        @JvmStatic
        fun logError(error: Throwable) {
            Log.e(TAG, error.message, error)
        }

        @JvmStatic
        override fun logException(error: Throwable) = logError(error)

        override fun isBluetoothEnabled(): Boolean =
            appContext().getSystemService(BluetoothManager::class.java)?.adapter?.isEnabled == true

        /** The permissions a scan needs: nearby devices from Android 12, fine location before. */
        override fun hasBluetoothPermission(): Boolean {
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                listOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            return permissions.all {
                ContextCompat.checkSelfPermission(appContext(), it) == PackageManager.PERMISSION_GRANTED
            }
        }

        override fun isLocationEnabled(): Boolean =
            appContext().getSystemService(LocationManager::class.java)?.let { LocationManagerCompat.isLocationEnabled(it) } == true

        @JvmStatic
        fun log(source: Class<*>, message: String) = log(source.simpleName, message)
    }

    /** The app and its logging under the obfuscated name some callers use. */
    object IconCompatParcelizer {
        @JvmStatic
        fun read(): VaultEnterpriseApp? = instance

        @JvmStatic
        fun write(tag: String, message: String) = log(tag, message)

        @JvmStatic
        fun IconCompatParcelizer(): Context = appContext()
    }
}
