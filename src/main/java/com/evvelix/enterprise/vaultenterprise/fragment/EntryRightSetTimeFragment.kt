/*
 * Lets the user give an entry right either unlimited use or a limited schedule with a start and an
 * end chosen in a date-and-time dialog. The schedule lives in the activity-scoped view model's
 * saved state. Picker callbacks write a copied schedule back through setState, and renderState
 * redraws the views that depend on it. Tapping Done validates through the view model; on SUCCESS
 * the fragment shows a spinner and disables Done until the state stream reports a finished status
 * or an error. A non-NONE status triggers one navigation chosen by its ordinal, while an error
 * re-enables Done, shows a matching dialog and resets the view model's state.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import a7.ExternalLinks
import ag.AlertDialogs
import ag.AlertOptions
import ag.TimeZoneFormatter
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import be.EnterpriseLinkEvent
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel.SubmitValidationResult as SaveResult
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel.EntryRightState as State
import ge.EntryRightError
import f0.DateFormatter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.reactive.asPublisher
import ne.Analytics
import nf.SetTimeBinding
import qf.EndClickListener
import qf.StartClickListener
import qf.UnlimitedToggleListener
import com.evvelix.enterprise.core.model.enums.EntryRightEventType as ApiStatus
import com.evvelix.enterprise.vaultenterprise.component.DateAndTimePickerDialog
import ze.Route
import util.Dialogs

/**
 * Implements the picker callback, so the date-and-time dialog reads its default times from this
 * fragment and hands picked or cancelled results back to it.
 */
class EntryRightSetTimeFragment : Hilt_EntryRightSetTimeFragment(),  DateAndTimePickerDialog.Callback {

    // Binding
    private var binding: SetTimeBinding? = null

    // ViewModel
    private val viewModel by activityViewModels<EntryRightViewModel>()

    /**
     * Set on a SUCCESS from Done and cleared when the stream reports an error;
     * onPrepareOptionsMenu reads it, so Done stays disabled while a save is pending.
     */
    private var isSaving: Boolean = false

