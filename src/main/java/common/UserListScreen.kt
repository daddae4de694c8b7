package common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evvelix.enterprise.core.model.UserListItem
import com.evvelix.enterprise.vaultenterprise.R
import io.reactivex.subjects.Subject

/**
 * The organization's users: search, open a user, and for administrators invite and delete
 * (a delete asks first). The refresh button syncs the list with the server.
 */
@Composable
fun UserListScreen(
    viewState: State<UserListPresenter.ViewState>,
    presenter: UserListPresenter,
    events: Subject<UserListEvent>,
    onSwitchCustomer: () -> Unit,
    onRefresh: () -> Unit
) {
    val state = viewState.value
    var toDelete by remember { mutableStateOf<UserListItem?>(null) }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.users_title)) },
            actions = {
                if (state.canSwap) {
                    IconButton(onClick = onSwitchCustomer) {
                        Icon(Icons.Filled.AccountBox, stringResource(R.string.switch_organization))
                    }
                }
                IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, stringResource(R.string.refresh)) }
                if (state.isAdmin) {
                    IconButton(onClick = { events.onNext(UserListEvent.Add) }) {
                        Icon(Icons.Filled.Add, stringResource(R.string.invite_user))
                    }
                }
            }
        )
    }) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            OutlinedTextField(
                value = state.searchText,
                onValueChange = { events.onNext(UserListEvent.Search(it)) },
                label = { Text(stringResource(R.string.search_users)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp).testTag("userSearch")
            )
            if (state.users.isEmpty() && !state.isRefreshing) {
                Text(stringResource(R.string.no_users), Modifier.padding(16.dp))
            }
            LazyColumn(Modifier.fillMaxSize()) {
                items(state.users, key = { it.id }) { user ->
                    UserRow(user, state.isAdmin, { events.onNext(UserListEvent.Open(user)) }, { toDelete = user })
                    Divider()
                }
            }
        }
    }
    toDelete?.let { user ->
        AlertDialog(
            onDismissRequest = { toDelete = null },
            title = { Text(stringResource(R.string.delete_user)) },
            text = { Text(stringResource(R.string.delete_user_message)) },
            confirmButton = {
                TextButton(onClick = {
                    toDelete = null
                    presenter.delete(user)
                }) { Text(stringResource(R.string.delete)) }
            },
            dismissButton = { TextButton(onClick = { toDelete = null }) { Text(stringResource(R.string.cancel)) } }
        )
    }
}

@Composable
private fun UserRow(user: UserListItem, canDelete: Boolean, onOpen: () -> Unit, onDelete: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(16.dp, 8.dp).testTag("user_${user.id}"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(user.displayName, style = MaterialTheme.typography.subtitle1)
            Text(user.username, style = MaterialTheme.typography.body2)
            val badges = listOfNotNull(
                if (user.isAdmin) stringResource(R.string.user_admin_badge) else null,
                if (!user.isActive) stringResource(R.string.user_inactive_badge) else null
            )
            if (badges.isNotEmpty()) Text(badges.joinToString(" · "), style = MaterialTheme.typography.caption)
        }
        if (canDelete) {
            IconButton(onClick = onDelete, modifier = Modifier.testTag("delete_${user.id}")) {
                Icon(Icons.Filled.Delete, stringResource(R.string.delete_user))
            }
        }
    }
}

/** A message with one button; without a message, the generic error. */
@Composable
fun MessageDialog(message: String = stringResource(R.string.error_generic_message), onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onConfirm,
        title = { Text(stringResource(R.string.error)) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.ok)) } }
    )
}

/** No network: the settings button opens the network settings. */
@Composable
fun NetworkErrorDialog(onSettings: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.no_connection_title)) },
        text = { Text(stringResource(R.string.no_connection_message)) },
        confirmButton = { TextButton(onClick = onSettings) { Text(stringResource(R.string.settings)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } }
    )
}
