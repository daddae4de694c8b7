package app

import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import o.showNoConnectionDialog
import o.showUnknownErrorDialog

/** The app's no-connection dialog, under the name the lock name screen calls it by. */
fun MainNavHostActivity.showNoConnectionMessage(onDismiss: (() -> Unit)?) = showNoConnectionDialog(this, onDismiss)

/** The app's dialog of an unknown error, under the name the lock name screen calls it by. */
fun MainNavHostActivity.showUnknownErrorMessage() = showUnknownErrorDialog(this)
