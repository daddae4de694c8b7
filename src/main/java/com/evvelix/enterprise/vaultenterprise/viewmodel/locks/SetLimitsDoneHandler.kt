package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import com.evvelix.enterprise.core.model.enums.EntryRightEventType
import io.reactivex.subjects.PublishSubject

// fires when done settings limits on a user and the save is successful
class SetLimitsDoneHandler(
		private val model:EntryRightViewModel,
		private val workflow:EntryRightViewModel.IerWorkflow
): (Any?) -> Unit {
	/**
	 * entryRight is ignored. Only the workflow decides which event is recorded.
	 */
	override fun invoke(entryRight:Any?) {
		// Reset the state, then record the event type for the workflow
		model.reset()

		// Set after reset, so the event type survives into the published state. This when has no
		// else branch, so a new IerWorkflow value will not compile until it is mapped here.
		model.event.type = when(workflow) {
			EntryRightViewModel.IerWorkflow.DETAILS_CREATE_FROM_LIST -> EntryRightEventType.ENTRY_RIGHT_CREATED
			EntryRightViewModel.IerWorkflow.DETAILS_UPDATE_FROM_LIST -> EntryRightEventType.ENTRY_RIGHT_UPDATED
			EntryRightViewModel.IerWorkflow.USER_TAB_CREATE -> EntryRightEventType.ENTRY_RIGHT_CREATED_USER_TAB
			EntryRightViewModel.IerWorkflow.USER_TAB_UPDATE -> EntryRightEventType.ENTRY_RIGHT_UPDATED_USER_TAB
			EntryRightViewModel.IerWorkflow.DETAILS_SHARE -> EntryRightEventType.ENTRY_RIGHT_CREATED_DETAILS_SHARE
			EntryRightViewModel.IerWorkflow.LOCK_LIST_SHARE -> EntryRightEventType.ENTRY_RIGHT_CREATED_LOCK_LIST_SHARE
		}

		// Save a copy of the state and publish it
		val copiedState = model.savedStateHandle.copy()
		// Uses the same saved-state key as the other handlers, so this replaces any earlier
		// snapshot.
		model.savedStateMap["entryRightState"] = copiedState
		(model.stateSubject?:PublishSubject.create<EntryRightViewModel.EntryRightState>().also { event -> model.stateSubject = event }).onNext(model.savedStateHandle)
	}

}
