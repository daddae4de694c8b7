package common

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import o.FragmentInjector
import o.safeNavigate

/** The screens' injection and navigation, under the names the activation screen uses. */
object FragmentSupport {
    @JvmField
    val Injector = FragmentInjector

    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) = navController.safeNavigate(directions)
}
