/*
 * Collects an email on a lock's add-user screen, suggests usernames as the user types and sends
 * the entered email to the view model for lookup. In onStart it resets the activity-scoped view
 * model's state and starts the edit for the lock identifier and workflow from the arguments. It
 * then subscribes to debounced text changes, which refresh the menu and fetch suggestions, and to
 * the view model's navigation flow, which routes to an edit screen, rebuilds the suggestion
 * adapter or shows an error dialog. The next menu item and the keyboard's editor action both lead
 * to submit, and isSubmitting together with lastValidState decide whether next is enabled. binding
 * is non-null only between onCreateView and onDestroyView, and every binding!! call depends on
 * that.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.jakewharton.rxbinding4.widget.textChanges
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel
import databinding.FragmentEntryRightAddBinding
import ge.EntryRightError as LockError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.reactive.asPublisher
import navigation.Cause
import routes.Screen
import util.DialogData
import util.checkConnection
import util.isValidEmail
import util.showDialog
import util.Dialogs
import java.util.Locale
import java.util.concurrent.TimeUnit

class EntryRightAddFragment : Hilt_EntryRightAddFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity share this state; onStart
     * clears parts of it every time the screen starts.
     */
    private val viewModel: EntryRightViewModel by activityViewModels()
    private var binding: FragmentEntryRightAddBinding? = null
    /**
     * Last result of isInputValid seen by updateMenu, kept so the menu is invalidated only when
     * validity flips.
     */
    private var lastValidState: Boolean = false
    /**
     * Set by submit and cleared by an error event or onResume; while true, the next item stays
     * disabled even if the email is valid.
     */
    private var isSubmitting = false

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_user, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentEntryRightAddBinding.inflate(inflater, container, false)
        this.binding = binding
        // Mark the toolbar title as an accessibility heading
        (binding.mToolbar.children.firstOrNull { it is TextView } as TextView?)?.let {
            ViewCompat.setAccessibilityHeading(
                it,
                true
            )
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before binding is nulled, because later binding!! calls would throw.
        binding!!.inputEmail.clearFocus()
        binding = null
    }

    // region Fragment methods
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_user_next -> {
                setLoading(false)
                submit()
            }

            android.R.id.home -> {
                setLoading(false)
                popBackStack()
            }
        }
        // Every item reports as handled, including ids not matched above.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val nextMenuItem = menu.findItem(R.id.add_user_next)
        nextMenuItem?.run {
            isEnabled = isInputValid() && !isSubmitting
        }
    }

    // endregion Fragment methods

    // region Lifecycle methods

    /**
     * On resume reset the is submitting boolean so the menu will show with the enabled logic depending on the edittext
     */
    override fun onResume() {
        super.onResume()
        isSubmitting = false
        // Forced, so the menu is rebuilt even when validity has not changed since the last check.
        updateMenu(true)
    }

    override fun onStart() {
        super.onStart()
        setupToolbar(null, false)
        // Reset state
        viewModel.setState(
            viewModel.savedStateHandle.copy(null, null, null, null, selectedUser = null, requestResult = null)
        )
        // The lock and the workflow that the screen was opened for
        EntryRightAddFragmentArgs.fromBundle(requireArguments()).let { viewModel.startEntryRightEdit(it.lockIdentifier, it.workflow) }
        // Toolbar
        (activity as AppCompatActivity).run {
            // onStart runs after onCreateView, so binding is set here.
            setSupportActionBar(binding!!.mToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Email Input
        val disposable =
            binding!!.inputEmail.textChanges()
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        VaultEnterpriseApp.logError(it)
                    },
                    onNext = {
                        updateMenu(false)
                        if (viewModel.savedStateHandle.identifier >= 0) {
                            viewModel.getUserItemsFromAPI(viewModel.savedStateHandle.identifier, it.toString())
                        }
                    }
                )

        // Kept with the fragment's other subscriptions so they can be disposed together.
        compositeDisposable.add(disposable)

        // Email Input on enter editor action done
        binding!!.inputEmail.setOnEditorActionListener { _, _, _ ->
            submit()
            // Returning true consumes every editor action, not only done. submit still ignores
            // invalid input.
            return@setOnEditorActionListener true
        }

        // Listen for navigation commands
        compositeDisposable.add(
            Observable.fromPublisher(viewModel.locksNavigation.asPublisher())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        VaultEnterpriseApp.logError(it)
                    },
                    onNext = { event ->
                        val directions = when (event.causeCommand) {
                            // Maps the cause to a route. Both app and BT user causes go to
                            // EditEntry with a null third argument, and any other cause gives
                            // null, so no navigation happens.
                            Cause.EDIT_USER_ENTRY -> {
                                Screen.EditEntryRight(
                                    viewModel.savedStateHandle.identifier.toString(),
                                    viewModel.workflow.name
                                ).route()
                            }
                            Cause.EDIT_APP_USER_ENTRY -> {
                                Screen.EditEntry(
                                    viewModel.savedStateHandle.identifier.toString(),
                                    viewModel.workflow.name,
                                    null
                                ).route()
                            }
                            Cause.EDIT_BT_USER_ENTRY -> Screen.EditEntry(
                                viewModel.savedStateHandle.identifier.toString(),
                                viewModel.workflow.name,
                                null
                            ).route()
                            else -> null
                        }
                        directions?.let {
                            navigate(it)
                            // The navigation flow keeps a replay cache. Clearing it stops this
                            // event from being delivered again to the collector that the next
                            // onStart subscribes.
                            viewModel.locksNavigation.resetReplayCache()
                        }

                        // Username suggestions
                        val items = viewModel.userList
                        val inputText = binding!!.inputEmail.text.toString().lowercase(Locale.ROOT)
                        val filtered =
                            if (inputText.isBlank().not()) items.map { userListItem -> userListItem.username } else emptyList()
                        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, filtered)
                        binding!!.inputEmail.setAdapter(adapter)

                        // Handle errors
                        event.eventError?.let { lockError ->
                            isSubmitting = false
                            // A failed submission ends the pending state: the spinner is hidden
                            // and the menu is rebuilt, so onPrepareOptionsMenu can enable next
                            // again. The suggestion adapter above gets every username in userList
                            // when the input is not blank, and an empty list otherwise.
                            binding!!.mLoading.isInvisible = true
                            activity?.invalidateOptionsMenu()
                            // The cast assumes the host is an AppCompatActivity, which the toolbar
                            // setup in onStart also relies on.
                            val activity = this.activity as AppCompatActivity
                            when (lockError) {
                                // An inactive user and each already-existing-right case get their
                                // own error dialog.
                                LockError.USER_INACTIVE -> activity.showDialog(
                                    DialogData(
                                        title = R.string.error,
                                        message = R.string.user_is_not_active
                                    )
                                )
                                LockError.ENTRY_RIGHT_ALREADY_EXISTS_IS_UNLIMITED -> activity.showDialog(
                                    DialogData(
                                        title = R.string.error,
                                        message = R.string.user_already_unlimited
                                    )
                                )
                                LockError.ENTRY_RIGHT_ALREADY_EXISTS_IS_GROUP_ADMIN -> activity.showDialog(
                                    DialogData(
                                        title = R.string.error,
                                        message = R.string.user_already_has_access_group
                                    )
                                )
                                LockError.ENTRY_RIGHT_ALREADY_EXISTS_IS_ADMIN -> activity.showDialog(
                                    DialogData(
                                        title = R.string.error,
                                        message = R.string.user_already_has_access_admin
                                    )
                                )
                                // Network failures and server timeouts go to the connection check,
                                // and any other error shows the generic error dialog.
                                LockError.IO_EXCEPTION, LockError.SERVER_TIME_OUT -> activity.checkConnection(null)
                                else -> Dialogs.showGenericError(activity)
                            }
                            // The cache is cleared here and again after the branch, so every
                            // event, with or without an error, leaves the replay cache empty.
                            viewModel.locksNavigation.resetReplayCache()
                        }

                        viewModel.locksNavigation.resetReplayCache()
                    }
                )
        )
    }

    // endregion Lifecycle methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The keyboard is hidden first so that only the email field's own request shows it.
        hideKeyboard()
        binding!!.inputEmail.apply {
            // Request email input focus and show keyboard
            requestFocus()
            // Posted so the keyboard is requested after the focus change has been applied to the
            // attached view.
            post { showKeyboard(this) }
        }
    }

    // region Helpers
    private fun updateMenu(force: Boolean) {
        val valid = isInputValid()
        // Only invalidate the menu if it needs to be
        if (valid != lastValidState || force) {
            lastValidState = valid
            activity?.invalidateOptionsMenu()
            binding!!.invalidEmailText.isVisible = false
        }
    }

    /**
     * @return true if input valid else false
     */
    private fun isInputValid(): Boolean {
        // Null text counts as invalid.
        return binding!!.inputEmail.text?.toString()?.isValidEmail() ?: false
    }

    /**
     * Submit the input to API validation
     */
    private fun submit() {
        // Invalid input does nothing here: no spinner, no state change and no request.
        if (isInputValid()) {
            isSubmitting = true
            binding!!.mLoading.isVisible = true
            // Rebuilds the menu so next is disabled while the lookup is pending.
            activity?.invalidateOptionsMenu()
            // Look up the user for the entered email
            binding!!.inputEmail.text?.let { viewModel.getUserIdFromAPI(it.toString()) }
        }
    }
    // endregion Helpers
}
