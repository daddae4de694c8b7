/*
 * Drives a password-reset form where the user types an org name and an email. Debounced text
 * changes go to ResetPasswordViewModel as restore events, and the view model's state, loading and
 * event streams are drawn back onto the binding on the main thread. The send menu item is enabled
 * only when the view model judges both fields valid, and tapping it asks the view model to look up
 * the account. Every subscription is added in onStart to compositeDisposable, and a Submit event
 * builds a reset request from the current field text, navigates with it and clears those
 * subscriptions.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import com.jakewharton.rxbinding4.widget.textChangeEvents
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.ResetPasswordViewModel
import databinding.ResetPasswordBinding
import actions.CustomerRestoreEvent as AccountChanged
import actions.EmailRestoreEvent as EmailChanged
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import requests.ResetRequestBuilder
import state.LoadingState
import state.ResetPasswordEvent
import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService
import util.EmailValidator
import util.LoadingDialog

/**
 * Prompts the user to enter their org name and email address and requests a password reset.
 */
class ResetPasswordFragment : Hilt_ResetPasswordFragment() {

    /**
     * Scoped to this fragment through viewModels, so it outlives configuration changes and keeps
     * the restore state that onViewStateRestored reads back.
     */
    private val viewModel by viewModels<ResetPasswordViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView, so every !! access below must run
     * within that window.
     */
    private var binding: ResetPasswordBinding? = null

