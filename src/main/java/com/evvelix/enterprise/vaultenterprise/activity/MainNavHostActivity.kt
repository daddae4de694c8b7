package com.evvelix.enterprise.vaultenterprise.activity

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository
import dagger.hilt.internal.GeneratedComponentManager
import o.showNoConnectionDialog
import support.DefaultArgsViewModelFactory

/**
 * The phone app's launcher activity: hosts the navigation graph, whose start destination is the
 * splash screen, and the injection of the Hilt-based screens.
 */
class MainNavHostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    private val fragmentComponents by lazy { HiltFragmentComponents(VaultEnterpriseApp.instance!!.component!!) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_nav_host)
    }

    override fun generatedComponent(): Any = fragmentComponents

    /** Hides the soft keyboard of the focused field. */
    fun hideKeyboard() {
        val view = currentFocus ?: window.decorView
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
    /**
     * A customer space chosen on a screen (CustomerSpaceRepository.swapState): once signed in there,
     * the app shows the locks list of that space; without a connection it says so and stays.
     */
    fun onCustomerSelected(state: CustomerSpaceRepository.SwapState) {
        when (state.status) {
            CustomerSpaceRepository.SwapStateStatus.Success ->
                (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                    .navigate(R.id.locksListFragment, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
            CustomerSpaceRepository.SwapStateStatus.IoError -> showNoConnectionDialog(this, null)
            CustomerSpaceRepository.SwapStateStatus.SwapError ->
                VaultEnterpriseApp.log("MainNavHostActivity", "customer space not changed: ${state.destinationOrgName}")
            CustomerSpaceRepository.SwapStateStatus.InProgress -> Unit
        }
    }

    /**
     * The view models that the screens share (activityViewModels) are built by the app's view
     * model factory too.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultArgsViewModelFactory(this, intent?.extras, VaultEnterpriseApp.instance!!.component!!.viewModelFactory())
}
