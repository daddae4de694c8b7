package com.evvelix.enterprise.vaultenterprise.activity

import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent

/**
 * What the Hilt fragment bases ask the application for (VaultEnterpriseApp.generatedComponent):
 * the DisableFragmentGetContextFix flag, bound by no one, so the fix stays disabled as Hilt has it by
 * default (a detached fragment's getContext still answers its wrapper).
 */
object HiltAppEntryPoints : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
}
