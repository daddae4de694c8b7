package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.CustomerSpace
import com.evvelix.enterprise.core.model.FellowshipCustomer
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.core.model.enums.Role
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.FellowshipCustomerRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel.DeviceDetailsWorkflow
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** What the lock details screen lets a user do: the role and rights the view model derives for a lock. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailsViewModelTest {
    private val viewModel = VaultEnterpriseApp.instance!!.component!!.viewModelFactory()
        .create(DeviceDetailsViewModel::class.java)

    private fun lock(customerId: Int = 7, groupAdmin: Boolean = false, primaryCode: String? = "1234") = Lock().apply {
        id = 11
        deviceId = "A1B2C3"
        name = "Front gate"
        this.customerId = customerId
        isGroupAdmin = groupAdmin
        codes = Lock.Codes().apply { this.primaryCode = primaryCode }
    }

    private fun user(admin: Boolean, customerId: Int = 7) = Authorization.UserInfo().apply {
        isAdmin = admin
        this.customerId = customerId
        canViewPrimaryCode = true
        canAccessCurrentTac = true
        canViewHistory = false
    }

    private fun allowed(permission: Permission) = DeviceDetailsViewModel.DeviceStateRules.isAllowed(viewModel.state, permission)

    @Test
    fun anAdminOfTheLocksCustomerMayDoEverything() {
        viewModel.selectDevice(lock(), user(admin = true), DeviceDetailsWorkflow.StandardWorkflow, null)

        assertEquals(Role.ADMIN, viewModel.state.device.role)
        assertTrue(Permission.values().all { allowed(it) })
        assertEquals("Front gate", viewModel.state.lock!!.name)
    }

    @Test
    fun aStandardUserHasTheRightsOfTheirFlagsAndNoSettings() {
        viewModel.selectDevice(lock(), user(admin = false), DeviceDetailsWorkflow.StandardWorkflow, null)

        assertEquals(Role.STANDARD_USER, viewModel.state.device.role)
        assertTrue(allowed(Permission.ViewPrimaryCode))
        assertFalse(allowed(Permission.ViewHistory))
        assertFalse(allowed(Permission.EditLockSettings))
        assertFalse(allowed(Permission.CanDeleteLock))
        // a primary code and the current-code right: the temporary code may be shared
        assertTrue(DeviceDetailsViewModel.canShare(viewModel.state))
    }

    @Test
    fun withoutAPrimaryCodeNothingIsShared() {
        viewModel.selectDevice(lock(primaryCode = null), user(admin = true), DeviceDetailsWorkflow.StandardWorkflow, null)

        assertFalse(DeviceDetailsViewModel.canShare(viewModel.state))
        assertFalse(DeviceDetailsViewModel.DeviceStateRules.canViewCodes(viewModel.state))
    }

    @Test
    fun aLockOfAnotherCustomerWithoutItsRightsAllowsNothing() {
        // the user is an admin of customer 7, the lock belongs to customer 9 through a space
        viewModel.selectDevice(lock(customerId = 9), user(admin = true), DeviceDetailsWorkflow.StandardWorkflow,
            CustomerSpace(9, "Other", "other", false, null))

        assertEquals(Role.EXTERNAL_ADMIN, viewModel.state.device.role)
        assertNull(viewModel.state.device.permissions)
        assertTrue(Permission.values().none { allowed(it) })
    }

    @Test
    fun theStoredRightsOfAnotherCustomerCount() {
        val customers = FellowshipCustomerRepository().fellowshipCustomerDAO
        Completable.fromAction { customers.save(listOf(FellowshipCustomer(9, "Other", true, false, false, false, false, true))) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.fellowshipCustomerRepository.findCustomer(9) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        viewModel.selectDevice(lock(customerId = 9), user(admin = false), DeviceDetailsWorkflow.StandardWorkflow, null)

        assertTrue(allowed(Permission.ViewPrimaryCode))
        assertTrue(allowed(Permission.ViewHistory))
        assertFalse(allowed(Permission.ViewSecondaryCode))
    }

    @Test
    fun aGroupAdminSeesTheGroupsButEditsThemOnlyWithTheRight() {
        val groupAdmin = user(admin = false)
        viewModel.selectDevice(lock(groupAdmin = true), groupAdmin, DeviceDetailsWorkflow.StandardWorkflow, null)

        assertEquals(Role.GROUP_ADMIN, viewModel.state.device.role)
        assertTrue(allowed(Permission.ViewGroups))
        assertTrue(allowed(Permission.EditLockSettings))
        assertFalse(allowed(Permission.EditGroups))

        groupAdmin.canAddExistingDeviceToGroup = true
        viewModel.selectDevice(lock(groupAdmin = true), groupAdmin, DeviceDetailsWorkflow.StandardWorkflow, null)
        assertTrue(allowed(Permission.EditGroups))
    }

    @Test
    fun beforeALockIsPickedNothingIsAllowed() {
        assertNull(viewModel.state.lock)
        assertTrue(Permission.values().none { allowed(it) })
    }
}
