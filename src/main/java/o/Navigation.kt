package o

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** Navigates by an action or destination id. */
fun NavController.navigateTo(@IdRes id: Int) = navigate(id)

/** Navigates by directions (an action id with its arguments). */
fun NavController.navigateTo(directions: NavDirections) = navigate(directions)
