package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.evvelix.enterprise.api.util.ApiError
import com.evvelix.enterprise.api.util.VaultEnterpriseError
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.AdminEditLevel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EditDeviceGroupsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockUiState
import o.FragmentInjector

/**
 * The groups of the organization, those that hold the lock marked, opened from the lock's details
 * with the lock and how far the user may change its groups (editLevel). A search filters the
 * groups; where the user may, a tap marks or unmarks a group and Save sends the marks, then the
 * screen goes back to the details. Without the right the groups are only shown.
 */
class EditDeviceGroupsFragment : MLView() {
    private val viewModel: EditDeviceGroupsViewModel by viewModels()

    private val lock: Lock
        get() = requireArguments().getSerializable("lock") as Lock

    private val editLevel: AdminEditLevel
        get() = requireArguments().getSerializable("editLevel") as AdminEditLevel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) viewModel.load(lock, editLevel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme {
                    val state = viewModel.uiState.collectAsState().value
                    if (state.isSaved) LaunchedEffect(state) { findNavController().popBackStack() }
                    Scaffold(topBar = {
                        TopAppBar(
                            title = { Text(stringResource(R.string.groups)) },
                            navigationIcon = {
                                IconButton(onClick = { findNavController().popBackStack() }) {
                                    Icon(Icons.Filled.ArrowBack, stringResource(R.string.cancel))
                                }
                            },
                            actions = {
                                if (state.canEdit) {
                                    TextButton(
                                        onClick = viewModel::save,
                                        enabled = state.uiState == LockUiState.Ready,
                                        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.onPrimary)
                                    ) {
                                        Text(stringResource(R.string.save))
                                    }
                                }
                            }
                        )
                    }) { padding ->
                        Column(Modifier.padding(padding).fillMaxSize()) {
                            if (state.uiState == LockUiState.Loading) LinearProgressIndicator(Modifier.fillMaxWidth())
                            val failed = state.uiState as? LockUiState.Failed
                            if (failed != null) {
                                val offline = ApiError.from(failed.error).type == VaultEnterpriseError.IO_EXCEPTION
                                Text(
                                    stringResource(if (offline) R.string.error_no_connection else R.string.error_generic_message),
                                    color = MaterialTheme.colors.error,
                                    modifier = Modifier.padding(16.dp)
                                )
                            }
                            OutlinedTextField(
                                value = state.searchText,
                                onValueChange = viewModel::onSearchChanged,
                                label = { Text(stringResource(R.string.search_groups)) },
                                leadingIcon = { Icon(Icons.Filled.Search, null) },
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth().padding(16.dp)
                            )
                            LazyColumn {
                                items(state.shownGroups, key = { it.id }) { group ->
                                    val enabled = state.canChange(group, editLevel)
                                    Row(
                                        Modifier.fillMaxWidth()
                                            .clickable(enabled = enabled) { viewModel.toggleGroup(group.id) }
                                            .padding(horizontal = 16.dp, vertical = 4.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Checkbox(
                                            checked = group.id in state.selectedGroupIds,
                                            onCheckedChange = { viewModel.toggleGroup(group.id) },
                                            enabled = enabled
                                        )
                                        Text(group.name, Modifier.padding(start = 8.dp))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
}