    //region Fragment Overrides & Setup

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_entry_right_set_time, container, false)
        binding = SetTimeBinding.bind(fragmentView)
        // Marks the toolbar's first TextView child as an accessibility heading; if the toolbar has
        // no TextView child, nothing is marked.
        binding!!.mToolbar.children.firstOrNull { it is TextView }?.also {
            ViewCompat.setAccessibilityHeading(it, true)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here and recreated in the
        // next onCreateView.
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Disable Done button while saving
        menu.findItem(R.id.create_ier_done)?.isEnabled = !isSaving
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_create_ier, menu)
    }

    /**
     * Always returns true, so every item, including ones not matched below, counts as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Back target depends on the workflow position
                when (viewModel.workflow.ordinal) {
                    // Workflow ordinals 0 and 1 return to the member screen, 4 and 5 to the entry
                    // right status screen for the same user and workflow name; any other ordinal
                    // pops the back stack.
                    0, 1 -> {
                        navigate(Route.Member(viewModel.savedStateHandle.userId.toString()).route)
                    }
                    4, 5 -> {
                        navigate(Route.EntryRightStatus(viewModel.savedStateHandle.userId.toString(), viewModel.workflow.name).route)
                    }
                    else -> {
                        VaultEnterpriseApp.log("SetTimeFragment", "Go Back")
                        navigateBack()
                    }
                }
            }
            R.id.create_ier_done -> {
                // Validates the current schedule for the workflow; only SUCCESS waits for a
                // result, which then arrives through stateFlow in onStart.
                val saveResult = viewModel.saveInProgress(viewModel.workflow)
                when (saveResult) {
                    SaveResult.SUCCESS -> {
                        // isSaving must be set before invalidateOptionsMenu so the redrawn menu
                        // shows Done disabled.
                        isSaving = true
                        binding!!.loadingProgress.visibility = View.VISIBLE
                        activity?.invalidateOptionsMenu()
                    }
                    // Validation failures only show a dialog and leave isSaving and the spinner
                    // unchanged.
                    SaveResult.ERROR_ENDS_IN_PAST -> {
                        AlertDialogs.show(activity as AppCompatActivity,
                            AlertOptions(titleRes = R.string.error, messageRes = R.string.individual_access_cannot_expire_in_the_past)
                        )
                    }
                    SaveResult.ERROR_ENDS_BEFORE_STARTS -> {
                        AlertDialogs.show(activity as AppCompatActivity,
                            AlertOptions(titleRes = R.string.error, messageRes = R.string.individual_access_cannot_expire_before_it_starts)
                        )
                    }
                }
            }
        }
        return true
    }

    // Sets up the toolbar, the form and the state observer
    override fun onStart() {
        super.onStart()
        // Casts the host to AppCompatActivity and makes this fragment's toolbar its support action
        // bar on every start.
        val activity = this.activity as AppCompatActivity

        activity.setSupportActionBar(binding!!.mToolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Replaces the up arrow with a close icon tinted in the text color; if the drawable can't
        // be loaded, the default indicator stays.
        val xDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_close)
        if (xDrawable != null) {
            DrawableCompat.setTint(xDrawable, ContextCompat.getColor(requireContext(), R.color.text_color))
            activity.supportActionBar?.setHomeAsUpIndicator(xDrawable)
        }

        // Local to each onStart, so each subscription navigates at most once; it is re-armed only
        // when the status has an ordinal with no route below.
        var onTimeCall = false

        val state = viewModel.savedStateHandle
        // With no schedule the switch defaults to on; renderState then passes that value to
        // setUnlimited, so the view model gets a schedule matching the switch.
        binding!!.switchUnlimited.isChecked = state.schedule?.isUsageUnlimited() ?: true
        renderState(state)

        binding!!.switchUnlimited.setOnClickListener(UnlimitedToggleListener(this))
        binding!!.buttonStarts.setOnClickListener(StartClickListener(this))
        binding!!.buttonEnds.setOnClickListener(EndClickListener(this, 0))

        // Converts the view model's stateFlow into a Flowable that is subscribed on the io
        // scheduler and observed on the main thread, so onNext can touch views; the disposable
        // goes into compositeDisposable.
        compositeDisposable.add(

            viewModel.stateFlow
                .asPublisher().let { Flowable.fromPublisher(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        VaultEnterpriseApp.log(EntryRightSetTimeFragment::class.java, "setupStateListener error $it")
                    },
                    onNext = {
                        val state = viewModel.savedStateHandle
                        if (state.status != ApiStatus.NONE && !onTimeCall) {
                            // The status is read from savedStateHandle rather than from the
                            // emitted item; the flag is set before navigating so later emissions
                            // with the same status don't navigate again.
                            onTimeCall = true
                            val userId = viewModel.savedStateHandle.userId.toString()
                            // Navigate according to the finished request's status
                            when (viewModel.savedStateHandle.status.ordinal) {
                                // Status ordinals 2 and 3 go to the member screen, 5 and 6 go
                                // home, and 7 and 8 show an access-granted toast before going to
                                // the locks screen or the member's access screen.
                                2, 3 -> {
                                    navigate(Route.Member(userId).route)
                                }
                                5, 6 -> {
                                    navigate(Route.Home().route)
                                }
                                7 -> {
                                    Toast.makeText(requireActivity(), getString(R.string.access_granted), Toast.LENGTH_LONG).show()
                                    navigate(Route.Locks().route)
                                }
                                8 -> {
                                    Toast.makeText(requireActivity(), getString(R.string.access_granted), Toast.LENGTH_LONG).show()
                                    navigate(Route.MemberAccess(userId).route)
                                }
                                else -> {
                                    // Any other non-NONE ordinal re-arms the flag without
                                    // rendering, so a later emission can still navigate.
                                    onTimeCall = false
                                }
                            }
                        } else {
                            // Reached when the status is NONE or navigation already ran; the
                            // emitted state is drawn and then checked for an error.
                            renderState(it)
                            val error = it.error
                            if (error != null) {
                                // Any error ends the pending save: the spinner is hidden and Done
                                // is re-enabled before the dialog appears.
                                isSaving = false
                                binding!!.loadingProgress.visibility = View.INVISIBLE
                                activity?.invalidateOptionsMenu()
                                when (error) {
                                    EntryRightError.USER_INACTIVE -> {
                                        AlertDialogs.show(activity as AppCompatActivity,
                                            AlertOptions(titleRes = R.string.error, messageRes = R.string.user_is_not_active)
                                        )
                                    }
                                    EntryRightError.ENTRY_RIGHT_ALREADY_EXISTS_IS_GROUP_ADMIN -> {
                                        AlertDialogs.show(activity as AppCompatActivity,
                                            AlertOptions(titleRes = R.string.error, messageRes = R.string.user_already_has_access_group)
                                        )
                                    }
                                    EntryRightError.ENTRY_RIGHT_ALREADY_EXISTS_IS_UNLIMITED -> {
                                        AlertDialogs.show(activity as AppCompatActivity,
                                            AlertOptions(titleRes = R.string.error, messageRes = R.string.user_already_unlimited)
                                        )
                                    }
                                    EntryRightError.ENTRY_RIGHT_ALREADY_EXISTS_IS_ADMIN -> {
                                        AlertDialogs.show(activity as AppCompatActivity,
                                            AlertOptions(titleRes = R.string.error, messageRes = R.string.user_already_has_access_admin)
                                        )
                                    }
                                    EntryRightError.ENTRY_RIGHT_ALREADY_EXISTS ->  {
                                        // Only this error's dialog gets an ExternalLinks handler,
                                        // so links in its message can be opened.
                                        AlertDialogs.showWithLinkHandler(activity as AppCompatActivity,
                                            AlertOptions(titleRes = R.string.error, messageRes = R.string.access_already_exists),
                                            ExternalLinks()
                                        )
                                    }
                                    // IO and timeout errors use AlertDialogs' generic error; every
                                    // error not matched above falls back to Dialogs' generic
                                    // error.
                                    EntryRightError.IO_EXCEPTION,
                                    EntryRightError.SERVER_TIME_OUT -> {
                                        AlertDialogs.showGenericError(activity as AppCompatActivity, null)
                                    }
                                    else -> {
                                        Dialogs.showGenericError(activity as AppCompatActivity)
                                    }
                                }
                                // Runs once per handled error, after its dialog has been shown.
                                viewModel.resetState()
                            }
                        }
                    }
                )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.invalidateOptionsMenu()
        setupToolbar()
        // The status bar color is reset only when workflow.value is outside 2..3; for 2 and 3 it
        // is left as it is.
        if (viewModel.workflow.value !in 2..3) {
            setStatusBarColor(null, false)
        }
    }

    /**
     * Cancelling leaves the schedule as it was.
     */
    override fun onPickCanceled(type: DateAndTimePickerDialog.PickType?) {
        // NOP
    }

    //endregion

    //region Listeners & Handlers

    // Handle the result of time selected in the TimePickerDialog
    override fun onDateTimePicked(time: ZonedDateTime, type: DateAndTimePickerDialog.PickType) {
        val state = viewModel.savedStateHandle
        // With no schedule yet, the pick is applied to defaultSchedule(false), so the first pick
        // creates a limited schedule.
        val schedule = state.schedule ?: EntryRightViewModel.defaultSchedule(false)
        when (type) {
            // Only the picked bound changes and the other is kept; toOffsetDateTime().toString()
            // keeps the picked zone's offset rather than converting to UTC, and the new state
            // reaches renderState through stateFlow.
            DateAndTimePickerDialog.PickType.END -> {
                viewModel.setState(
                    state.copy(
                        schedule = schedule.copy(
                            endUtc = time.toOffsetDateTime().toString()
                        )
                    )
                )
            }
            DateAndTimePickerDialog.PickType.START -> {
                viewModel.setState(
                    state.copy(
                        schedule = schedule.copy(
                            startUtc = time.toOffsetDateTime().toString()
                        )
                    )
                )
            }
        }
    }

    // Initial time shown by the time picker for the given type
    override fun getDefaultTime(type: DateAndTimePickerDialog.PickType?): ZonedDateTime {
        // Stored strings are parsed back with ZonedDateTime.parse, which accepts the offset form
        // that onDateTimePicked writes.
        val schedule = viewModel.savedStateHandle.schedule
        return when (type) {
            DateAndTimePickerDialog.PickType.START -> { schedule?.startUtc?.let { ZonedDateTime.parse(it) } ?: ZonedDateTime.now() }
            // With no end yet, the default is the start of the next day in the system zone; for
            // example, at 15:30 the picker offers 00:00 tomorrow.
            DateAndTimePickerDialog.PickType.END -> { schedule?.endUtc?.let { ZonedDateTime.parse(it) } ?: (ZonedDateTime.now().plusDays(1).truncatedTo(ChronoUnit.DAYS)) }
            // An unknown pick type starts at the current time.
            null -> ZonedDateTime.now()
        }
    }

    /**
     * Rebuilt on every renderState call. Only the placeholder text inside the login string becomes
     * clickable; a click tracks an analytics event and opens the portal with the organization's
     * URL path plus a slash, or with an empty path when none is known.
     */
    private fun setupEnterpriseLink() {
        val linkedText = resources.getString(R.string.login_to_enterprise)
        val insert = resources.getString(R.string.enterprise_url_place_holder)

        val ss = SpannableString(linkedText)
        try {
            // indexOf ignores case; if the placeholder is missing it returns -1, setSpan throws,
            // and the catch logs it, leaving the text without a link.
            val clickStart = linkedText.indexOf(insert, ignoreCase = true)
            // The end is exclusive; for example, a 10-character placeholder found at index 6 makes
            // the span cover indexes 6 to 15.
            val clickEnd = clickStart + insert.length

            ss.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        activity?.let {
                            Analytics.track(EnterpriseLinkEvent)
                            val url = viewModel.savedStateHandle.enterpriseInfo?.organization?.urlPath?.plus("/") ?: ""
                            ExternalLinks.open(it, "https://portal.example/$url")
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Overrides the span's paint so the link uses the app's link color with an
                        // underline.
                        ds.color = ContextCompat.getColor(requireContext(), R.color.link)
                        ds.isUnderlineText = true
                    }
                },
                clickStart,
                clickEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            VaultEnterpriseApp.log(EntryRightSetTimeFragment::class.java, "setupEnterpriseLink ex: $e")
        }

        // The ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        binding!!.limitedInfo2.movementMethod = LinkMovementMethod.getInstance()
        binding!!.limitedInfo2.setText(ss, TextView.BufferType.SPANNABLE)
    }

    /**
     * Draws the schedule or, when there is none yet, pushes the switch's value to the view model
     * instead. Unlimited hides the Bluetooth title, the first limited info, both buttons and the
     * time zone; limited shows them along with the formatted times.
     */
    private fun renderState(state: State) {
        if (state.schedule != null) {
            val schedule = state.schedule
            binding!!.apply {
                if (schedule.isUsageUnlimited()) {
                    unlimitedInfo.visibility = View.VISIBLE
                    bluetoothTitle.visibility = View.GONE
                    limitedInfo1.visibility = View.GONE
                    limitedInfo2.visibility = View.VISIBLE
                    setupEnterpriseLink()
                    buttonEnds.visibility = View.GONE
                    buttonStarts.visibility = View.GONE
                    timeZoneText.visibility = View.GONE
                } else {
                    unlimitedInfo.visibility = View.GONE
                    bluetoothTitle.visibility = View.VISIBLE
                    limitedInfo1.visibility = View.VISIBLE
                    limitedInfo2.visibility = View.VISIBLE
                    setupEnterpriseLink()
                    buttonEnds.visibility = View.VISIBLE
                    buttonStarts.visibility = View.VISIBLE

                        // A limited schedule may lack its start or its end; the missing one shows
                        // as empty text. A present one must be parseable by `ZonedDateTime.parse`.
                        startsText.text =
                            schedule.startUtc?.takeIf { it.isNotEmpty() }?.let { DateFormatter.format(ZonedDateTime.parse(it), requireContext()) } ?: ""
                        endsText.text =
                            schedule.endUtc?.takeIf { it.isNotEmpty() }?.let { DateFormatter.format(ZonedDateTime.parse(it), requireContext()) } ?: ""
                        // Shows the device time zone name so the user knows which zone the
                        // formatted start and end times are given in.
                        timeZoneText.text = TimeZoneFormatter.name(requireContext())
                    timeZoneText.visibility = View.VISIBLE
                }
            }
        } else {
            // Sends the switch's current value to setUnlimited; no view is drawn for a missing
            // schedule.
            viewModel.setUnlimited(binding!!.switchUnlimited.isChecked)
        }
    }

    //endregion

    companion object

}