    /**
     * Set through the Hilt base class before the view callbacks run, and used once in
     * onViewCreated.
     */
    @Inject
    lateinit var telemetryService: TelemetryService

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_reset_password, menu)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ResetPasswordBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending view model requests before the binding is dropped, so their results
        // don't arrive for a view that no longer exists.
        viewModel.cancelRequests()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow, which is enabled by setDisplayHomeAsUpEnabled in
            // onViewCreated.
            android.R.id.home -> {
                setLoading(false)
                navigation.back()
            }
            R.id.reset_password_send -> {
                // Reads the fields at tap time rather than from the debounced events, so text
                // typed in the last 150 ms is still included.
                val customerName = binding!!.orgIdText.text.toString()
                val email = binding!!.mEmailText.text.toString()
                setLoading(false)
                viewModel.lookupAccount(customerName, email)
            }
        }

        // Returns true for every item id, including ones not matched above, which marks the
        // selection as handled.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val sendItem = menu.findItem(R.id.reset_password_send)
        val customerName = binding!!.orgIdText.text.toString()
        val email = binding!!.mEmailText.text.toString()

        // Re-run whenever invalidateOptionsMenu is called: after each debounced email change, each
        // state emission and a state restore.
        val inputValid = viewModel.isValidInput(customerName, email)

        // Uses ?. because findItem returns null when the menu has no item with that id.
        sendItem?.setEnabled(inputValid)
    }

    override fun onStart() {
        super.onStart()

        // The visible-password variation together with no-suggestions keeps the keyboard from
        // offering suggestions or autocorrect for these fields.
        binding!!.orgIdText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        binding!!.mEmailText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        binding!!.orgId.isErrorEnabled = true

        // The 150 ms debounce passes on text only once typing pauses, so typing "acme" quickly
        // sends one AccountChanged("acme") instead of four. materialize wraps items and terminal
        // signals as notifications, and the value check drops completion and error notifications.
        compositeDisposable.add(binding!!.orgIdText.textChangeEvents().debounce(150L, TimeUnit.MILLISECONDS)
                .materialize()
                .subscribe {
                    if (it.value != null) {
                        viewModel.onRestoreEvent(AccountChanged(it.value!!.text.toString()))
                    }
                })

        binding!!.mEmail.isErrorEnabled = true
        // Clears the invalid-email message on every edit, without waiting for the debounce, so an
        // old message doesn't stay up while the user types.
        compositeDisposable.add(binding!!.mEmailText.afterTextChangeEvents()
                .subscribe { binding!!.mEmail.error = null })

        compositeDisposable.add(binding!!.mEmailText.textChangeEvents().debounce(150L, TimeUnit.MILLISECONDS)
                .materialize()
                .subscribe {
                    // Also refreshes the menu so the send item's enabled state follows the new
                    // email.
                    if (it.value != null) {
                        viewModel.onRestoreEvent(EmailChanged(it.value!!.text.toString()))
                        (activity as AppCompatActivity).invalidateOptionsMenu()
                    }
                })

        // Rebuilds the org-name suggestion adapter from state.customerAccounts on every state
        // emission.
        compositeDisposable.add(viewModel.stateChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { e -> VaultEnterpriseApp.logError(e) },
                        onNext = { state ->
                            val accounts = state.customerAccounts
                            val adapter = ArrayAdapter(
                                    requireContext(),
                                    android.R.layout.simple_list_item_1,
                                    accounts.toList()
                            )

                            binding!!.orgIdText.setAdapter(adapter)

                            val email = binding!!.mEmailText.text.toString()
                            if (!EmailValidator.isValid(email) && email.isNotEmpty()) {
                                // Shown only for non-empty text that EmailValidator rejects, so an
                                // untouched empty field shows no error.
                                binding!!.mEmail.error = resources.getString(R.string.invalid_email)
                            }
                        }
                ))

        // Shows the modal LoadingDialog for Loading and hides it for any other LoadingState.
        compositeDisposable.add(
                viewModel.loadingStates()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { e -> VaultEnterpriseApp.logError(e) },
                                onNext = { state ->
                                    if (state is LoadingState.Loading) {
                                        LoadingDialog.show(activity as AppCompatActivity, null)
                                    } else {
                                        LoadingDialog.hide(activity as AppCompatActivity)
                                    }
                                }))

        // A second subscription to stateChanges that only refreshes the menu; its errors are
        // ignored here, while the first subscription logs them.
        compositeDisposable.add(viewModel.stateChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { },
                        onNext = { (activity as AppCompatActivity).invalidateOptionsMenu() }
                ))

        // Hides the keyboard before handling any event. Each ResetPasswordEvent then leads to back
        // navigation, a submission, or toggling the inline mLoading view.
        compositeDisposable.add(viewModel.events().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { e -> VaultEnterpriseApp.logError(e) },
                        onNext = { event ->
                            (requireActivity() as MainNavHostActivity).hideKeyboard()
                            when (event) {
                                is ResetPasswordEvent.Back ->
                                    (activity as AppCompatActivity).onBackPressed()
                                is ResetPasswordEvent.Submit -> {
                                    val customerName = binding!!.orgIdText.text.toString()
                                    val email = binding!!.mEmailText.text.toString()
                                    navigate(
                                            ResetRequestBuilder(customerName, email).build())
                                    // Disposes every subscription added in onStart, this one
                                    // included, so no further events or state updates touch the
                                    // view after navigating away.
                                    compositeDisposable.clear()
                                }
                                is ResetPasswordEvent.ShowLoading ->
                                    binding!!.mLoading.visibility = View.VISIBLE
                                is ResetPasswordEvent.HideLoading ->
                                    binding!!.mLoading.visibility = View.GONE
                            }
                        }
                ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Records the forgot-password event each time the view is created.
        telemetryService.track(TelemetryService.Event.FORGOT_PASSWORD)

        val activity = activity as AppCompatActivity
        // Installs the layout's toolbar as the action bar so the options menu and up arrow appear
        // on it.
        activity.setSupportActionBar(binding!!.mToolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupListeners()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Fields are refilled only when the view model holds restore state, and null values become
        // empty strings. Focus goes to the org field if it is blank and otherwise to email, so
        // restoring org "acme" with no email puts focus on the email field.
        viewModel.viewState.restoreState?.let { restoreState ->
            val orgID = restoreState.restoreStateCustomer ?: ""
            val email = restoreState.restoreStateEmail ?: ""

            binding!!.orgIdText.setText(orgID)
            binding!!.mEmailText.setText(email)

            if (orgID.isBlank()) {
                binding!!.orgIdText.requestFocus()
            } else {
                binding!!.mEmailText.requestFocus()
            }
            (activity as AppCompatActivity).invalidateOptionsMenu()
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
