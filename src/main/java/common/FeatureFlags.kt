package common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import javax.inject.Inject

/**
 * Whether the scanner may use the camera now: its permission is granted already, so the preview can
 * start without asking (otherwise the permission's answer starts it).
 */
class FeatureFlags @Inject constructor() {
    fun isEnabled(context: Context?): Boolean =
        context != null &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}
