/*
 * Passes only Clear events, for the Clear branch of the presenter's reduceEvents.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import io.reactivex.functions.Predicate

internal object ClearFilter: Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is AuthorizedListPresenter.Event.Clear
}
