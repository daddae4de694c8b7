package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp

// fires if there's an issue deleting the entry right
class DeleteErrorHandler(
		private val model:EntryRightViewModel
):(Throwable) -> Unit {
	/**
	 * Logs the failure, then passes it to the view model's shared error handling.
	 */
	override fun invoke(error:Throwable) {
		VaultEnterpriseApp.logError(error)
		model.handleError(error)
	}
}
