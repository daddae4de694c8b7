package common

import androidx.annotation.IdRes
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.evvelix.enterprise.api.entity.EditUserRequest
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.toEditRequest as editRequestOf
import me.UserDetailItem
import o.safeNavigate as navigateIfPossible

/*
 * The names the user screens call the app's classes by.
 */

typealias AppPreferences = o.PreferenceStore

typealias NetworkReceiver = com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver

typealias FragmentInjector = o.FragmentInjector

fun NavController.safeNavigate(@IdRes actionId: Int) = navigateIfPossible(actionId)

fun NavController.safeNavigate(directions: NavDirections) = navigateIfPossible(directions)

fun themeColors(): Colors = lightColors()

fun themeTypography(): Typography = Typography()

@Composable
fun AppTheme(colors: Colors, typography: Typography, content: @Composable () -> Unit) =
    MaterialTheme(colors = colors, typography = typography, content = content)

/** The edit that changes nothing of the user yet (the screen then changes what it edits). */
fun UserDetailItem.toEditUserRequest(): EditUserRequest? = toEditRequest()

fun UserDetailItem.toEditRequest(): EditUserRequest? = editRequestOf()

/** Whether the text is an e-mail address. */
fun String.isValidEmail(): Boolean = util.EmailValidator.isValid(this)
