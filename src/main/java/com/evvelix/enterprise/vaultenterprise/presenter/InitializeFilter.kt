/*
 * Passes only Initialize events, which the presenter turns into a refresh request.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import io.reactivex.functions.Predicate

internal object InitializeFilter: Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is AuthorizedListPresenter.Event.Initialize
}
