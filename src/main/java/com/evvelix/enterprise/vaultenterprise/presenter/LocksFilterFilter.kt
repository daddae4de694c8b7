/*
 * Passes only IerLocksFilterTextChanged events, for the presenter's picker-filter branch.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import io.reactivex.functions.Predicate

internal object LocksFilterFilter: Predicate<Any> {

    override fun test(t: Any): Boolean =
        t is AuthorizedListPresenter.Event.IerLocksFilterTextChanged

}
