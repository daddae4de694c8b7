/*
 * Shows a Compose screen for editing one lock code's nickname and value, and sends every user
 * action as an event into a presenter stream. Input goes onto the events subject. state() passes
 * that subject through the presenter and exposes the result to Compose as a DeviceDetailsState,
 * starting from the activity-scoped view model's state. A second pipeline, from presenter.actions
 * through actionTransformer into presenter.results, is subscribed in onCreateView. The fragment
 * also serves as the presenter's View for navigation, error dialogs and success, and checkResult
 * turns result or error changes back into events. Injection in onAttach must come before
 * onCreateView, because building the presenter reads lockRepository.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.Typography
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.evvelix.enterprise.core.model.FellowshipCustomer
import com.evvelix.enterprise.core.model.enums.Role
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.ble.CodeType
import com.evvelix.enterprise.vaultenterprise.ble.LockTrait
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.Result
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import o.ArrowCodeBinding
import o.CardContainer
import o.EditCodePresenter
import com.evvelix.enterprise.vaultenterprise.compose.enterpriseColors
import com.evvelix.enterprise.vaultenterprise.compose.enterpriseTypography
import o.applyStatusBarColor
import o.displayPrimaryCode
import o.hasTrait
import o.sampleLock
import o.secondaryCodes
import o.showNoConnectionDialog
import o.showUnknownErrorDialog

/**
 * Hosts the Compose UI and acts as the presenter's View, so the presenter both receives this
 * fragment's events and calls back into it.
 */
class EditCodeFragment : MLView(), EditCodePresenter.View {

    /**
     * Set by AndroidSupportInjection in onAttach; as a lateinit, reading it earlier throws.
     */
    @Inject
    lateinit var lockRepository: LockRepository
    /**
     * Assigned at the start of onCreateView, before setContent, so state() and the composables
     * always find it set.
     */
    lateinit var presenter: EditCodePresenter
    /**
     * Holds the selection-change subscription of the arrow-code EditText; it is cleared at each
     * binding update so only the newest subscription stays live.
     */
    var cursorWatcher: CompositeDisposable = CompositeDisposable()
    /**
     * Single entry point for all UI events; a PublishSubject does not replay, so events emitted
     * before state() subscribes are not seen by the presenter.
     */
    var events: PublishSubject<EditCodePresenter.Event> = PublishSubject.create()
    /**
     * Scoped to the activity, so the instance is shared with other fragments of that activity; its
     * state is the initial value that state() shows.
     */
    val deviceDetailsViewModel: DeviceDetailsViewModel by activityViewModels()

    /**
     * Does nothing when the fragment is detached, because activity is then null.
     */
    override fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * Requires the host activity to be a MainNavHostActivity; the cast throws otherwise.
     */
    override fun showInternetError() {
        showNoConnectionDialog(activity as MainNavHostActivity, null)
    }

