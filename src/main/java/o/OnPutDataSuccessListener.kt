package o

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.wearable.DataItem

/** Logs that the watch's data layer took the locks that WearableRepository sent in [mode]. */
class OnPutDataSuccessListener(private val mode: String) : OnSuccessListener<DataItem> {
    override fun onSuccess(item: DataItem) {
        VaultEnterpriseApp.log("WearableRepository", "Locks sent ($mode): ${item.uri}")
    }
}
