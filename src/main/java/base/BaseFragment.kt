package base

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the screens that Hilt injects (Hilt_*Fragment): an MLView with the subscriptions of the
 * resumed screen, its navigation and the keyboard.
 */
abstract class BaseFragment : MLView() {

    /** The subscriptions made while the screen is resumed; cleared when it pauses. */
    @JvmField
    val compositeDisposable = CompositeDisposable()

    /** The screen's way through the navigation graph. */
    @JvmField
    val navigator = Navigator(this)

    class Navigator(private val fragment: BaseFragment) {
        fun navigate(directions: NavDirections) = NavHostFragment.findNavController(fragment).navigate(directions)

        fun navigateUp(): Boolean = NavHostFragment.findNavController(fragment).navigateUp()
    }

    /** Hides the soft keyboard; with clearFocus the focused field also gives up its focus. */
    fun hideKeyboard(clearFocus: Boolean) {
        val focused = activity?.currentFocus ?: view ?: return
        val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(focused.windowToken, 0)
        if (clearFocus) focused.clearFocus()
    }

    override fun onPause() {
        super.onPause()
        compositeDisposable.clear()
    }
}
