/*
 * Runs a screen where the user types an activation code and a device ID to activate the device.
 * onCreateView inflates and binds the layout and keeps the host activity. onViewCreated adds
 * upper-case and length limits to both fields, streams each edit to the shared view model, and
 * wires focus and keyboard listeners to companion helpers that toggle two error displays. The
 * binding and host activity are valid only between onCreateView and onDestroyView, which clears
 * subscriptions and nulls both.
 */
package com.evvelix.enterprise.vaultenterprise.view.locks

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import common.afterTextChangeEvents
import com.evvelix.enterprise.core.model.enums.ActivationMode
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel
import io.reactivex.rxkotlin.addTo
import o.ActivateDeviceViews
import o.PreferenceStore as ActivationPreferences
import o.FragmentInjector
import javax.inject.Inject

class ActivateDeviceKeypad : MLView() {
    /**
     * Scoped to the activity, so this state is shared with other fragments of the same activity
     * and outlives a recreated view.
     */
    private val viewModel: ActivateDeviceViewModel by activityViewModels()

    /**
     * Null outside the view lifecycle, so every !! use below relies on running between
     * onCreateView and onDestroyView.
     */
    var binding: ActivateDeviceViews? = null

    var hostActivity: MainNavHostActivity? = null

    @Inject
    lateinit var sharedPreferences: ActivationPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_activate_device, container, false)

        val result = ActivateDeviceViews.bind(view)
        binding = result

        // The cast throws if the fragment is hosted by any other activity type.
        hostActivity = activity as MainNavHostActivity

        return result.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection happens here, before onViewCreated reads sharedPreferences.
        FragmentInjector.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            // The filters are appended to the existing array, so any filters declared in the
            // layout stay in effect.
            activationCodeEditText.filters = activationCodeEditText.filters.plus(InputFilter.AllCaps())
            deviceIdEditText.filters = deviceIdEditText.filters.plus(InputFilter.AllCaps())
        }

        // The keyboard opens on the code field only when the stored activation mode equals
        // EnterActivationCode's value.
        if (sharedPreferences.getActivationMode() == ActivationMode.EnterActivationCode.value) {
            hostActivity!!.showSoftKeyboard(binding!!.activationCodeEditText)
        }

        binding!!.deviceIdLayout.error = getString(R.string.activate_device_invalid_device_id)

        VaultEnterpriseApp.instance?.component?.inject(this)

        binding!!.apply {
            // The length filters drop extra input, so a 13th character typed into the code field
            // or a 7th into the device ID field is ignored.
            activationCodeEditText.filters = activationCodeEditText.filters.plus(
                InputFilter.LengthFilter(ACTIVATION_CODE_LENGTH)
            )

            deviceIdEditText.filters = deviceIdEditText.filters.plus(
                InputFilter.LengthFilter(DEVICE_ID_LENGTH)
            )

            // skipInitialValue drops the emission of the current text on subscribe, so the view
            // model only receives the user's edits. addTo ties each subscription to
            // viewDisposables.
            activationCodeEditText.afterTextChangeEvents()
                .skipInitialValue()
                .subscribe { event ->
                    viewModel.onActivationCodeChanged(
                        event.editable.toString()
                    )
                }
                .addTo(viewDisposables)

            deviceIdEditText.afterTextChangeEvents()
                .skipInitialValue()
                .subscribe { event ->
                    viewModel.onDeviceIdChanged(
                        event.editable.toString()
                    )
                }
                .addTo(viewDisposables)

            // The companion helpers have no instance, so the binding and the fragment are passed
            // to them explicitly.
            activationCodeEditText.setOnFocusChangeListener { _, hasFocus ->
                onActivationCodeFocusChanged(this@apply, this@ActivateDeviceKeypad, hasFocus)
            }
            deviceIdEditText.setOnFocusChangeListener { _, hasFocus ->
                onDeviceIdFocusChanged(this@apply, this@ActivateDeviceKeypad, hasFocus)
            }
            deviceIdEditText.setOnEditorActionListener { _, actionId, _ ->
                onEditorAction(this@ActivateDeviceKeypad, actionId)
            }
        }

        // Both error displays start hidden. The error string set above stays stored, but
        // setErrorState(false) disables its display.
        setErrorBoxVisible(binding!!, false)
        setErrorState(false)
    }

    /**
     * When true, enables the device ID layout's error and makes it a polite live region so
     * accessibility services announce it. When false, disables the error and stops announcements.
     */
    private fun setErrorState(isError: Boolean) {
        when (isError) {
            true -> {
                binding!!.deviceIdLayout.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                binding!!.deviceIdLayout.isErrorEnabled = true
                binding!!.deviceIdLayout.error = getString(R.string.activate_device_invalid_device_id)
            }
            else -> {
                binding!!.deviceIdLayout.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_NONE
                binding!!.deviceIdLayout.isErrorEnabled = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose keeps viewDisposables usable for subscriptions made if the
        // view is created again.
        viewDisposables.clear()
        hostActivity!!.hideKeyboard()
        binding = null
        hostActivity = null
    }

    companion object {

        private const val ACTIVATION_CODE_LENGTH: Int = 12
        private const val DEVICE_ID_LENGTH: Int = 6

        private fun onActivationCodeFocusChanged(
            binding: ActivateDeviceViews,
            view: ActivateDeviceKeypad,
            hasFocus: Boolean
        ) {
            // For example, leaving the code field while the device ID is "" or "  " gives true,
            // but with "AB12CD" it gives false. Gaining focus always gives false.
            val shouldShowError = binding.deviceIdEditText.text.isNullOrBlank() && !hasFocus

            VaultEnterpriseApp.log(
                "ActivateDevioce",
                "Has focus $hasFocus showError $shouldShowError"
            )

            view.setErrorState(shouldShowError)
        }

        private fun onDeviceIdFocusChanged(
            binding: ActivateDeviceViews,
            view: ActivateDeviceKeypad,
            hasFocus: Boolean
        ) {
            // Leaving the device ID field shows the error box if the activation code is blank, and
            // entering the field hides the box.
            when (hasFocus) {
                false -> {
                    setErrorBoxVisible(
                        binding,
                        binding.activationCodeEditText.text.isNullOrBlank()
                    )
                }
                true -> setErrorBoxVisible(binding, false)
            }
        }

        /**
         * importantForAccessibility is switched along with visibility, so the hidden text is not
         * read out. The live region is set only on the visible branch.
         */
        private fun setErrorBoxVisible(binding: ActivateDeviceViews, visible: Boolean) {
            when (visible) {
                true -> {
                    binding.errorText.visibility = View.VISIBLE
                    binding.errorText.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    binding.errorText.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                }

                else -> {
                    binding.errorText.visibility = View.GONE
                    binding.errorText.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
            }
        }

        // Submits the form from the keyboard's done action once the input is valid.
        private fun onEditorAction(
            view: ActivateDeviceKeypad,
            actionId: Int
        ): Boolean {
            // Only IME_ACTION_DONE with a state of true hides the keyboard and activates the
            // device. A null state counts as invalid. True is returned for every action, so the
            // editor action is always consumed.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (view.viewModel.state.value == true) {
                    view.hostActivity!!.hideKeyboard()
                    view.viewModel.activateDevice()
                }
            }

            return true
        }
    }

}
