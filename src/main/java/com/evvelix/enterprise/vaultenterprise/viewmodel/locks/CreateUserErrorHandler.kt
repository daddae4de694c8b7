/*
 * Error callback for user creation that logs the throwable, then passes it to the view model's
 * handleError.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp

// Fires when creating a user fails
class CreateUserErrorHandler(
		private val model:EntryRightViewModel
):(Throwable) -> Unit {
	override fun invoke(error: Throwable) {
		VaultEnterpriseApp.logError(error)
		model.handleError(error)
	}
}
