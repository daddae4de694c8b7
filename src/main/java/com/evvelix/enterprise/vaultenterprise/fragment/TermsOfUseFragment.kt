/*
 * Shows a terms-of-use screen where the user must tick an accept box before the submit button is
 * enabled, with an optional marketing opt-in box that a stored preference can reveal. onCreateView
 * builds the binding by hand. onStart wires the click listeners, turns the terms title in the
 * statement into a link and subscribes to the view model's state, event and toggle streams. onStop
 * drops those subscriptions, so they are made again on each start. onViewCreated sets up the
 * toolbar and routes the view model's UI events to the loading overlay, a browser intent or
 * navigation to the locks list.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import dg.ViewTermsClicked as OpenTermsOfUse
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import session.SignOutManager
import base.ViewAction
import base.UiEvent
import base.ViewEvent
import clicklistener.AcceptClickListener
import clicklistener.SubmitClickListener as r_2
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.TermsOfUseViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.TermsOfUseBinding
import util.Dialogs as ErrorDialogs
import com.evvelix.enterprise.api.util.VaultEnterpriseError as ErrorType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import listener.FragmentClickListener
import listener.MarketOptInClickListener
import o.PreferenceStore as AppPreferences
import ui.setButtonEnabled

@AndroidEntryPoint
class TermsOfUseFragment : Hilt_TermsOfUseFragment() {

    /**
     * Scoped to this fragment, so the same view model and its streams outlive view recreation and
     * configuration changes.
     */
    private val viewModel by viewModels<TermsOfUseViewModel>()

    /**
     * Set in onCreateView and cleared in onDestroyView; the lifecycle methods that read it with !!
     * rely on running inside that window.
     */
    private var binding: TermsOfUseBinding? = null

    @Inject lateinit var sharedPreferences: AppPreferences

    @Inject lateinit var signOutManager: SignOutManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The return inside this inline apply leaves onCreateView itself, handing back the
        // inflated root once the binding is stored.
        inflater.inflate(R.layout.fragment_terms_of_use, container, false).apply {
            // every listed view must be present; a missing one fails with its resource name
            fun <T : View> findRequired(id: Int): T =
                ViewBindings.findChildViewById<T>(this, id)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

            val acceptMarketing: CheckBox = findRequired(R.id.acceptMarketing)
            val mAccept: CheckBox = findRequired(R.id.mAccept)
            // The footer and terms group are looked up only so a missing view fails here; they are
            // not kept in the binding.
            findRequired<ConstraintLayout>(R.id.mFooter)
            val mLoading: FrameLayout = findRequired(R.id.mLoading)
            val mSubmit: Button = findRequired(R.id.mSubmit)
            val mToolbar: Toolbar = findRequired(R.id.mToolbar)
            val marketOptInGroup: LinearLayout = findRequired(R.id.marketOptInGroup)
            findRequired<LinearLayout>(R.id.termsGroup)
            val termsText: TextView = findRequired(R.id.textView)

            binding =
                TermsOfUseBinding(
                    this as ConstraintLayout,
                    acceptMarketing,
                    mAccept,
                    mLoading,
                    mSubmit,
                    mToolbar,
                    marketOptInGroup,
                    termsText
                )

            return this
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view model is told of the destruction and its subscriptions cleared before the
        // binding is dropped, so nothing from it outlives the view.
        viewModel.handleAction(ViewAction.ViewDestroyed())
        viewModel.clearSubscriptions()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        val nonNullBinding = binding!!

        // Defaults to true, so the opt-in group is revealed unless the preference was stored as
        // false.
        val showMarketingOpt = sharedPreferences.preferences.getBoolean("SHOW_MARKETING_OPT", true)

        with(nonNullBinding) {
            if (showMarketingOpt) {
                marketOptInGroup.visibility = View.VISIBLE
                acceptMarketing.visibility = View.VISIBLE
            }

            term.setOnClickListener(FragmentClickListener(this@TermsOfUseFragment, 1))
            acceptMarketing.setOnClickListener(MarketOptInClickListener(
                this@TermsOfUseFragment,
                nonNullBinding
            ))
            mAccept.setOnClickListener(AcceptClickListener(
                this@TermsOfUseFragment,
                this,
                1
            ))
            mSubmit.setOnClickListener(
                r_2(
                    3,
                    this@TermsOfUseFragment
                )
            )

            // Sets the starting state from the box itself before the view state stream has emitted
            // anything.
            setButtonEnabled(mSubmit, mAccept.isChecked)

            // turn the terms of use title inside the statement into a clickable link
            val A = resources.getString(R.string.terms_of_use_updated_statement)
            val B = resources.getString(R.string.title_terms_of_use)
            val ss = SpannableString(A)

            try {
                // Matching ignores case; e.g. a statement "You agree to the Terms of Use." with
                // title "terms of use" gives start 17 and end 29, so the span covers the twelve
                // title characters. With no match start is -1, setSpan throws and the catch below
                // leaves plain text.
                val clickableStart = A.indexOf(B, ignoreCase = true)
                val clickableEnd = clickableStart + B.length

                ss.setSpan(object : ClickableSpan() {
                    override fun onClick(textView: View) {
                        // The link goes through the view model like the other user actions, not
                        // straight to an intent.
                        viewModel.handleAction(OpenTermsOfUse())
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Reads the link color from the context, so it is only drawn while the
                        // fragment is attached.
                        ds.color = ContextCompat.getColor(requireContext(), R.color.link)
                        ds.isUnderlineText = true
                    }
                }, clickableStart, clickableEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            } catch (e: Exception) {
                // title not found in the statement; the text is shown without a link
            }

            term.setText(ss, TextView.BufferType.SPANNABLE)

            // Keeps the submit button's enabled state in step with the view model's accepted flag;
            // work is subscribed on an IO thread, but results are applied on the main thread.
            viewModel.disposables.add(
                viewModel.viewState()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        setButtonEnabled(mSubmit, it.accepted)
                    }, Functions.ERROR_CONSUMER)
            )

            viewModel.disposables.add(
                viewModel.viewEvent
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Only error events are handled; any other view event is ignored here.
                            when (it) {
                                is ViewEvent.ErrorEvent -> {
                                    when (it.errorType) {
                                        // A failed authentication signs the user out instead of
                                        // showing a dialog.
                                        ErrorType.AUTHENTICATION_FAILED -> signOutManager.signOut()
                                        ErrorType.IO_EXCEPTION ->
                                            ErrorDialogs.showConnectionError(
                                                this@TermsOfUseFragment
                                            )
                                        else -> {
                                            // With no AppCompatActivity host, e.g. while detached,
                                            // the generic error is silently skipped.
                                            if (activity is AppCompatActivity)
                                                ErrorDialogs.showGenericError(
                                                    activity as AppCompatActivity
                                                )
                                        }
                                    }
                                }
                            }
                        },
                        Functions.ERROR_CONSUMER
                    )
            )

            // Kept in its own container, apart from disposables, but cleared in onStop just the
            // same.
            viewModel.toggleDisposables.add(
                viewModel.acceptToggleEvent
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Each toggle event flips the accept box rather than setting a value, so
                        // two events leave it as it was.
                        nonNullBinding.mAccept.isChecked = !nonNullBinding.mAccept.isChecked
                    }, Functions.ERROR_CONSUMER)
            )
        }
    }

    override fun onStop() {
        // The subscriptions made in onStart are released here and made again on the next start.
        viewModel.disposables.clear()
        viewModel.toggleDisposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).apply {
            // onViewCreated runs after onCreateView, so the binding is already set here.
            setSupportActionBar(binding!!.mToolbar)
            // The up arrow is hidden, so the toolbar offers no back navigation from this screen.
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }

        // The view model's UI events while this view lives: the loading overlay, the terms page,
        // and Home (the locks) once the terms are accepted.
        val uiEvents = viewModel.uiEvents ?: PublishSubject.create<UiEvent>().also { viewModel.uiEvents = it }
        // The subject is made once and stored on the view model, so a recreated view subscribes to
        // the same stream; each event is handled on the main thread and loading changes are
        // skipped once the binding is gone.
        viewDisposables.add(
            uiEvents.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { event ->
                when (event) {
                    is UiEvent.ShowLoading -> binding?.mLoading?.visibility = View.VISIBLE
                    is UiEvent.HideLoading -> binding?.mLoading?.visibility = View.GONE
                    is UiEvent.OpenUrl -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
                    is UiEvent.Home -> findNavController().navigate(R.id.action_termsOfUseFragment_to_locksListFragment)
                }
            }
        )
    }

    /** Hands what the user did (the boxes, continue, the terms link) to the view model. */
    fun handleAction(action: ViewAction) = viewModel.handleAction(action)

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
