package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.component.NativeLayoutAlertDialog
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert
import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.SignInViewModel
import com.google.android.material.textfield.TextInputLayout
import actions.SignInError
import actions.SignInResult
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import o.FragmentInjector
import o.navigateTo

/**
 * Sign-in: the organization (customer account), e-mail and password, signed in against the API of
 * the account's region. A signed-in user goes on as at start (UserLoader's rules): an expired
 * password to a new password, terms of use not yet accepted to the terms, else to the locks.
 */
class SignInFragment : MLView() {

    // The screen's injected fields (as its first-commit injector names them).
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var telemetryService: TelemetryService

    @Inject
    lateinit var authorizationRepository: AuthorizationRepository

    @Inject
    lateinit var regionManager: RegionManager

    @Inject
    lateinit var networkObserver: NetworkReceiver

    private val viewModel by viewModels<SignInViewModel>()

    /** Whether the note that the reset e-mail was sent has been shown on this visit. */
    private var emailSentShown = false

    private val organization get() = find<EditText>(R.id.orgIdText)
    private val email get() = find<EditText>(R.id.mEmailText)
    private val password get() = find<EditText>(R.id.mPasswordText)
    private val error get() = find<View>(R.id.mError)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sign_in, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EMAIL_SENT_SHOWN, emailSentShown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = SignInFragmentArgs.fromBundle(arguments ?: Bundle())
        if (savedInstanceState == null) {
            args.customerAccount.given()?.let { organization.setText(it) }
            args.userEmail.given()?.let { email.setText(it) }
        }
        if (savedInstanceState?.getBoolean(EMAIL_SENT_SHOWN) == true) emailSentShown = true
        if (args.emailSent && !emailSentShown) {
            emailSentShown = true
            showAlert(R.string.reset_password, R.string.reset_email_sent)
        }

        // typing clears the error that the field, or the form, shows
        for ((layout, field) in listOf(R.id.orgId to organization, R.id.mEmail to email, R.id.mPassword to password)) {
            field.doAfterTextChanged {
                find<TextInputLayout>(layout).error = null
                error.isVisible = false
            }
        }
        password.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) signIn() }
        }
        find<View>(R.id.mSignIn).setOnClickListener { signIn() }
        find<View>(R.id.mForgotPassword).setOnClickListener {
            findNavController().navigateTo(
                SignInFragmentDirections.actionSignInFragmentToResetPasswordFragment(
                    organization.text.toString().trim(), email.text.toString().trim()
                )
            )
        }

        viewDisposables.add(
            viewModel.actions.results()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { show(it) }
        )
    }

    private fun signIn() {
        val customerAccount = organization.text.toString().trim()
        val userEmail = email.text.toString().trim()
        val userPassword = password.text.toString()
        error.isVisible = false
        // every empty field is marked; nothing is sent before all three are filled
        val empty = listOf(R.id.orgId to customerAccount, R.id.mEmail to userEmail, R.id.mPassword to userPassword)
            .filter { (_, value) -> value.isEmpty() }
        empty.forEach { (layout, _) ->
            find<TextInputLayout>(layout).error = getString(R.string.required_field)
        }
        if (empty.isNotEmpty()) return
        (activity as? MainNavHostActivity)?.hideKeyboard()
        viewModel.actions.signIn(customerAccount, userEmail, userPassword)
    }

    private fun show(result: SignInResult) {
        if (view == null) return
        find<View>(R.id.mLoading).isVisible = result is SignInResult.InProgress
        when (result) {
            is SignInResult.InProgress -> Unit
            is SignInResult.SignedIn -> open(result.authorization)
            is SignInResult.Failed -> when (result.error) {
                SignInError.WRONG_CREDENTIALS -> error.isVisible = true
                SignInError.NO_CONNECTION -> showAlert(R.string.no_connection_title, R.string.no_connection_message)
                SignInError.OTHER -> showAlert(R.string.error, R.string.sign_in_failed)
            }
        }
    }

    /** The first screen for the signed-in user, by the same rules as at start (UserLoader). */
    private fun open(authorization: Authorization) {
        val next = when {
            authorization.resetPassword -> SignInFragmentDirections.actionSignInFragmentToNewPasswordFragment()
            authorization.showTermsOfUse -> SignInFragmentDirections.actionSignInFragmentToTermsOfUseFragment()
            else -> SignInFragmentDirections.actionSignInFragmentToLocksListFragment()
        }
        findNavController().navigateTo(next)
    }

    private fun showAlert(title: Int, message: Int) {
        val alert = MLAlert().apply {
            titleResourceId = title
            subtitleResourceId = message
            backgroundTapClose = true
        }
        NativeLayoutAlertDialog().apply { initialize(alert, null) }.show(childFragmentManager, ALERT)
    }

    private fun <T : View> find(id: Int): T = ViewCompat.requireViewById(requireView(), id)

    /** An argument's value, or null when it holds none: blank, or the graph's default (the two-quote text). */
    private fun String.given(): String? = takeUnless { it.isBlank() || it == NO_VALUE }

    companion object {
        const val ALERT = "sign_in_alert"
        private const val EMAIL_SENT_SHOWN = "email_sent_shown"
        private const val NO_VALUE = "\"\""
    }
}
