package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import androidx.compose.ui.text.input.TextFieldValue
import com.evvelix.enterprise.api.entity.GroupListItem
import com.evvelix.enterprise.core.model.Lock

/**
 * The lock's groups screen: whether the user may change which groups hold the lock, whether the
 * change was saved, the lock, the organization's groups, the ids of those marked as holding the
 * lock, how the load or save stands, and the search text.
 */
data class EditDeviceGroupsScreenState(
    val canEdit: Boolean,
    val isSaved: Boolean,
    val lock: Lock?,
    val groups: List<GroupListItem>,
    val selectedGroupIds: List<Int>,
    val uiState: LockUiState,
    val searchText: TextFieldValue
) {
    /** The groups whose name holds the search text; all of them for an empty search. */
    val shownGroups: List<GroupListItem>
        get() = groups.filter { it.name.contains(searchText.text.trim(), ignoreCase = true) }

    /** A full administrator changes any group, a group administrator the groups it administers. */
    fun canChange(group: GroupListItem, editLevel: AdminEditLevel): Boolean =
        canEdit && (editLevel == AdminEditLevel.FULL_ADMIN || group.requestingUserIsGroupAdmin)

    fun toggled(groupId: Int): EditDeviceGroupsScreenState =
        copy(selectedGroupIds = if (groupId in selectedGroupIds) selectedGroupIds - groupId else selectedGroupIds + groupId)

    companion object {
        /**
         * A copy; each set bit of mask keeps the state's own value (1 canEdit, 2 isSaved, 4 lock,
         * 8 groups, 16 selectedGroupIds, 32 uiState, 64 searchText).
         */
        @JvmStatic
        fun copy(
            state: EditDeviceGroupsScreenState, canEdit: Boolean, isSaved: Boolean, lock: Lock?, groups: List<GroupListItem>?,
            selectedGroupIds: List<Int>?, uiState: LockUiState?, searchText: TextFieldValue?, mask: Int
        ) = EditDeviceGroupsScreenState(
            if (mask and 1 != 0) state.canEdit else canEdit,
            if (mask and 2 != 0) state.isSaved else isSaved,
            if (mask and 4 != 0) state.lock else lock,
            if (mask and 8 != 0 || groups == null) state.groups else groups,
            if (mask and 16 != 0 || selectedGroupIds == null) state.selectedGroupIds else selectedGroupIds,
            if (mask and 32 != 0 || uiState == null) state.uiState else uiState,
            if (mask and 64 != 0 || searchText == null) state.searchText else searchText
        )
    }
}
