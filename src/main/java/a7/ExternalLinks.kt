package a7

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp

/** Opens web addresses in the browser (the links of alerts go through one). */
class ExternalLinks {
    fun open(activity: Activity, url: String) = Companion.open(activity, url)

    companion object {
        fun open(activity: Activity, url: String) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                VaultEnterpriseApp.log("ExternalLinks", "no browser for $url")
            }
        }
    }
}
