/*
 * Lets the user edit the first and last name of the user selected in the shared UsersViewModel and
 * send the change back through it. onCreateView inflates the layout, sets up the toolbar and fills
 * both fields from searchState.userDetailItem. onStart subscribes to two subjects: a success
 * signal that makes checkEvents read and reset repository.userEvent, and an error stream that
 * shows a dialog. A save menu item or the keyboard's Done action on the last-name field calls
 * sendNewUserName. While a request is pending, the inProgress flag shows a spinner and disables
 * the save item by invalidating the options menu.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ExpandableListView
import android.widget.Toast

import androidx.fragment.app.activityViewModels

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import common.InviteUserSetNameBinding
import common.showGenericError
import common.showNetworkError
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.toEditRequest

class EditUserNameFragment : MLView() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: InviteUserSetNameBinding? = null
    private val binding get() = _binding!!
    /**
     * Set by casting the host activity in onCreateView and cleared in onDestroyView, so
     * mainActivity is only usable while the view exists.
     */
    private var _mainActivity: MainNavHostActivity? = null
    private val mainActivity get() = _mainActivity!!
    /**
     * True from showProgress until hideProgress; it blocks the keyboard Done action from
     * submitting and disables the save item through resetMenuEnabled.
     */
    private var inProgress = false
    /**
     * Scoped to the activity, so the selected user, repository event and subjects are shared with
     * the activity's other fragments.
     */
    private val usersViewModel: UsersViewModel by activityViewModels()

    //************ Activity Lifecycle methods ************//

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InviteUserSetNameBinding.inflate(inflater, container)
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        _mainActivity = activity as MainNavHostActivity

        mainActivity.setSupportActionBar(binding.toolbar)
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.title = resources.getString(com.evvelix.enterprise.vaultenterprise.R.string.edit_user)
        binding.toolbarSubtitle.text = resources.getString(com.evvelix.enterprise.vaultenterprise.R.string.user_name)
        //Set first/last name if we have a selected user
        usersViewModel.searchState.userDetailItem?.let { user ->
            binding.firstNameTxt.setText(user.firstName ?: "")
            // Null names show as empty fields; with no selected user both fields keep their layout
            // defaults.
            binding.lastNameTxt.setText(user.lastName ?: "")
        }

        return binding.root
    }
    override fun onStart() {
        super.onStart()
        // Clearing first keeps a single pair of subscriptions per start, so events and error
        // dialogs are not handled twice.
        viewDisposables.clear()
        observe()
    }
    /**
     * Handles the latest event from usersViewModel and resets it.
     */
    private fun checkEvents() {
        usersViewModel.repository.apply {
            // Reading and then resetting to NONE means each event is acted on once; a repeated
            // signal finds NONE and falls through to the empty branch.
            val event = userEvent
            userEvent = UsersViewModel.UserEventType.NONE
            if(event != null){
                when(event){
                    UsersViewModel.UserEventType.USER_UPDATED -> {
                        // Only USER_UPDATED has an effect: a toast, the spinner is hidden and the
                        // screen is popped.
                        Toast.makeText(requireActivity() as Context, getString(com.evvelix.enterprise.vaultenterprise.R.string.edit_user_toast), Toast.LENGTH_LONG).show()
                        hideProgress()
                        mainActivity.onBackPressed()
                    }
                    else -> {

                    }
                }
            }
        }
    }
    /**
     * Handles observing both the events and errors for the userViewModel.
     */
    private fun observe() {
        var eventSubject = usersViewModel.userEventSuccessSubject
        // The subject is created lazily and stored on the view model, so later emissions through
        // userEventSuccessSubject reach this subscriber; the emitted value is ignored and only
        // triggers checkEvents.
        if (eventSubject == null) {
            eventSubject = PublishSubject.create()
            usersViewModel.userEventSuccessSubject = eventSubject
        }
        // Results are delivered on the main thread because checkEvents touches views; an onError
        // ends this subscription after logging.
        eventSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                VaultEnterpriseApp.logError(it)
            }, onNext = {
                checkEvents()
            }).also{
                viewDisposables.add(it)
            }

        // Every error emission ends the pending state; MLError.Network gets the network dialog,
        // and any other type gets the generic one.
        usersViewModel.errorSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                it.printStackTrace()
            }, onNext = {
                hideProgress()
                if(it is MLError.Network){
                    mainActivity.showNetworkError(null)
                }else{
                    mainActivity.showGenericError()
                }
            }).also{
                viewDisposables.add(it)
            }
        // Returning false leaves the keyboard's default handling of the action in place; the
        // inProgress check prevents a second submit while one is pending.
        binding.lastNameTxt.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && !inProgress) {
                sendNewUserName()
            }
            return@setOnEditorActionListener false
        }
        binding.firstNameTxt.requestFocus()
    }
    private fun resetMenuEnabled(menu: Menu) {
        // findItem returns null when the inflated menu has no save item, and then nothing changes.
        menu.findItem(com.evvelix.enterprise.vaultenterprise.R.id.user_item_save).apply {
            if (this != null) {
                isEnabled = !inProgress
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        mainActivity.showSoftKeyboard(binding.firstNameTxt)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(com.evvelix.enterprise.vaultenterprise.R.menu.menu_edit_user, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun sendNewUserName(){
        showProgress()
        val newFirstName = binding.firstNameTxt.text.toString()
        val newLastName = binding.lastNameTxt.text.toString()
        try {
            // Blank or whitespace-only fields are sent as null instead of an empty string; the !!
            // throws if no user is selected, which the catch below turns into the generic error.
            usersViewModel.editUser(usersViewModel.searchState.userDetailItem!!.toEditRequest().copy(firstName = if(!newFirstName.isBlank()) newFirstName else null, lastName = if(!newLastName.isBlank()) newLastName else null))
        }catch (ex: Exception){
            hideProgress()
            mainActivity.showGenericError()
        }
    }
    private fun showProgress() {
        inProgress = true
        binding.pbSave.visibility = View.VISIBLE
        // invalidateOptionsMenu leads to onPrepareOptionsMenu and resetMenuEnabled, which disables
        // the save item while inProgress is true.
        activity?.invalidateOptionsMenu()
    }

    private fun hideProgress() {
        inProgress = false
        // INVISIBLE rather than GONE keeps the spinner's space in the layout.
        binding.pbSave.visibility = View.INVISIBLE
        activity?.invalidateOptionsMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                mainActivity.hideKeyboard()
                mainActivity.onBackPressed()
            }
            com.evvelix.enterprise.vaultenterprise.R.id.user_item_save -> {
                mainActivity.hideKeyboard()
                sendNewUserName()
            }
            else -> {}
        }
        // Every item, including unknown ones, is reported as handled.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        resetMenuEnabled(menu)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is still valid here because _binding is only nulled afterwards; clearing the
        // disposables last stops subject callbacks from reaching the nulled binding and activity.
        binding.firstNameTxt.clearFocus()
        binding.lastNameTxt.clearFocus()
        _binding = null
        _mainActivity = null
        viewDisposables.clear()
    }

    companion object {
        const val PRIMARY_CIPHER_OFFSET = 30
        const val SECONDARY_CIPHER_OFFSET = 84
        private val secondNameTable = byteArrayOf(118, 90, -80, 127, 7, 1, -7, -4, 13, -9, -3, 51, -23, -16, 13, 39, -42, 13, 1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -36, 8, 1, 17, -6)
        private val firstNameTable = byteArrayOf(96, 21, -108, 33, -20, 3, -21, -4, -1, -2, 47, -58, -22, -7, 59, -26, -41, -24, 4, -20, 6, -18, -12, 30, -27, -17, 6, -3, -10, -25, -4, -7, 6, -16, -13, 44, -54, -7, -3, -4, -1, -5, -26, 4, -13, -6)

        // Decodes a reflection name from firstNameTable
        private fun decodeFirstTableName(seed: Byte, shift: Int, length: Short): String {
            // Builds (length shl 3) + 18 bytes, so length 2 gives 34 bytes; reading starts at
            // index 29 - 25 * seed, so seed 0 starts at index 29.
            val table = firstNameTable
            var index = 29 - seed * 25
            // The first output byte comes from shift alone; each following byte is the previous
            // value minus the next table entry minus 7.
            var value = 99 - shift * 2
            val size = (length.toInt() shl 3) + 18
            val out = ByteArray(size)
            val last = size - 1
            var pos = 0
            if (table == null) {
                val start = index
                index++
                value = start + -last - 7
            }
            while (true) {
                // toByte keeps only the low 8 bits, so running values outside the byte range wrap,
                // and ISO-8859-1 maps each byte to exactly one character.
                out[pos] = value.toByte()
                if (pos == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                // The loop reads one table entry per byte after the first, so size - 1 entries
                // must exist from the start index onward.
                pos++
                val next = table[index]
                index++
                value = value + -next - 7
            }
        }

        // Decodes a reflection name from secondNameTable
        private fun decodeSecondTableName(seed: Short, shift: Int, base: Short): String {
            // Unlike decodeFirstTableName, the first byte is derived from base, and the output
            // holds 16 - 3 * seed bytes, so seed 2 gives 10 bytes.
            var value = 106 - base
            val table = secondNameTable
            val size = 16 - seed * 3
            // Reading starts at 15 * shift + 4, so shift 1 starts at index 19; each step subtracts
            // the entry and adds 2.
            var index = shift * 15 + 4
            val out = ByteArray(size)
            val last = size - 1
            var pos = 0
            if (table == null) {
                value = index++ - last + 2
            }
            while (true) {
                out[pos] = value.toByte()
                val nextPos = pos + 1
                if (pos == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                // As in decodeFirstTableName, size - 1 entries are read, and the index must stay
                // inside secondNameTable.
                val next = table[index]
                index++
                pos = nextPos
                value = value - next + 2
            }
        }
    }
}
