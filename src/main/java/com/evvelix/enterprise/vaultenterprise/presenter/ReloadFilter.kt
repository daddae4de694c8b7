/*
 * Passes only Reload events, which reset the view model's loaded flag.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import io.reactivex.functions.Predicate

internal object ReloadFilter: Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is AuthorizedListPresenter.Event.Reload
}
