package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import com.evvelix.enterprise.core.model.User
import io.reactivex.subjects.PublishSubject

// Fires when successfully creating a New User
class CreateUserSuccessHandler(
		private val model:EntryRightViewModel
):(User) -> Unit {
	override fun invoke(user:User) {
		// Set the user on state, move to the set limits step, then publish the state
		model.savedStateHandle.user = user
		model.savedStateHandle.entryRightTagStack = EntryRightViewModel.defaultSteps()
		// The step list is replaced first. indexOf gives -1 if the set limits step is missing.
		model.savedStateHandle.entryRightTagPosition = model.savedStateHandle.entryRightTagStack!!.indexOf("entryRightSetLimits")
		// A copy is stored under the same key the other handlers use.
		val copiedState = model.savedStateHandle.copy()
		model.savedStateMap["entryRightState"] = copiedState
		(model.stateSubject?:PublishSubject.create<EntryRightViewModel.EntryRightState>().also { event -> model.stateSubject = event }).onNext(model.savedStateHandle)
	}
}
