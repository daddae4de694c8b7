package com.evvelix.enterprise.vaultenterprise.activity

import androidx.fragment.app.Fragment
import com.evvelix.enterprise.vaultenterprise.fragment.ResetPasswordFragment
import com.evvelix.enterprise.vaultenterprise.fragment.ResetPasswordFragment_GeneratedInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import com.evvelix.enterprise.vaultenterprise.fragment.NewPasswordFragment
import com.evvelix.enterprise.vaultenterprise.fragment.NewPasswordFragment_GeneratedInjector
import com.evvelix.enterprise.vaultenterprise.fragment.TermsOfUseFragment
import com.evvelix.enterprise.vaultenterprise.fragment.TermsOfUseFragment_GeneratedInjector
import com.evvelix.enterprise.vaultenterprise.fragment.EditUserNoteFragment
import com.evvelix.enterprise.vaultenterprise.fragment.EditUserNoteFragment_GeneratedInjector
import o.AppComponent

/**
 * What the Hilt fragment bases (Hilt_*Fragment) ask their activity for: a fragment component that
 * injects each of them from the app component, and Hilt's view model factory, which hands every
 * view model on to the screen's own factory (none of the app's view models is a Hilt view model).
 */
class HiltFragmentComponents(private val component: AppComponent) :
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {

    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this

        override fun build(): FragmentComponent = Injectors(component)
    }

    /** The fragment component: one inject method for each Hilt fragment's generated injector. */
    private class Injectors(private val component: AppComponent) : FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, ResetPasswordFragment_GeneratedInjector,
        NewPasswordFragment_GeneratedInjector, TermsOfUseFragment_GeneratedInjector,
        com.evvelix.enterprise.vaultenterprise.fragment.IndividualAccessFragment_GeneratedInjector,
        com.evvelix.enterprise.vaultenterprise.fragment.EntryRightAddFragment_GeneratedInjector,
        com.evvelix.enterprise.vaultenterprise.fragment.EntryRightSetTimeFragment_GeneratedInjector,
        com.evvelix.enterprise.vaultenterprise.fragment.FirmwareUpdateFragment_GeneratedInjector,
        EditUserNoteFragment_GeneratedInjector,
        com.evvelix.enterprise.vaultenterprise.fragment.UserIerSelectLockFragment_GeneratedInjector {

        override fun inject(resetPasswordFragment: ResetPasswordFragment) = component.inject(resetPasswordFragment)

        override fun inject(newPasswordFragment: NewPasswordFragment) = component.inject(newPasswordFragment)

        override fun inject(termsOfUseFragment: TermsOfUseFragment) = component.inject(termsOfUseFragment)

        override fun injectIndividualAccessFragment(
            individualAccessFragment: com.evvelix.enterprise.vaultenterprise.fragment.IndividualAccessFragment,
        ) = component.inject(individualAccessFragment)

        override fun injectEntryRightAddFragment(
            entryRightAddFragment: com.evvelix.enterprise.vaultenterprise.fragment.EntryRightAddFragment,
        ) = component.inject(entryRightAddFragment)

        override fun injectEntryRightSetTimeFragment(
            entryRightSetTimeFragment: com.evvelix.enterprise.vaultenterprise.fragment.EntryRightSetTimeFragment,
        ) = component.inject(entryRightSetTimeFragment)

        override fun injectFirmwareUpdateFragment(
            fragment: com.evvelix.enterprise.vaultenterprise.fragment.FirmwareUpdateFragment,
        ) = component.inject(fragment)

        override fun injectEditUserNoteFragment(fragment: EditUserNoteFragment) = component.inject(fragment)

        override fun injectFragment(
            toFragment: com.evvelix.enterprise.vaultenterprise.fragment.UserIerSelectLockFragment,
        ) = component.inject(toFragment)

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(emptyMap(), null)
    }
}

/** What the Hilt fragment bases ask the app for: the getContext fix flag, which the app does not set. */
object HiltAppEntryPoints : FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
}
