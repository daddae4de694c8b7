package com.evvelix.enterprise.vaultenterprise.viewmodel.users

import com.evvelix.enterprise.core.model.Group
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The groups screen's state: how the load stands, and the organization's groups. */
data class UserGroupsUiState(
    val uiState: LockUiState = LockUiState.Idle,
    val groups: List<Group> = emptyList()
)

/** The organization's groups from the VE API (groups). */
class UserGroupsRepository(
    private val authenticationUtil: AuthenticationUtil,
    private val regionManager: RegionManager,
    private val accountKey: () -> String?
) {
    /** The state with the groups loaded, or with the failure. */
    suspend fun loadGroups(state: UserGroupsUiState): UserGroupsUiState = withContext(Dispatchers.IO) {
        try {
            val authorization = authenticationUtil.write().blockingFirst()
            val items = regionManager.read(accountKey()).getGroups(authorization.token).blockingFirst().items
            state.copy(
                uiState = LockUiState.Ready,
                groups = items.map { Group(0, it.id, it.name, it.requestingUserIsMember, it.requestingUserIsGroupAdmin) }
            )
        } catch (e: Exception) {
            state.copy(uiState = LockUiState.Failed(e))
        }
    }
}
