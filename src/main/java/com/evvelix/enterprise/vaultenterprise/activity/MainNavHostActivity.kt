package com.evvelix.enterprise.vaultenterprise.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.view.locks.ActivateDeviceScanner
import com.evvelix.enterprise.vaultenterprise.fragment.AccessCodesFragment
import com.evvelix.enterprise.vaultenterprise.fragment.EditCodeFragment
import com.evvelix.enterprise.vaultenterprise.fragment.HistoryFragment
import com.evvelix.enterprise.vaultenterprise.fragment.TempCodeWorkflowFragment
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import androidx.lifecycle.lifecycleScope
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository.SwapStateStatus
import kotlinx.coroutines.launch
import o.showNoConnectionDialog
import com.google.android.gms.wearable.Wearable
import dagger.hilt.internal.GeneratedComponentManager
import support.DefaultArgsViewModelFactory

/**
 * The phone app's launcher activity: hosts the navigation graph, whose start destination is the
 * splash screen, and the injection of the Hilt-based screens.
 */
class MainNavHostActivity : AppCompatActivity(), GeneratedComponentManager<Any>, HasAndroidInjector {

    private val fragmentComponents by lazy { HiltFragmentComponents(VaultEnterpriseApp.instance!!.component!!) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_nav_host)
    }

    override fun generatedComponent(): Any = fragmentComponents

    override fun onResume() {
        super.onResume()
        // The watches connected now: the locks list sends the locks to them.
        val wearables = VaultEnterpriseApp.instance!!.component!!.wearableRepository()
        Wearable.getNodeClient(this).connectedNodes.addOnSuccessListener { nodes ->
            wearables.nodes = nodes
            wearables.connectedNodes = nodes.toSet()
        }
    }

    /** Hides the soft keyboard of the focused field. */
    fun hideKeyboard() {
        val view = currentFocus ?: window.decorView
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
    /**
     * A switch to another customer space (CustomerSpaceRepository.swapState) went on: once signed
     * in there, the old space's locks, users and groups are cleared and the app starts over with
     * the new session; a failed switch keeps the current space and says why.
     */
    fun onCustomerSpaceChanged(change: CustomerSpaceRepository.SwapState) {
        when (change.status) {
            SwapStateStatus.InProgress -> Unit
            SwapStateStatus.IoError -> showNoConnectionDialog(this, null)
            SwapStateStatus.SwapError -> AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(R.string.error_generic_message)
                .setPositiveButton(R.string.ok) { _, _ -> }
                .show()
            SwapStateStatus.Success -> lifecycleScope.launch {
                VaultEnterpriseApp.instance!!.component!!.customerSpaceRepository().clearDeviceTables()
                startActivity(
                    Intent(applicationContext, MainNavHostActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
        }
    }

    /**
     * The view models that the screens share (activityViewModels) are built by the app's view
     * model factory too.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultArgsViewModelFactory(this, intent?.extras, VaultEnterpriseApp.instance!!.component!!.viewModelFactory())

    /** The toolbar that the screen shown now set, which its title and up button are on. */
    private var toolbar: Toolbar? = null

    /** A screen's own toolbar becomes the action bar, with the up button (android.R.id.home). */
    fun setToolbar(toolbar: Toolbar) {
        this.toolbar = toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** The screen's title bar, which accessibility services start reading from; null before a screen set one. */
    fun getHighlighted(): Highlight? = toolbar?.let { Highlight(it) }

    class Highlight(private val view: View) {
        fun setHighlighted(highlighted: Boolean) {
            if (highlighted) view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /** Shows the soft keyboard for the field, which takes the focus. */
    fun showSoftKeyboard(view: View) {
        if (view.requestFocus()) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /** A lock's firmware update ended well. */
    fun showFirmwareUpdateSuccess() {
        AlertDialog.Builder(this)
            .setTitle(R.string.firmware_update)
            .setMessage(R.string.firmware_update_success)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .show()
    }

    /** A lock's firmware update failed; the lock keeps its firmware and the update may be tried again. */
    fun showFirmwareUpdateFailure() {
        AlertDialog.Builder(this)
            .setTitle(R.string.firmware_update)
            .setMessage(R.string.firmware_update_failure)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .show()
    }

    /** Injects the screens that ask for it through dagger.android (AndroidSupportInjection) from the app component. */
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { target ->
        val component = VaultEnterpriseApp.instance!!.component!!
        when (target) {
            is ActivateDeviceScanner -> component.inject(target)
            is HistoryFragment -> component.inject(target)
            is AccessCodesFragment -> component.inject(target)
            is EditCodeFragment -> component.inject(target)
            is TempCodeWorkflowFragment -> component.inject(target)
            else -> throw IllegalArgumentException("No injector for " + target.javaClass.name)
        }
    }
}
