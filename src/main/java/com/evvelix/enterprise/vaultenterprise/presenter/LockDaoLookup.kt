/*
 * Gives the Pager a factory that asks the lock DAO for a new paging source whenever the Pager
 * needs one.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import androidx.paging.PagingSource
import com.evvelix.enterprise.core.model.Lock

internal class LockDaoLookup(
    private val presenter: AuthorizedListPresenter
): () -> PagingSource<Int, Lock> {
    override fun invoke(): PagingSource<Int, Lock> {
        return presenter.listViewModel.lockRepository.lockDao.pagingSource()
    }
}
