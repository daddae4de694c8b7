package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.invite.EmailValidation
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.invite.UserEmailViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import o.FragmentInjector
import o.safeNavigate

/**
 * The first step of inviting a user: the e-mail address. Next checks it (an address, and no user
 * of the organization has it) and starts the new user with it; the name comes next.
 */
class InviteUserFragment : MLView() {
    private val usersViewModel: UsersViewModel by activityViewModels()
    private val emailViewModel: UserEmailViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val emailState = emailViewModel.getEmailState("")
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme {
                    val state = emailState.collectAsState().value
                    Scaffold(topBar = {
                        TopAppBar(
                            title = { Text(stringResource(R.string.invite_user)) },
                            navigationIcon = {
                                IconButton(onClick = { findNavController().popBackStack() }) {
                                    Icon(Icons.Filled.ArrowBack, stringResource(R.string.cancel))
                                }
                            },
                            actions = { TextButton(onClick = ::next) { Text(stringResource(R.string.next)) } }
                        )
                    }) { padding ->
                        Column(Modifier.padding(padding).padding(16.dp).fillMaxSize()) {
                            Text(stringResource(R.string.invite_user_email_title))
                            val error = when (state.validation) {
                                EmailValidation.Invalid -> stringResource(R.string.invalid_email)
                                EmailValidation.AlreadyUser -> stringResource(R.string.this_user_already_exists)
                                else -> null
                            }
                            OutlinedTextField(
                                value = state.email,
                                onValueChange = emailViewModel::onEmailChanged,
                                label = { Text(stringResource(R.string.email)) },
                                isError = error != null,
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                                keyboardActions = KeyboardActions(onNext = { next() }),
                                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("inviteEmail")
                            )
                            error?.let { Text(it, color = MaterialTheme.colors.error, modifier = Modifier.padding(top = 4.dp)) }
                        }
                    }
                }
            }
        }
    }

    /** Checks the address; a good one starts the new user and leads to the name. */
    private fun next() {
        val email = emailViewModel.currentState().email.text.trim()
        Single.fromCallable { emailViewModel.emailRepository.validate(email) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = VaultEnterpriseApp::logError, onSuccess = { validation ->
                emailViewModel.updateValidation(validation)
                if (validation == EmailValidation.Valid) {
                    emailViewModel.inviteUseCase.invite(usersViewModel, email)
                    findNavController().safeNavigate(
                        InviteUserFragmentDirections.actionInviteUserFragmentToInviteUserSetNameFragment()
                    )
                }
            })
            .addTo(viewDisposables)
    }
}
