package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import com.evvelix.enterprise.core.model.FellowshipCustomer
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.FellowshipCustomerRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What a row of the locks list offers: the rights the list view model derives for a lock. */
@RunWith(RobolectricTestRunner::class)
class LocksListViewModelTest {
    private val viewModel = VaultEnterpriseApp.instance!!.component!!.viewModelFactory()
        .create(LocksListViewModel::class.java)

    private val lock = Lock().apply {
        deviceId = "A1B2C3"
        customerId = 7
        codes = Lock.Codes().apply { primaryCode = "1234" }
    }

    @Test
    fun aLockWithAKeyOnThePhoneIsPermittedWhileTheProfileLoads() {
        viewModel.lockTokens = setOf("A1B2C3")

        val rights = viewModel.accessRightState(lock, false)

        assertTrue(rights.isPermitted)
        assertFalse(rights.isProfileFetchInProgress)
        // without the lock's fellowship customer nothing can be shared
        assertFalse(rights.canShareAccess)
        assertFalse(rights.canShareTempCode)
    }

    @Test
    fun aStandardUserMayShareTheTemporaryCodeButNotTheAccess() {
        // the customers stored for the user reach the view model from the database
        val customers = FellowshipCustomerRepository().fellowshipCustomerDAO
        Completable.fromAction { customers.save(listOf(FellowshipCustomer(7, "Acme", true, false, true, false, false, false))) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.findFellowship(7) == null && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val rights = viewModel.accessRightState(lock, true)

        assertFalse(rights.isPermitted)
        assertTrue(rights.isProfileFetchInProgress)
        assertFalse(rights.canShareAccess)
        assertTrue(rights.canShareTempCode)
    }
}
