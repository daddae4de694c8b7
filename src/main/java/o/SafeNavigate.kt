package o

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp

/**
 * Navigates by an action that the current destination may no longer have (a second tap while the
 * first one is already moving): such a tap is logged and dropped instead of failing.
 */
fun NavController.safeNavigate(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (e: IllegalArgumentException) {
        VaultEnterpriseApp.log("Navigation", "not navigated: ${e.message}")
    }
}

fun NavController.safeNavigate(@IdRes actionId: Int) {
    try {
        navigate(actionId)
    } catch (e: IllegalArgumentException) {
        VaultEnterpriseApp.log("Navigation", "not navigated: ${e.message}")
    }
}
