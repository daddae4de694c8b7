package o

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.fragment.DetailsCardStyleFragment
import com.evvelix.enterprise.vaultenterprise.fragment.EditLockNameFragment
import com.evvelix.enterprise.vaultenterprise.fragment.EditLockNotesFragment
import com.evvelix.enterprise.vaultenterprise.fragment.ActivateDeviceFragment
import com.evvelix.enterprise.vaultenterprise.view.locks.ActivateDeviceKeypad
import com.evvelix.enterprise.vaultenterprise.dialog.RequestFeedbackDialog
import com.evvelix.enterprise.vaultenterprise.fragment.SignInFragment
import com.evvelix.enterprise.vaultenterprise.fragment.LocksListFragment
import com.evvelix.enterprise.vaultenterprise.fragment.SplashFragment
import com.evvelix.enterprise.vaultenterprise.fragment.SettingsFragment
import com.evvelix.enterprise.vaultenterprise.fragment.EditAutoReLockDelayFragment
import com.evvelix.enterprise.vaultenterprise.fragment.UserManagementFragment
import com.evvelix.enterprise.vaultenterprise.fragment.InviteUserFragment
import com.evvelix.enterprise.vaultenterprise.fragment.EditDeviceGroupsFragment

/** Injects a screen's fields from the app component (the screens that are not Hilt entry points). */
object FragmentInjector {
    @JvmStatic
    fun inject(fragment: SplashFragment) = component().inject(fragment)

    @JvmStatic
    fun inject(fragment: SignInFragment) = component().inject(fragment)

    @JvmStatic
    fun inject(fragment: LocksListFragment) = component().inject(fragment)

    @JvmStatic
    fun inject(fragment: DetailsCardStyleFragment) = component().inject(fragment)

    @JvmStatic
    fun inject(fragment: EditLockNameFragment) = component().inject(fragment)

    @JvmStatic
    fun inject(fragment: EditLockNotesFragment) = component().inject(fragment)

    @JvmStatic
    fun inject(fragment: ActivateDeviceFragment) = component().inject(fragment)

    @JvmStatic
    fun inject(fragment: ActivateDeviceKeypad) = component().inject(fragment)

    @JvmStatic
    fun inject(dialog: RequestFeedbackDialog) = component().inject(dialog)

    @JvmStatic
    fun inject(fragment: SettingsFragment) = component().inject(fragment)
    fun inject(fragment: UserManagementFragment) = component().inject(fragment)

    @JvmStatic
    fun inject(fragment: InviteUserFragment) = component().inject(fragment)

    @JvmStatic
    fun inject(fragment: EditAutoReLockDelayFragment) = component().inject(fragment)

    @JvmStatic
    fun inject(fragment: EditDeviceGroupsFragment) = component().inject(fragment)

    private fun component(): AppComponent = VaultEnterpriseApp.instance!!.component!!
}
