/*
 * Shows a screen where the user picks a date and one of a list of time slots and types a code,
 * then shows the resulting code with its validity window in a share dialog. Every user action
 * becomes an Event pushed into one subject, which is composed through the presenter into view
 * states that are drawn on the main thread. The presenter calls back through the overridden
 * methods to open the date picker, report an error, show the code or go back. The presenter must
 * exist before listeners and the adapter run, because both read its current state.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.component.MLDialogFragment
import com.evvelix.enterprise.vaultenterprise.component.ShareTacDialog
import com.evvelix.enterprise.vaultenterprise.dialog.DatePickerDialog
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.time.format.DateTimeFormatter
import java.util.GregorianCalendar
import javax.inject.Inject
import o.DialogCallbacks
import o.SharePin
import o.TempCodeBinding
import o.TempCodePresenter
import o.TempCodePresenter.Event
import o.TempCodeViewState
import o.TimeSlotBinding
import o.TimeSlotItem
import o.hideKeyboard
import o.showError

class TempCodeWorkflowFragment : MLView(), TempCodePresenter.V {

    /**
     * Set by the injection in onAttach; used only when an error is shown.
     */
    @Inject
    lateinit var authorizationRepository: AuthorizationRepository

    private lateinit var presenter: TempCodePresenter

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: TempCodeBinding? = null

    /**
     * A PublishSubject keeps no history, so events sent before the subscription in onViewCreated
     * are lost.
     */
    private val events = PublishSubject.create<Event>()
    /**
     * Scoped to the host activity, so the presenter sees the same device data as other screens of
     * that activity.
     */
    private val viewModel: DeviceDetailsViewModel by activityViewModels()
    /**
     * One instance serves every share dialog this fragment opens.
     */
    private val tempCodeCallbacks = AlertDialogTempCodeCallbacks()

    /**
     * Throws if read outside the view lifecycle, including from late callbacks after
     * onDestroyView.
     */
    private val binding: TempCodeBinding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens on attach so the repository is ready before any view or error callback
        // runs.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        l: LayoutInflater,
        c: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        _binding = TempCodeBinding.inflate(l, c, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setStatusBarColor()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        // A new presenter is made for each view; it must come before the list, listeners and
        // subscription, which all read presenter.state.
        presenter = TempCodePresenter(
            viewModel,
            this
        )

        binding.timeSlotList.layoutManager = LinearLayoutManager(context)
        binding.timeSlotList.adapter = TimeSlotPickerAdapter()

        // The cast throws if this fragment is hosted by any other activity type.
        setHasOptionsMenu(true)
        (activity as MainNavHostActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // The presenter turns the event stream into view states; upstream work runs on the io
        // scheduler and results come back on the main thread, with the subscription kept in
        // viewDisposables.
        events.compose(presenter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::updateUI)
            .also { viewDisposables.add(it) }

        setClickListeners()
    }

    private fun setClickListeners() {
        binding.apply {
            dateLabel.setOnClickListener {
                // Taps are ignored while loading; clearing focus first emits FocusChanged(false)
                // through the focus listener before Dismiss is sent.
                if (presenter.state.signIn.loading) return@setOnClickListener
                codeInput.clearFocus()
                events.onNext(Event.Dismiss)
            }
            codeInput.onFocusChangeListener = inputFocusChangeListener
            codeInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Sends the whole current text on each change, so deleting everything sends an
                    // empty string.
                    events.onNext(Event.CodeChanged(s.toString()))
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            // The range covers IME_ACTION_DONE and IME_ACTION_PREVIOUS; returning false lets the
            // system still apply its default handling of the action.
            codeInput.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    in EditorInfo.IME_ACTION_DONE..EditorInfo.IME_ACTION_PREVIOUS -> codeInput.clearFocus()
                    else -> {}
                }
                false
            }
            submit.setOnClickListener {
                events.onNext(Event.Submit)
            }
            // Returning false leaves the touch to the list, so scrolling still works while focus
            // is dropped.
            timeSlotList.setOnTouchListener { _, _ ->
                codeInput.clearFocus()
                false
            }
        }
    }

    /**
     * Called for every emitted state and again from launchShowError and showCode to redraw from
     * the current state.
     */
    private fun updateUI(signIn: TempCodeViewState) {
        activity?.runOnUiThread {
            if (!signIn.visible) {
                binding.timeSlotList.visibility = View.GONE
                binding.timeLabel.visibility = View.GONE
                binding.dateLabel.visibility = View.GONE
            } else {
                binding.timeSlotList.visibility = View.VISIBLE
                binding.timeLabel.visibility = View.VISIBLE
                binding.dateLabel.visibility = View.VISIBLE
            }
            // Renders e.g. a weekday abbreviation, month abbreviation, two-digit day and
            // four-digit year.
            binding.dateValue.text = signIn.date
                .format(DateTimeFormatter.ofPattern("EEE, MMM dd yyyy"))

            updateInProgressElements(signIn)

            (binding.timeSlotList.adapter as TimeSlotPickerAdapter)
                .setItems(signIn.items)

            // When hideUnavailable is set the character counter is shown; otherwise the keyboard
            // is hidden and the counter turned off.
            if (signIn.hideUnavailable) {
                binding.scroll.smoothScrollTo(
                    binding.scroll.left,
                    binding.scroll.top
                )
                binding.codeLayout.isCounterEnabled = true
            } else {
                binding.codeInput.hideKeyboard()
                binding.codeLayout.isCounterEnabled = false
            }
        }
    }

    /**
     * Submit is disabled while loading so a request cannot be sent twice.
     */
    private fun updateInProgressElements(signIn: TempCodeViewState) {
        binding.progress.isVisible = signIn.loading
        binding.submit.isEnabled = !signIn.loading
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not hold them after its view is destroyed.
        _binding = null
    }

    /**
     * Forwards every focus gain and loss, including those caused by clearFocus calls above.
     */
    private val inputFocusChangeListener: View.OnFocusChangeListener =
        View.OnFocusChangeListener { _, hasFocus ->
            events.onNext(Event.FocusChanged(hasFocus))
        }

    override fun showDatePicker() {
        DatePickerDialog().apply {
            // The picker emits into the same subject, so its choice reaches the presenter like any
            // other event.
            setup(events)
            // The picker opens on the date held in the current state.
            setCalendar(GregorianCalendar.from(presenter.state.signIn.date))
            show(parentFragmentManager, "DatePicker")
        }
    }

    override fun launchShowError(mlError: MLError) {
        // Redraws from the presenter's current state before the error is shown.
        updateUI(presenter.state.signIn)
        showError(this, mlError, authorizationRepository)
    }

    override fun showCode(sharePin: SharePin) {
        updateUI(presenter.state.signIn)
        VaultEnterpriseApp.log("TempCode", "Show Tac")

        activity?.runOnUiThread {
            // Direction letters of the code shown as arrow characters
            val arrowCode = buildString {
                for (ch in sharePin.code) {
                    when (ch) {
                        'U' -> append("\u2191")
                        'D' -> append("\u2193")
                        'L' -> append("\u2190")
                        'R' -> append("\u2192")
                        else -> append(ch)
                    }
                }
            }
            // Direction letters of the code shown as icon font glyphs
            val iconCode = buildString {
                for (ch in sharePin.code) {
                    when (ch) {
                        'U' -> append("\uf062")
                        'D' -> append("\uf063")
                        'L' -> append("\uf060")
                        'R' -> append("\uf061")
                        else -> append(ch)
                    }
                }
            }
            // A missing start or end becomes an empty string, so the texts below still format.
            val startContext = requireContext()
            val startText = sharePin.start?.let { SharePin.formatDate(it, startContext) } ?: ""
            val endContext = requireContext()
            val endText = sharePin.end?.let { SharePin.formatDate(it, endContext) } ?: ""

            // The validity text takes the start and end texts as its two arguments.
            val validity = String.format(resources.getString(2132017659), startText, endText)
            // The share text carries the lock name and device id, the arrow form of the code and
            // both times.
            val shareText = String.format(
                resources.getString(2132017858),
                presenter.state.signIn.lock?.name,
                presenter.state.signIn.lock?.deviceId,
                arrowCode,
                startText,
                endText
            )
            // Only a copyable pin passes its raw code on; otherwise null is passed.
            val copyText = if (sharePin.copyable) sharePin.code else null

            val alert = MLAlert(
                null, iconCode, null, validity, 2132017401, null, R.string.share,
                null, false, null, 2132017326, null, false, true, null, shareText, copyText
            )
            val callbacks: DialogCallbacks = tempCodeCallbacks

            // The dialog is only shown from an AppCompatActivity host; any exception while adding
            // it is logged instead of thrown.
            if (activity is AppCompatActivity) {
                val hostActivity = activity as AppCompatActivity
                try {
                    val shareTacDialog: MLDialogFragment = ShareTacDialog()
                    shareTacDialog.setup(alert, callbacks)
                    hostActivity.supportFragmentManager.beginTransaction()
                        .add(shareTacDialog, "dialogBaseAlertShareTac")
                        .commit()
                } catch (e: Exception) {
                    VaultEnterpriseApp.logException(e)
                }
            }
        }
    }

    /**
     * Leaving the screen is delegated to the activity's back handling.
     */
    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_empty, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow hides the keyboard and sends Back; the presenter decides whether goBack
        // follows. Every item is reported as handled.
        if (item.itemId == android.R.id.home) {
            binding.root.hideKeyboard()
            events.onNext(Event.Back)
        }
        return true
    }

    /**
     * Of these callbacks only actionFun, actionFun2 and onDismiss do anything; the rest are empty.
     */
    inner class AlertDialogTempCodeCallbacks : DialogCallbacks {
        override fun actionFunWithParcel(data: Parcelable) {}
        override fun actionSourceSettings() {}
        override fun actionPermissionSettings() {}
        fun actionAskPermission() {}
        override fun dismissSourceAlert() {}
        override fun dismissPermissionAlert() {}
        override fun cancelFun() {}
        override fun actionFun(text: String?) {
            // Sends the given text as plain text through a system chooser titled with the share
            // string.
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.type = "text/plain"

            startActivity(
                Intent.createChooser(
                    intent,
                    /* title = */ resources.getText(R.string.share)
                )
            )
        }

        /**
         * Closing the dialog also leaves this screen.
         */
        override fun onDismiss() {
            goBack()
        }

        override fun actionFun2(text: String?) {
            // Copies the text under a plain label and confirms with a snackbar, which needs the
            // binding still alive.
            val clipboard = requireActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("simple text", text)
            clipboard.setPrimaryClip(clip)
            Snackbar.make(
                binding.root,
                resources.getString(R.string.copied_to_the_clipboard),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    private inner class TimeSlotPickerAdapter : RecyclerView.Adapter<ViewHolder>() {

        val items: MutableList<TimeSlotItem> = mutableListOf()

        /**
         * Replaces all rows; with hideUnavailable set only selected slots stay, so three slots
         * with the second selected leave one row.
         */
        fun setItems(items: List<TimeSlotItem>) {
            this.items.clear()
            if (!presenter.state.signIn.hideUnavailable) {
                this.items.addAll(items)
            } else {
                this.items.addAll(items.filter { it.selected })
            }

            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                TimeSlotBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            val res = requireContext().resources
            // The end is start plus duration, so a slot starting at 9:00 lasting 30 minutes ends
            // at 9:30.
            val endTime = item.start.plus(item.duration)
            // The clock style follows the device's 24-hour setting; the 12-hour form lowercases
            // the marker, giving e.g. "9:00am" followed by the zone.
            holder.text.text = if (DateFormat.is24HourFormat(VaultEnterpriseApp.appContext())) {
                "${
                    item.start.format(
                        DateTimeFormatter.ofPattern(
                            "HH:mm z"
                        )
                    )
                } ${res.getString(R.string.to)} ${
                    endTime.format(
                        DateTimeFormatter.ofPattern(
                            "HH:mm z"
                        )
                    )
                }"
            } else {
                "${
                    item.start.format(
                        DateTimeFormatter.ofPattern("h:mma z")
                    ).replace("AM", "am", false).replace("PM", "pm", false)
                } ${res.getString(R.string.to)} ${
                    endTime.format(
                        DateTimeFormatter.ofPattern("h:mma z")
                    ).replace("AM", "am", false).replace("PM", "pm", false)
                }"
            }
            holder.buttonSelected.isChecked = items[position].selected
            // The radio is disabled while loading and its click is also guarded, so no slot
            // changes mid-request.
            holder.buttonSelected.isEnabled = !presenter.state.signIn.loading
            holder.buttonSelected.setOnClickListener {
                if (presenter.state.signIn.loading) return@setOnClickListener
                // Sends the slot bound at this position.
                events.onNext(Event.SelectSlot(items[position]))
            }
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * Holds the slot's text and radio button so binding does not look them up again.
     */
    private inner class ViewHolder(binding: TimeSlotBinding) : RecyclerView.ViewHolder(binding.root) {
        internal val text: TextView = binding.text
        internal val buttonSelected: RadioButton = binding.radio
    }
}
