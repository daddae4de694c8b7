package com.evvelix.enterprise.vaultenterprise.activity

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import dagger.hilt.internal.GeneratedComponentManager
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
     * The view models that the screens share (activityViewModels) are built by the app's view
     * model factory too.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultArgsViewModelFactory(this, intent?.extras, VaultEnterpriseApp.instance!!.component!!.viewModelFactory())
}
