/*
 * Function object that swaps a new lock into the given product when invoked.
 */
package com.evvelix.enterprise.vaultenterprise.ble

import com.evvelix.enterprise.core.model.Lock

class SyncLockUpdater(private val product: RxMLProduct) : (Lock) -> Unit {
    override fun invoke(lock: Lock) {
        product.lock = lock
    }
}
