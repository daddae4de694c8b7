/*
 * Success callback for user validation that ignores its Unit argument and republishes the current
 * state.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import io.reactivex.subjects.PublishSubject

class ValidateUserHandler(
		private val model:EntryRightViewModel
):(Unit) -> Unit {
	override fun invoke(user:Unit) {
		val copiedState = model.savedStateHandle.copy()
		// The live state, not the copy, is emitted. A freshly created PublishSubject has no
		// subscribers yet, so that first emission reaches nobody.
		model.savedStateMap["entryRightState"] = copiedState
		(model.stateSubject?:PublishSubject.create<EntryRightViewModel.EntryRightState>().also { event -> model.stateSubject = event }).onNext(model.savedStateHandle)
	}
}
