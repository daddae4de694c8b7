/*
 * Base fragment for the lock screens, combining a view-model factory built from an injected
 * factory plus the fragment's arguments, a disposable bag emptied when the view is destroyed, and
 * status bar colour handling. setStatusBarColor may record the previous light-icon state in
 * oldVisibility, and onPause restores it once and then clears it. setStatusBarColor uses
 * requireContext and requireView, so it only fully works between view creation and destruction.
 * The last helpers open Wi-Fi or internet-connectivity settings.
 */
package com.evvelix.enterprise.vaultenterprise.view.locks.base

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import dagger.Lazy
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import support.DefaultArgsViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory as FactoryOwner
import support.StatusBarController
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import support.resolveColor

/**
 * This abstract class only exists to hide some of the boilerplate stuff we need in
 * every view, such as some RXJava tasks.
 */
abstract class MLView: Fragment(), FactoryOwner {
    /**
     * Must be injected before defaultViewModelProviderFactory is read, or the lateinit access
     * throws.
     */
    @Inject
    lateinit var defaultViewModelFactory:Lazy<ViewModelFactory>

    /**
     * Each read wraps the injected factory in a new DefaultArgsViewModelFactory, using this
     * fragment as the saved-state owner and its current arguments as defaults.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = defaultViewModelFactory.get().let {
            DefaultArgsViewModelFactory(
                savedStateRegistryOwner = this,
                defaultArgs = arguments,
                factory = it
            )
        }

    /**
     * clear() disposes every held subscription but leaves the bag usable, so it can be refilled
     * when the view is recreated.
     */
    val viewDisposables = CompositeDisposable()
    open fun unsubscribe() {}

    /**
     * Light-icon state from before setStatusBarColor changed it; null means there is nothing to
     * restore.
     */
    var oldVisibility: Boolean? = null

    /**
     * Example: with no colour, isLightBackground false and day mode, it applies
     * R.color.background, saves the old icon state and turns light icons on. With a colour and
     * false, only the colour changes.
     */
    fun setStatusBarColor(colorRes:Int? = null, isLightBackground: Boolean = false) {
        VaultEnterpriseApp.log("StatusBar", "Start")
        try {
            activity?.let { activity ->

                activity.window.statusBarColor =
                        (
                                colorRes?.let {
                                    resolveColor(requireContext(), it)
                                }
                                ?: resolveColor(requireContext(), R.color.background)
                        )

                // Icon changes happen only when no colour is given or the background is light.
                if(colorRes == null || isLightBackground == true) {
                    if(isLightBackground) {
                        // On a light background the icons are set to not light, and no old state
                        // is saved for onPause.
                        StatusBarController(requireActivity().window, requireView()).setLightStatusBars(false)
                        return
                    } else {
                        // Masks uiMode down to its night bits, so both night-yes and undefined
                        // return early.
                        val currentNightMode = activity.resources.configuration.uiMode and
                                Configuration.UI_MODE_NIGHT_MASK
                        // Light status bar icons are only switched on outside night mode
                        if(currentNightMode != Configuration.UI_MODE_NIGHT_NO){
                            return
                        }
                        val statusBarController = StatusBarController(requireActivity().window, requireView())
                        // Saved before the change so onPause can put it back.
                        oldVisibility = statusBarController.isLightStatusBars()
                        statusBarController.setLightStatusBars(true)
                        VaultEnterpriseApp.log("StatusBar", "Complete " + statusBarController.isLightStatusBars())
                        return
                    }
                }
            }
        } catch (ex: Exception) {
            // Exceptions, such as requireView failing before the view exists, are printed and
            // swallowed, which can leave the colour set but the icons unchanged.
            ex.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Restore the status bar appearance saved by setStatusBarColor
        oldVisibility?.let { oldVisibility ->
            StatusBarController(requireActivity().window, requireView()).setLightStatusBars(oldVisibility)
            VaultEnterpriseApp.log("StatusBar", "destroy: " + StatusBarController(requireActivity().window, requireView()).isLightStatusBars())
        }
        // Cleared so the saved state is restored at most once per save.
        oldVisibility = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDisposables.clear()
    }

    fun launchWiFiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        startActivity(intent)
    }

    fun launchNetworkSettings() {
        // API 29+ shows the internet connectivity panel; if starting it throws, it falls back to
        // Wi-Fi settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val panelIntent = Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                startActivity(panelIntent)
            } catch (ex: Exception) {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        } else {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    private fun getBackgroundColor(): Int? {
        val typedValue = TypedValue()
        activity?.theme?.resolveAttribute(android.R.attr.background, typedValue, true)
        try {
            return typedValue.data
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
    }
}
