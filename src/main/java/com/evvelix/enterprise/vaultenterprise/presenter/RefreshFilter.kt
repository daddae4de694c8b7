/*
 * Passes only Refresh events, which bump lastUpdated in the presenter.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import io.reactivex.functions.Predicate

internal object RefreshFilter: Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is AuthorizedListPresenter.Event.Refresh
}
