/*
 * Passes only AuthListSearchTextChanged events, so the presenter's search-text branch receives
 * nothing else.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import io.reactivex.functions.Predicate

internal object AuthSearchTextFilter : Predicate<Any> {

    override fun test(t: Any): Boolean =
        t is AuthorizedListPresenter.Event.AuthListSearchTextChanged

}
