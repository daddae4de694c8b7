/*
 * Lets the user rename a lock and edit its note in a Compose screen, for either a new lock or an
 * existing one. onCreateView picks an add or edit presenter from the navigation argument and feeds
 * the results of its processed actions back into it. UI events go into a subject that the
 * presenter turns into a stream of LockNameState, which the screen observes as Compose state. Text
 * edits call updateName and updateNote on the presenter, the check button calls save, and each new
 * state is checked for a finished save or an error. Injection in onAttach has to run before
 * onCreateView, because the presenter is built from the injected repository.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.AddLockPresenter
import app.EditLockPresenter
import app.Presenter
import app.UiEvent
import com.evvelix.enterprise.vaultenterprise.compose.enterpriseColors
import com.evvelix.enterprise.vaultenterprise.compose.enterpriseTypography
import o.showNoConnectionDialog
import o.showUnknownErrorDialog
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockNameState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.Result
import o.FragmentInjector as AndroidSupportInjection
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * Implements both presenter View interfaces, so either presenter type can be given this fragment
 * as its view.
 */
class EditLockNameFragment : MLView(), EditLockPresenter.View, AddLockPresenter.View {

    /**
     * Set only in onCreateView; observeState, the text callbacks and the save button all read it,
     * so touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: Presenter<LockNameState, Any>
    /**
     * A PublishSubject does not replay, so only events sent after observeState subscribes reach
     * the presenter; checkResult sends errors back through it.
     */
    var events: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Filled by the injector in onAttach, which runs before onCreateView builds the presenter from
     * it.
     */
    @Inject
    lateinit var lockRepository: LockRepository

    @Inject
    lateinit var authorizationRepository: AuthorizationRepository

    /**
     * Scoped to the activity rather than this fragment, so other fragments of the same activity
     * share these instances; both are handed to the presenters.
     */
    val deviceDetailsViewModel by activityViewModels<DeviceDetailsViewModel>()
    val activateDeviceViewModel by activityViewModels<ActivateDeviceViewModel>()

    /**
     * Supplies isNewLock, which decides the presenter type and, through the state, how the screen
     * behaves.
     */
    private val args by navArgs<EditLockNameFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With isNewLock true, AddLockPresenter also gets the activation view model; otherwise
        // EditLockPresenter gets only the lock repository and details view model.
        presenter = when (args.isNewLock) {
            true -> AddLockPresenter(
                view = this,
                lockRepository = lockRepository,
                deviceDetailsViewModel = deviceDetailsViewModel,
                activateDeviceViewModel = activateDeviceViewModel
            )
            else -> EditLockPresenter(
                view = this,
                lockRepository = lockRepository,
                deviceDetailsViewModel = deviceDetailsViewModel
            )
        }