    /**
     * Same host requirement as showInternetError.
     */
    override fun showUnknownError() {
        showUnknownErrorDialog(activity as MainNavHostActivity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // A new presenter is built each time the view is created, wired to this fragment as its
        // View.
        presenter = EditCodePresenter(this, lockRepository, deviceDetailsViewModel)
        // Each action runs through actionTransformer and its output is pushed into
        // presenter.results; map is used only for that side effect, and its Unit values are
        // dropped.
        val disposable = presenter.actions
            .compose(presenter.actionTransformer)
            .map { presenter.results.onNext(it) }
            .subscribe()
        // The subscription is kept in viewDisposables rather than left unreferenced.
        viewDisposables.add(disposable)
        return ComposeView(requireContext()).apply {
            setContent {
                // Colors the status bar with the Background color on each composition of this
                // content.
                applyStatusBarColor(rememberSystemUiController(), EnterpriseColors.Background.color, null)
                // Read through .value inside each lambda, so every slot reads the latest emitted
                // state.
                val state = state()
                // This runs inside an effect keyed on the result and error, so the matching event
                // is sent once per change rather than on each recomposition.
                LaunchedEffect(state.value.codeEdit.result, state.value.error) {
                    checkResult(state)
                }
                MaterialTheme(colors = enterpriseColors(), typography = enterpriseTypography()) {
                    Scaffold(
                        topBar = { AppBar(state.value) },
                        bottomBar = {
                            if (state.value.dataBaseState.lock.hasTrait(LockTrait.HAS_DIRECTIONAL_KEYPAD)) {
                                DirectionalPad()
                            }
                        },
                    ) {
                        EditCodeContent(state.value)
                    }
                }
                // Sits outside the Scaffold and draws only when the state's duplicate-nickname
                // flag is set.
                DuplicateNicknameAlert(state.value)
            }
        }
    }

    /**
     * Work happens on the io scheduler. Emissions are delivered on the main thread, where Compose
     * state may be written.
     * The stream is remembered, so the events sent by checkResult reach the subscription that
     * stays rather than one that the next composition drops.
     */
    @Composable
    private fun state(): State<DeviceDetailsViewModel.DeviceDetailsState> =
        remember { events.compose(presenter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()) }
            .subscribeAsState(deviceDetailsViewModel.state)

    /**
     * Builds a sample state with a PrimaryDirectional code type; unlike the live screen, it shows
     * the directional pad whatever the lock's traits are.
     */
    @Preview
    @Composable
    private fun preview() {
        val lock = sampleLock()
        // Positional arguments are kept exactly as the constructor takes them.
        val customer = FellowshipCustomer(1, "Customer 1", true, true, true, true, true, true)
        val role = Role.ADMIN
        val dbState = DeviceDetailsViewModel.DataBaseState(role, customer, lock, false)
        val code = sampleLock().displayPrimaryCode()
        val primaryCode = sampleLock().displayPrimaryCode()
        // Falls back to an empty string when the sample lock has no primary directional code.
        val directionalCode = sampleLock().codes.primaryDirectional ?: ""
        val codeType: CodeType = CodeType.PrimaryDirectional(primaryCode, directionalCode)
        val state = DeviceDetailsState(
            dataBaseState = dbState,
            codeType = codeType,
            code = code,
        )
        Scaffold(
            topBar = { AppBar(state) },
            bottomBar = { DirectionalPad() },
        ) {
            EditCodeContent(state)
        }
    }

    /**
     * Sends ArrowPressed with 'U', 'L', 'R' or 'D'. The buttons form a cross: up at top center,
     * left and right in the next row on either side of up, and down below left, centered.
     */
    @Composable
    private fun DirectionalPad() {
        // Uses the dark surface color under a system dark theme and the light chrome color
        // otherwise.
        val backgroundColor = (if (isSystemInDarkTheme()) EnterpriseColors.DkSurface else EnterpriseColors.LtChrome).color
        Box(
            modifier = Modifier.fillMaxWidth().background(backgroundColor, RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            ConstraintLayout {
                val (up, left, right, down) = createRefs()
                IconButton(
                    onClick = { events.onNext(EditCodePresenter.Event.ArrowPressed('U')) },
                    modifier = Modifier.constrainAs(up) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    },
                ) {
                    Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
                }
                IconButton(
                    onClick = { events.onNext(EditCodePresenter.Event.ArrowPressed('L')) },
                    modifier = Modifier.constrainAs(left) {
                        top.linkTo(up.bottom)
                        end.linkTo(up.start)
                    },
                ) {
                    Icon(Icons.Default.KeyboardArrowLeft, contentDescription = null)
                }
                IconButton(
                    onClick = { events.onNext(EditCodePresenter.Event.ArrowPressed('R')) },
                    modifier = Modifier.constrainAs(right) {
                        top.linkTo(up.bottom)
                        start.linkTo(up.end)
                    },
                ) {
                    Icon(Icons.Default.KeyboardArrowRight, contentDescription = null)
                }
                IconButton(
                    onClick = { events.onNext(EditCodePresenter.Event.ArrowPressed('D')) },
                    modifier = Modifier.constrainAs(down) {
                        top.linkTo(left.bottom)
                        centerHorizontallyTo(parent)
                    },
                ) {
                    Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
                }
            }
        }
    }

    /**
     * The title follows state.codeEdit.nickname. The check button sends Save, while back calls
     * goBack directly and sends no event.
     */
    @Composable
    private fun AppBar(state: DeviceDetailsViewModel.DeviceDetailsState) {
        MaterialTheme(colors = enterpriseColors(), typography = enterpriseTypography()) {
            TopAppBar(
                title = { Text(text = state.codeEdit.nickname) },
                navigationIcon = {
                    IconButton(onClick = { goBack() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { events.onNext(EditCodePresenter.Event.Save) }) {
                        Icon(Icons.Default.Check, contentDescription = null)
                    }
                },
            )
        }
    }

    /**
     * A single remembered FocusRequester is shared: the nickname field's Next action moves focus
     * to whichever code editor is shown, because both editors attach that requester.
     */
    @Composable
    private fun EditCodeContent(state: DeviceDetailsViewModel.DeviceDetailsState) {
        val focusManager = LocalFocusManager.current
        val focusRequester = remember { FocusRequester() }
        MaterialTheme(
            colors = enterpriseColors(),
            typography = Typography(defaultFontFamily = FontFamily.SansSerif),
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                NickNameTextField(state, focusRequester)
                if (state.dataBaseState.lock.hasTrait(LockTrait.HAS_DIRECTIONAL_KEYPAD)) {
                    ArrowCodeEditText(state, focusRequester)
                } else {
                    NumericCodeTextField(state, focusRequester, focusManager)
                }
                SyncMessage(state)
            }
        }
    }

    /**
     * The TextFieldValue is remembered from the first nickname, with the cursor at its end, so
     * later state changes do not overwrite what the user is typing. The requester built here is
     * attached only to this field.
     */
    @Composable
    private fun NickNameTextField(state: DeviceDetailsViewModel.DeviceDetailsState, focusRequester: FocusRequester) {
        val nicknameFocusRequester = FocusRequester()
        var textFieldValue by remember {
            mutableStateOf(TextFieldValue(state.codeEdit.nickname, TextRange(state.codeEdit.nickname.length)))
        }
        // An edit that would make the text longer than 100 characters is dropped whole. For
        // example, a paste that reaches 101 characters leaves the field unchanged and sends no
        // NicknameChanged.
        val maxLength = 100
        CardContainer(Modifier.padding(bottom = 16.dp, start = 4.dp, end = 4.dp)) {
            OutlinedTextField(
                value = textFieldValue,
                onValueChange = {
                    if (it.text.length <= maxLength) {
                        textFieldValue = it
                        events.onNext(EditCodePresenter.Event.NicknameChanged(it.text))
                    }
                },
                modifier = Modifier.fillMaxWidth().focusRequester(nicknameFocusRequester),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusRequester.requestFocus() }),
            )
        }
    }

    /**
     * Chooses which code to show from codeType. None shows nothing, Primary and PrimaryDirectional
     * show the lock's primary code, and Secondary looks up secondaryCodes() at the given index. A
     * null code hides the message.
     */
    @Composable
    private fun SyncMessage(state: DeviceDetailsViewModel.DeviceDetailsState) {
        val code: String? = when (val codeType = state.codeEdit.codeType) {
            is CodeType.None -> null
            is CodeType.Primary, is CodeType.PrimaryDirectional -> state.dataBaseState.lock?.codes?.primaryCode
            is CodeType.Secondary -> state.dataBaseState.lock.secondaryCodes()[codeType.index]
        }
        if (code != null) {
            // Locks with a directional keypad get a bold monospace code, other locks a semibold
            // one. Both are 15 sp.
            val codeStyle = if (state.dataBaseState.lock.hasTrait(LockTrait.HAS_DIRECTIONAL_KEYPAD)) {
                SpanStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
            } else {
                SpanStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            }
            // The code is followed by a space and then the italic 14 sp string resource in the
            // Chrome color, as one styled text.
            val message = buildAnnotatedString {
                withStyle(codeStyle) {
                    append("$code ")
                }
                withStyle(
                    SpanStyle(
                        color = EnterpriseColors.Chrome.color,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontStyle = FontStyle.Italic,
                    )
                ) {
                    append(stringResource(2132017915))
                }
            }
            Text(text = message, modifier = Modifier.padding(8.dp))
        }
    }

    /**
     * Changed sends OnChanged and Done sends OnDone. A null result sends OnError only when an
     * error is present, so a null result with no error sends nothing. Any other result is ignored.
     */
    private fun checkResult(state: State<DeviceDetailsViewModel.DeviceDetailsState>) {
        when (state.value.codeEdit.result) {
            Result.Changed -> events.onNext(EditCodePresenter.Event.OnChanged)
            Result.Done -> events.onNext(EditCodePresenter.Event.OnDone)
            null -> state.value.error?.let {
                events.onNext(EditCodePresenter.Event.OnError(it))
            }
            else -> {}
        }
    }

    /**
     * requireActivity throws if the fragment is detached. The toast is queued before goBack leaves
     * the screen.
     */
    override fun showSuccess() {
        Toast.makeText(requireActivity(), getString(2132017906), Toast.LENGTH_LONG).show()
        goBack()
    }

    /**
     * The update block runs again on each recomposition with new state. It clears cursorWatcher
     * and then subscribes again, and it replaces the touch listener, so listeners and
     * subscriptions do not pile up.
     */
    @Composable
    private fun ArrowCodeEditText(state: DeviceDetailsViewModel.DeviceDetailsState, focusRequester: FocusRequester) {
        Column {
            AndroidViewBinding(
                ArrowCodeBinding::inflate,
                modifier = Modifier.focusRequester(focusRequester),
            ) {
                val editText = codeEditText
                cursorWatcher.clear()
                // compoundDrawables is ordered start/left, top, end/right, bottom, so index 2 is
                // the trailing icon. With right at 1000 and an icon 60 wide, a press at rawX 940
                // or more counts. Returning false lets the EditText still handle the touch.
                editText.setOnTouchListener { _, event: MotionEvent ->
                    // A tap on the trailing drawable counts as a delete.
                    if (event.action == MotionEvent.ACTION_DOWN &&
                        event.rawX >= codeEditText.right - codeEditText.compoundDrawables[2].bounds.width()
                    ) {
                        events.onNext(EditCodePresenter.Event.DeleteTapped)
                        codeEditText.performClick()
                    }
                    false
                }
                val disposable = editText.selectionChanges
                    .map { events.onNext(EditCodePresenter.Event.SelectionChanged(Pair(it.start, it.end))) }
                    .subscribe()
                cursorWatcher.add(disposable)
                // Focus is requested only when the state's focusRequestId differs from the one
                // stored on the view, so each new request id focuses once. The request is posted
                // so it runs after the current update finishes.
                if (state.codeEdit.focusRequestId != editText.focusRequestId) {
                    editText.focusRequestId = state.codeEdit.focusRequestId
                    Handler(Looper.getMainLooper()).post { editText.requestFocus() }
                }
                // Text is set before the selection so the selection range applies to the new code.
                editText.setText(state.codeEdit.code)
                editText.setSelection(state.codeEdit.selection.first, state.codeEdit.selection.second)
            }
        }
    }

    /**
     * Accepts only digit strings of at most 8 characters, so "1234a" and "123456789" are both
     * rejected whole and send no CodeChanged. The value is remembered from the first code, with
     * the cursor at its end.
     */
    @Composable
    private fun NumericCodeTextField(
        state: DeviceDetailsViewModel.DeviceDetailsState,
        focusRequester: FocusRequester,
        focusManager: FocusManager,
    ) {
        var textFieldValue by remember {
            mutableStateOf(TextFieldValue(state.codeEdit.code, TextRange(state.codeEdit.code.length)))
        }
        val maxLength = 8
        CardContainer(Modifier.focusable().padding(start = 4.dp, end = 4.dp)) {
            OutlinedTextField(
                value = textFieldValue,
                onValueChange = {
                    if (it.text.length <= maxLength && it.text.all(Char::isDigit)) {
                        textFieldValue = it
                        events.onNext(EditCodePresenter.Event.CodeChanged(it.text))
                    }
                },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            )
        }
        // Keyed on Unit, so focus is requested once when the field first enters composition, not
        // on each recomposition.
        DisposableEffect(Unit) {
            focusRequester.requestFocus()
            onDispose { }
        }
    }

    /**
     * Both the outside-dismiss and the OK button send DismissDuplicateNickname, and there is no
     * confirm action. The body shows the nickname that clashes.
     */
    @Composable
    fun DuplicateNicknameAlert(state: DeviceDetailsViewModel.DeviceDetailsState) {
        if (state.codeEdit.showDuplicateNicknameAlert) {
            AlertDialog(
                onDismissRequest = {
                    events.onNext(EditCodePresenter.Event.DismissDuplicateNickname)
                },
                confirmButton = {},
                dismissButton = {
                    TextButton(onClick = { events.onNext(EditCodePresenter.Event.DismissDuplicateNickname) }) {
                        Text(text = "OK")
                    }
                },
                title = { Text(text = "Duplicate nickname") },
                text = { Text(text = state.codeEdit.nickname) },
            )
        }
    }
}
