package o

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.evvelix.enterprise.vaultenterprise.R

/**
 * The lock runs its new firmware, but the server could not be told (the acknowledgement failed):
 * it is told on a later connection.
 */
fun showFirmwareAckFailure(activity: Activity) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.firmware_update)
        .setMessage(R.string.firmware_update_ack_failure)
        .setPositiveButton(R.string.ok) { _, _ -> }
        .show()
}
