package com.evvelix.enterprise.vaultenterprise.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import javax.inject.Inject

/** Tells whether the device can reach the network now, and over what. */
open class NetworkReceiver @Inject constructor() {

    /** 0 without a network, 1 over Wi-Fi, 2 over a cellular or other connection. */
    fun connectionStatus(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return NONE
        return when {
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> NONE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> WIFI
            else -> OTHER
        }
    }

    fun isNetworkAvailable(context: Context): Boolean = connectionStatus(context) != NONE

    /** Whether the app can reach the network now. */
    fun isConnected(): Boolean = isNetworkAvailable(VaultEnterpriseApp.appContext())

    companion object {
        const val NONE = 0
        const val WIFI = 1
        const val OTHER = 2
    }
}
