/*
 * Wraps DirectionalCodeEditTextBinding.inflate as a three-argument function object, exposed as one
 * shared INSTANCE.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.FunctionReferenceImpl
import o.DirectionalCodeEditTextBinding
import o.TernaryFunction

/**
 * The name and descriptor passed to FunctionReferenceImpl describe the inflate method that invoke
 * calls, which takes a LayoutInflater, a ViewGroup and a boolean; edits to that call need matching
 * edits here.
 */
internal class EditCodeFragmentArrowCodeEditTextLambda11
    : FunctionReferenceImpl(
    3,
    DirectionalCodeEditTextBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/evvelix/enterprise/vaultenterprise/databinding/DirectionalCodeEditTextBinding;",
    0
),
    TernaryFunction<LayoutInflater, ViewGroup?, Boolean, DirectionalCodeEditTextBinding> {
    companion object {
        @JvmField
        val INSTANCE = EditCodeFragmentArrowCodeEditTextLambda11()
    }

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        mediaRoute: Boolean
    ): DirectionalCodeEditTextBinding {
        // All three arguments pass straight through, and container may be null.
        return DirectionalCodeEditTextBinding.inflate(
            inflater,
            container,
            mediaRoute
        )
    }
}
