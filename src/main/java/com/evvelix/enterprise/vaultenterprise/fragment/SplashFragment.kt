/*
 * Shows a full-screen Compose splash while UserLoader reports startup state, then navigates to the
 * screen that state selects. onAttach injects dependencies and passes the stored setting through
 * SettingValue.resolve. onCreateView collects startupState on the main thread and hands each state
 * to SplashContent, which draws the logo and a loading spinner and starts navigation through a
 * LaunchedEffect. Navigation happens only while the nav controller still sits on the splash
 * destination.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.fragment.findNavController
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.presenter.UserLoader
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.coroutines.delay
import o.AppSettings
import o.FragmentInjector
import o.SettingValue
import o.SplashState
import o.StartupDestination
import o.navigateTo

class SplashFragment : MLView() {

    @Inject
    lateinit var userLoader: UserLoader

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run here because userLoader is lateinit and is first read in
        // onCreateView.
        FragmentInjector.inject(this)
        // Re-applies the stored setting through its resolver before the splash screen is shown
        AppSettings(VaultEnterpriseApp.appContext()).apply {
            storedValue = SettingValue.resolve(storedValue)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // remember keeps one observable across recompositions so subscribeAsState does not
                // resubscribe, and the subject's current value serves as the first state.
                val splashState by remember { userLoader.startupState.observeOn(AndroidSchedulers.mainThread()) }
                    .subscribeAsState(userLoader.startupState.value)
                SplashContent(splashState)
            }
        }
    }

    @Composable
    private fun SplashContent(splashState: SplashState?) {
        // Nothing is drawn and no navigation is scheduled until a state exists.
        if (splashState == null) return

        // Navigates once the startup destination is no longer loading
        LaunchedEffect(key1 = splashState.destination != StartupDestination.Loading) {
            // The effect restarts only when the key flips. For example, it runs once with false
            // while Loading, and that call does nothing. When the state becomes SignIn, the key
            // turns true and the effect relaunches. A later change from SignIn to LocksList keeps
            // the key true, so that change starts no new effect.
            delay(250)
            handleStartupNavigation(splashState)
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(EnterpriseColors.MLBlue.color)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            AnimatedVisibility(
                visible = splashState.destination == StartupDestination.Loading,
                modifier = Modifier.align(Alignment.Center)
            ) {
                CircularProgressIndicator()
            }
        }
    }

    private fun handleStartupNavigation(splashState: SplashState) {
        // This guard stops a late or repeated call from firing a splash action after another
        // screen is already showing.
        val destination = findNavController().currentDestination ?: return
        if (destination.id != R.id.splashFragment) return

        when (splashState.destination) {
            StartupDestination.LocksList -> findNavController().navigateTo(R.id.action_splashFragment_to_locksListFragment)
            // This route uses generated directions rather than a raw action id because it carries
            // arguments and marks the reset as forced.
            StartupDestination.NewPassword ->
                SplashFragmentDirections
                    .actionSplashFragmentToNewPasswordFragment(0, forcedReset = true)
                    .also {
                        findNavController().navigateTo(it)
                    }

            StartupDestination.SignIn -> findNavController().navigateTo(R.id.action_splashFragment_to_signInFragment)
            StartupDestination.TermsOfUse -> findNavController().navigateTo(R.id.action_splashFragment_to_termsOfUseFragment)
            // With no destination yet, the spinner stays visible and the effect does nothing.
            StartupDestination.Loading -> Unit
        }
    }

    /**
     * Preview of [SplashContent]
     */
    @Preview
    @Composable
    fun Preview() {
        // The preview shows the Loading state, that is, the logo with the spinner.
        SplashContent(SplashState(StartupDestination.Loading))
    }
}
