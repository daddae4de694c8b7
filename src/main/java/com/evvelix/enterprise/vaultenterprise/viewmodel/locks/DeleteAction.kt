/*
 * Callback for finishing the delete flow. It marks the view model event as ENTRY_RIGHT_DELETED
 * before calling deleteRight with the item's entry right id.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import com.evvelix.enterprise.api.entity.DeviceEntryRightListItem
import com.evvelix.enterprise.core.model.enums.EntryRightEventType

// Fires when completing the delete flow
class DeleteAction(
		private val model:EntryRightViewModel,
		private val item:DeviceEntryRightListItem
):Function0<Unit> {
	override fun invoke() {
		model.event.type = EntryRightEventType.ENTRY_RIGHT_DELETED
		model.deleteRight(item.entryRightId, "")
	}
}
