/*
 * Wraps the presenter's search check as a suspend function for filtering PagingData.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import com.evvelix.enterprise.core.model.Lock

internal class LockMatchCollector(
    private val presenter: AuthorizedListPresenter
) {
    suspend operator fun invoke(lock: Lock): Boolean {
        return presenter.matchesSearch(lock)
    }
}
