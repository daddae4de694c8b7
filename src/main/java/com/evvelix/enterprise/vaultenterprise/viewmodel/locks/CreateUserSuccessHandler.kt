package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import com.evvelix.enterprise.core.model.User
import io.reactivex.subjects.PublishSubject

// Fires when successfully creating a New User
class CreateUserSuccessHandler(
		private val model:EntryRightViewModel
):(User) -> Unit {
	override fun invoke(user:User) {
		// Set the user on state, move to the set limits step, then publish the state
		model.state.user = user
		model.state.steps = EntryRightViewModel.defaultSteps()
		// The step list is replaced first. indexOf gives -1 if the set limits step is missing.
		model.state.entryRightTagPosition = model.state.steps!!.indexOf("entryRightSetLimits")
		// A copy is stored under the same key the other handlers use.
		val copiedState = model.state.copy()
		model.savedStateMap["entryRightState"] = copiedState
		(model.stateSubject?:PublishSubject.create<EntryRightViewModel.EntryRightState>().also { event -> model.stateSubject = event }).onNext(model.state)
	}
}
