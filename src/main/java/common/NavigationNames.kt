package common

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/*
 * The names the user's entry rights screens navigate by.
 */

fun NavController.navigateTo(directions: NavDirections) = safeNavigate(directions)

fun NavController.navigateToAction(@IdRes actionId: Int) = safeNavigate(actionId)