        // Processed presenter actions are fed back into the presenter
        presenter
                .actions
                .compose(presenter.actionProcessor)
                .map { presenter.actionResults.onNext(it) }
                .subscribe()
                .addTo(viewDisposables)
        return ComposeView(requireContext()).apply {
            setContent {
                // Runs on every recomposition of this content, so the status bar keeps the
                // screen's background color.
                rememberSystemUiController().setStatusBarColor(EnterpriseColors.Background.color)
                val lockNameViewState = observeState()
                // This runs after the composition of each new state, so the current result is acted on
                // whenever the state changes: a changed new lock goes straight back, a changed existing
                // lock shows a toast first, and with no result any error is pushed back into the
                // presenter as an event.
                LaunchedEffect(lockNameViewState.value) { checkResult(lockNameViewState) }
                // Reads the State object inside the composables, so each new state from the
                // presenter recomposes the fields and the app bar.
                EditLockNameContent(lockNameViewState)
            }
        }
    }

    @Composable
    private fun observeState(): State<LockNameState> {
        // remember keeps one composed Observable across recompositions, so recomposing does not
        // build a new presenter stream. subscribeAsState shows initialState until the first
        // emission and disposes the subscription when this content leaves composition.
        return remember { events.compose(presenter) }
                .subscribeAsState(presenter.initialState)

    }

    /**
     * Worked cases: Changed with isNewLock true goes back at once, and Changed with false shows a
     * toast and then goes back. Done always goes back. With a null result, any error is re-sent as
     * UiEvent.Error each time the state value changes while the error is still set. Any other
     * result does nothing.
     */
    private fun checkResult(lockNameViewState: State<LockNameState>) {
        when (lockNameViewState.value.updateComplete) {
            Result.Changed -> when (lockNameViewState.value.isNewLock) {
                true -> goBack()
                else -> showSuccess()
            }
            Result.Done -> goBack()
            null -> lockNameViewState.value.error
                    ?.let { events.onNext(UiEvent.Error(it)) }
            else -> {}
        }
    }

    /**
     * Wraps the screen in the app's colors and typography. The column scrolls vertically, so the
     * tall note field stays reachable on small screens or with the keyboard open.
     */
    @Composable
    private fun EditLockNameContent(lockNameViewState: State<LockNameState>) {
        MaterialTheme(
            colors = enterpriseColors(),
            typography = enterpriseTypography()
        ) {
            Scaffold(
                topBar = { AppBar(lockNameViewState.value) }
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_normal),
                            vertical = dimensionResource(id = R.dimen.margin_large)
                        )
                ) {
                    LockNameTextField(lockNameViewState.value)

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_large)))

                    LockNoteTextField(lockNameViewState.value)
                }
            }
        }
    }

    @Composable
    private fun LockNameTextField(lockNameViewState: LockNameState) {
        // remember has no key, so the text comes only from the first state; later editorText
        // changes from the presenter do not overwrite what the user is typing. The caret starts at
        // the end, e.g. "Door" gives TextRange(4).
        val text = remember {
            mutableStateOf(
                TextFieldValue(
                    lockNameViewState.editorText,
                    TextRange(lockNameViewState.editorText.length)
                )
            )
        }
        val focusManager = LocalFocusManager.current
        val focusRequester = FocusRequester()
        // An edit is rejected whole, not cut down, if the result exceeds 50 characters: pasting 60
        // characters into an empty field leaves it unchanged.
        val maxLength = 50

        TextField(
            value = text.value,
            onValueChange = {
                if (it.text.length <= maxLength) {
                    text.value = it
                    // Keeps the presenter's name in step with the field, so the app bar title and
                    // save-button state follow the typing.
                    presenter.updateName(it.text)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            label = {
                Text(text = stringResource(R.string.edit_lock_name_text_field_label))
            },
            placeholder = {
                Text(text = lockNameViewState.editorText)
            },
            trailingIcon = {
                if (text.value.text.isNotEmpty()) {
                    // Shown only while the field has text; it clears both the local field value
                    // and the presenter's name.
                    IconButton(onClick = {
                        text.value = TextFieldValue()
                        presenter.updateName("")
                    }) {
                        Icon(Icons.Default.Clear, contentDescription = null)
                    }
                }
            },
            keyboardOptions = KeyboardOptions(
                imeAction = if (lockNameViewState.isNewLock) ImeAction.Next else ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() },
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = EnterpriseColors.MLBlue.color.copy(alpha = 0.8f),
                focusedLabelColor = EnterpriseColors.MLBlue.color,
                unfocusedIndicatorColor = EnterpriseColors.MLBlue.color.copy(alpha = ContentAlpha.disabled),
                unfocusedLabelColor = EnterpriseColors.MLBlue.color.copy(alpha = ContentAlpha.disabled)
            )
        )

        // Keyed on Unit, so focus is requested only once, when the field first enters composition,
        // and the keyboard opens on the name field.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    @Composable
    private fun LockNoteTextField(lockNameViewState: LockNameState) {
        // Seeded once from the first state, like the name field, with the caret after the last
        // character of the note.
        val text = remember {
            mutableStateOf(
                TextFieldValue(
                    lockNameViewState.noteEditorText,
                    TextRange(lockNameViewState.noteEditorText.length)
                )
            )
        }
        val focusManager = LocalFocusManager.current
        val focusRequester = FocusRequester()
        // Same whole-edit rejection as the name field, with a limit of 1200 characters; the
        // trailing counter shows e.g. "5/1200" for a five-character note.
        val maxLength = 1200

        TextField(
            value = text.value,
            onValueChange = {
                if (it.text.length <= maxLength) {
                    text.value = it
                    // Sends each accepted note edit to the presenter, which holds the value that
                    // save uses.
                    presenter.updateNote(it.text)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(164.dp)
                .focusRequester(focusRequester),
            label = {
                Text(text = stringResource(R.string.edit_lock_note_text_field_label))
            },
            placeholder = {
                Text(text = lockNameViewState.noteEditorText)
            },
            trailingIcon = {
                Text(text = "${text.value.text.length}/$maxLength")
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            singleLine = false,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = EnterpriseColors.MLBlue.color.copy(alpha = 0.8f),
                focusedLabelColor = EnterpriseColors.MLBlue.color,
                unfocusedIndicatorColor = EnterpriseColors.MLBlue.color.copy(alpha = ContentAlpha.disabled),
                unfocusedLabelColor = EnterpriseColors.MLBlue.color.copy(alpha = ContentAlpha.disabled)
            )
        )
    }

    /**
     * True only when no save is running and the lock is either existing or has a non-empty name.
     * For example, a new lock with an empty name gives false, while an existing lock with an empty
     * name gives true.
     */
    private fun isSaveEnabled(lockNameViewState: LockNameState): Boolean =
        lockNameViewState.saveInProgress.not() and
                (lockNameViewState.isNewLock.not() or
                        (lockNameViewState.editorText.isNotEmpty()))

    @Composable
    private fun AppBar(lockNameViewState: LockNameState) {
        // Used to drop focus, and so hide the keyboard, before navigating back or saving.
        val focusManager = LocalFocusManager.current
        MaterialTheme(
            colors = enterpriseColors(),
            typography = enterpriseTypography()
        ) {
            Column {
                // The title shows the presenter's current editorText, so it changes as the name is
                // typed.
                TopAppBar(
                    title = {
                        Text(text = lockNameViewState.editorText)
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                focusManager.clearFocus()
                                goBack()
                            },
                            enabled = !lockNameViewState.saveInProgress
                        ) {
                            Icon(Icons.Default.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = if (isSaveEnabled(lockNameViewState)) {
                        {
                            IconButton(onClick = {
                                focusManager.clearFocus()
                                presenter.save()
                            }) {
                                Icon(Icons.Default.Check, contentDescription = null)
                            }
                        }
                    } else {
                        {
                            IconButton(onClick = {}, enabled = false) {
                                Icon(Icons.Default.Check, contentDescription = null)
                            }
                        }
                    },
                    backgroundColor = EnterpriseColors.Background.color,
                    elevation = 0.dp
                )
                // A thin bar under the app bar shown only while saveInProgress is true.
                if (lockNameViewState.saveInProgress) {
                    LinearProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                    )
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach and before onCreateView, which needs lockRepository in place.
        AndroidSupportInjection.inject(this)
    }

    override fun goBack() {
        // Delegates to the activity's back handling; if the fragment is detached and activity is
        // null, nothing happens.
        activity?.onBackPressed()
    }

    fun showSuccess() {
        // requireActivity throws if the fragment is no longer attached. The toast is shown before
        // leaving, so it stays visible on the previous screen.
        Toast.makeText(requireActivity(), getString(R.string.generic_success), Toast.LENGTH_LONG).show()
        goBack()
    }

    override fun showInternetError() {
        (activity as MainNavHostActivity)
                .let { showNoConnectionDialog(it, null) }
    }

    override fun showUnknownError() {
        (activity as MainNavHostActivity)
                .let { showUnknownErrorDialog(it) }
    }

    @Preview
    @Composable
    fun Preview() {
        // Preview state with filler text: a new lock with loading set and a long note to lay out
        // the multi-line field. The presenter is only read inside click and edit callbacks, so the
        // layout renders without one.
        val lockNameViewState = remember {
            mutableStateOf(
                LockNameState(
                    name = "asdf",
                    isNewLock = true,
                    note = " asdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdf asdfasdf asdfasdf asdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdf asdfasdf asdfasdf asdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdf asdfasdf asdfasdf asdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdf asdfasdf asdfasdf asdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdf asdfasdf asdfasdf asdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdf asdfasdf asdfasdf asdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdf asdfasdf asdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdfasdf asdfasdf asdfasdf",
                    isLoading = true
                )
            )
        }
        EditLockNameContent(lockNameViewState)
    }

}
