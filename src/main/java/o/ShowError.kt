package o

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.evvelix.enterprise.api.util.VaultEnterpriseError
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError

/**
 * Tells the user of a failed request of the screen: offline, or an error. A session that is over
 * (expired, not found, an inactive user or one whose access ended) signs the user out.
 */
fun showError(fragment: Fragment, error: MLError, authorizationRepository: AuthorizationRepository) {
    val activity = fragment.activity ?: return
    when {
        error is MLError.Network -> showNoConnectionDialog(activity, null)
        error is MLError.VeError && error.veError in SESSION_ENDED -> authorizationRepository.signOut(activity)
        error is MLError.VeError && (error.veError == VaultEnterpriseError.IO_EXCEPTION || error.veError == VaultEnterpriseError.SERVER_TIME_OUT) ->
            showNoConnectionDialog(activity, null)
        else -> AlertDialog.Builder(activity)
            .setTitle(R.string.error)
            .setMessage(R.string.error_generic_message)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .show()
    }
}

private val SESSION_ENDED = setOf(
    VaultEnterpriseError.SESSION_EXPIRED,
    VaultEnterpriseError.SESSION_NOT_FOUND,
    VaultEnterpriseError.USER_INACTIVE,
    VaultEnterpriseError.USER_ACCESS_EXPIRED,
)

/** Hides the soft keyboard of this view's window. */
fun View.hideKeyboard() {
    (context.getSystemService(InputMethodManager::class.java))?.hideSoftInputFromWindow(windowToken, 0)
}
