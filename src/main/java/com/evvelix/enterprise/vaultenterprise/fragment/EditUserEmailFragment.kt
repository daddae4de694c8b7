/*
 * Lets the user change the email of the user held in the shared UsersViewModel's search state and
 * send it as an edit request. onCreateView sets up the binding, the toolbar and the prefilled
 * field. onStart wires text validation, the keyboard Done action and the view model's state and
 * error streams into viewDisposables. The inProgress and isValid flags reach resetMenuEnabled
 * through invalidateOptionsMenu, so the save item is enabled only for a valid email with no
 * request pending. A USER_UPDATED event closes the screen, and every error ends the progress state
 * before showing an alert.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.fragment.app.activityViewModels

import com.jakewharton.rxbinding3.widget.textChanges
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel

import common.FragmentEditUserEmailBinding
import util.isValidEmail
import common.showUserAlert
import common.showGenericError
import common.showNetworkError
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.toEditRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class EditUserEmailFragment : MLView() {

    /**
     * Scoped to the host activity, so the view model is shared with other screens; that is how
     * searchState.userDetailItem arrives here.
     */
    private val usersViewModel by activityViewModels<UsersViewModel>()

    private var mainActivity: MainNavHostActivity? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView.
     */
    private val getMainActivity get() = mainActivity!!

    private var binding: FragmentEditUserEmailBinding? = null
    /**
     * binding is nulled in onDestroyView, so this getter only works while the view exists.
     */
    private val getBinding get() = binding!!

    /**
     * Set by showProgress and cleared by hideProgress; while true, the Done key is ignored and
     * save is disabled.
     */
    private var inProgress = false
    /**
     * Holds the last validity result, so checkIsValid refreshes the menu only when validity flips.
     */
    private var isValid = false

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentEditUserEmailBinding.inflate(inflater, group)
        mainActivity = activity as MainNavHostActivity
        getMainActivity.setSupportActionBar(getBinding.toolbar)
        setHasOptionsMenu(true)
        getMainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        getBinding.toolbar.title = resources.getString(2132017322)
        getBinding.saveButton.setText(resources.getString(2132017424))

        // With no selected user, the field stays empty and the title keeps its default text.
        usersViewModel.searchState.userDetailItem?.let { user ->
            getBinding.emailEditText.setText(user.email ?: "")
            getBinding.titleTextView.text = resources.getString(2132017435)
        }

        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMainActivity.showSoftKeyboard(getBinding.emailEditText)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Focus is cleared before the binding is dropped, because getBinding is unusable
        // afterwards.
        getBinding.emailEditText.clearFocus()
        mainActivity = null
        binding = null
    }

    /**
     * A missing text counts as invalid rather than failing.
     */
    private val hasValidEmail get() = getBinding.emailEditText.text?.toString()?.isValidEmail() ?: false

    /**
     * Example: isValid is false and the text becomes valid, so the menu is rebuilt and the error
     * hidden. The next keystroke that is still valid changes nothing unless force is true.
     */
    private fun checkIsValid(force: Boolean = false) {
        val newIsValid = hasValidEmail
        if (newIsValid != isValid || force) {
            isValid = newIsValid
            activity?.invalidateOptionsMenu()
            getBinding.errorTextView.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Drops subscriptions from an earlier start so that a restart does not stack duplicate
        // observers.
        viewDisposables.clear()
        // textChanges also emits the current text on subscribe, so validity is computed at once
        // for the prefilled email.
        getBinding.emailEditText.textChanges()
            .subscribeBy(onError = {
                VaultEnterpriseApp.logError(it)
            }, onNext = {
                checkIsValid()
            })
            .addTo(viewDisposables)
        // Returns false when the action is not Done or a request is pending, leaving the event to
        // default handling. An invalid email shows the error text instead of sending.
        getBinding.emailEditText.setOnEditorActionListener{ _, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE && !inProgress) {
                if (hasValidEmail) {
                    sendUser()
                } else {
                    getBinding.errorTextView.visibility = View.VISIBLE
                }
                handled = true
            }
            handled
        }
        observe()
    }

    private fun checkEvents() {
        // The event is read and then reset to NONE, so each event is handled once even if
        // stateSubject emits repeatedly.
        val event = usersViewModel.repository.userEvent
        usersViewModel.repository.userEvent = UsersViewModel.UserEventType.NONE
        event?.let { userEvent ->
            when (userEvent) {
                UsersViewModel.UserEventType.USER_UPDATED -> {
                    Toast.makeText(
                            requireActivity(),
                            getString(2132017906),
                            Toast.LENGTH_LONG
                    ).show()
                    hideProgress()
                    // After a successful update the fragment leaves the screen.
                    getMainActivity.onBackPressed()
                }
                else -> {
                    // ignore
                }
            }
        }
    }

    private fun observe() {
        // whenever usersViewModel emits a message
        usersViewModel.stateSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    VaultEnterpriseApp.logError(it)
                }, onNext = {
                    checkEvents()
                })
                .addTo(viewDisposables)

        usersViewModel.errorSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    it.printStackTrace()
                }, onNext = {
                    hideProgress()
                    when (it) {
                        is UsersViewModel.UserManagementError.DuplicateUserError -> {
                            val alert = MLAlert(
                                    title = 2132017439,
                                    subtitle = 2132017870
                            )
                            showUserAlert(getMainActivity, alert, null)
                        }
                        is UsersViewModel.UserManagementError.DuplicateFellowShipUser -> {
                            val alert = MLAlert(
                                    title = 2132017439,
                                    subtitle = 2132017828
                            )
                            showUserAlert(getMainActivity, alert, null)
                        }
                        is MLError.Network -> {
                            getMainActivity.showNetworkError(null)
                        }
                        else -> {
                            VaultEnterpriseApp.logError(it)
                            getMainActivity.showGenericError()
                        }
                    }
                }
                )
                .addTo(viewDisposables)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.user_item_save -> {
                sendUser()
            }
            android.R.id.home -> {
                getMainActivity.hideKeyboard()
                getMainActivity.onBackPressed()
            }
        }
        // Consumes every item, including ids not handled above.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_edit_user, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs after each invalidateOptionsMenu call from checkIsValid, showProgress and
        // hideProgress.
        resetMenuEnabled(menu)
        super.onPrepareOptionsMenu(menu)
    }

    private fun resetMenuEnabled(menu: Menu) {
        menu.findItem(R.id.user_item_save)?.let {
            it.isEnabled = hasValidEmail && !inProgress
        }
    }

    private fun sendUser() {
        // Validity is checked again here because the Done path and the menu can both call this
        // method.
        if (hasValidEmail) {
            showProgress()
            val email = getBinding.emailEditText.text?.toString() ?: return
            try {
                // The request is built from the selected user with only the email replaced by
                // copy.
                usersViewModel.editUser(usersViewModel.searchState.userDetailItem!!.toEditRequest().copy(email = email))
            } catch (e: Exception) {
                e.printStackTrace()
                hideProgress()
                activity?.showGenericError()
            }
        }
    }

    private fun hideProgress() {
        inProgress = false
        // INVISIBLE keeps the bar's layout space, so the screen does not shift when progress
        // toggles.
        getBinding.progressBar.visibility = View.INVISIBLE
        activity?.invalidateOptionsMenu()
    }

    private fun showProgress() {
        inProgress = true
        getBinding.progressBar.visibility = View.VISIBLE
        activity?.invalidateOptionsMenu()
    }
}
