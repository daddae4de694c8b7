package base

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import o.navigateTo
import routes.Routes

/**
 * The base of the Hilt-injected screens (Hilt_*Fragment): an [MLView] with the subscriptions that
 * a screen makes while it is started, its loading indicator, its menu and its way back.
 */
abstract class BaseFragment : MLView() {

    /** Subscriptions made in onStart; they end in onStop. */
    val compositeDisposable = CompositeDisposable()

    /** Leaving the screen the way the user came. */
    val navigation = Navigation()

    inner class Navigation {
        /** Back to the previous screen; from the first screen, out of the app. */
        fun back() {
            if (!findNavController().navigateUp()) requireActivity().finish()
        }
    }

    /** The screen's loading overlay: the view mLoading of its layout, if it has one. */
    open val loadingIndicator: View?
        get() = view?.findViewById(R.id.mLoading)

    fun setLoading(loading: Boolean) {
        loadingIndicator?.isVisible = loading
    }

    /** The screen's toolbar menu and up button report to onOptionsItemSelected. */
    open fun setupListeners() {
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
    }

    /** Hides the soft keyboard; with clearFocus the focused field also gives up its focus. */
    fun hideKeyboard(clearFocus: Boolean = false) {
        val focused = activity?.currentFocus ?: view ?: return
        val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(focused.windowToken, 0)
        if (clearFocus) focused.clearFocus()
    }

    /** On to the screen that the directions name. */
    fun navigate(directions: NavDirections) = findNavController().navigateTo(directions)

    /** To the screen that the route names (see routes.Routes). */
    fun navigate(route: String) = Routes.open(findNavController(), route)

    /** Back to the previous screen, as the up button goes. */
    open fun navigateBack() = navigation.back()

    fun popBackStack(): Boolean = findNavController().popBackStack()

    /** The screen's toolbar: its menu is shown, and the status bar takes the colour (see setStatusBarColor). */
    fun setupToolbar(colorRes: Int? = null, isLightBackground: Boolean = false) {
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
        setStatusBarColor(colorRes, isLightBackground)
    }

    /** Shows the soft keyboard for the field, which takes the focus. */
    fun showKeyboard(view: View) {
        view.requestFocus()
        val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onStop() {
        compositeDisposable.clear()
        super.onStop()
    }
}
