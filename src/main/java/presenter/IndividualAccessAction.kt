package presenter

import com.evvelix.enterprise.api.entity.DeviceEntryRightListItem

/** What the user does on a lock's individual access: its menu and up button, and a row's edit or remove. */
sealed class IndividualAccessAction {
    object BackClicked : IndividualAccessAction()
    object AddClicked : IndividualAccessAction()
    data class EditClicked(val item: DeviceEntryRightListItem) : IndividualAccessAction()
    data class RemoveClicked(val item: DeviceEntryRightListItem) : IndividualAccessAction()
}
