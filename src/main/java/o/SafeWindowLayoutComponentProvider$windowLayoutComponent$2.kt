package o

import android.content.Context
import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver
import javax.inject.Inject

/** The network state under the obfuscated name some callers use. */
class `SafeWindowLayoutComponentProvider$windowLayoutComponent$2` @Inject constructor() : NetworkReceiver() {
    /** Whether the network can be reached now. */
    fun write(context: Context): Boolean = isNetworkAvailable(context)
}
