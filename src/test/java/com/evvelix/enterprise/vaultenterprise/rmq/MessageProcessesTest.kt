package com.evvelix.enterprise.vaultenterprise.rmq

import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.evvelix.enterprise.api.module.ApiModule
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.Group
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository.UpdateAction
import io.reactivex.Completable
import io.reactivex.observers.TestObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicBoolean
import o.zzA
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/**
 * The message processes of the live sync, handed to the routing key manager as the consumer hands
 * them once it has read a message (the consumer itself stops before, at the hidden charset name):
 * each changes the stored data and tells the screens through the lock repository's updates.
 */
@RunWith(RobolectricTestRunner::class)
class MessageProcessesTest {
    private lateinit var server: ApiServer
    private lateinit var locks: LockRepository
    private lateinit var manager: RoutingKeyManager
    private lateinit var updates: TestObserver<Pair<Pair<*, *>?, UpdateAction>>

    @Before
    fun signInWithTheLocks() {
        server = ApiServer.seeded().start(0)
        System.setProperty(ApiModule.API_URL_PROPERTY, server.url())
        val authorization = signIn()
        locks = lockRepository()
        locks.lockService.fetchLocks().blockingFirst()
        manager = manager(authorization)
        updates = locks.updateQueue.test()
    }

    @After
    fun stop() {
        manager.dispose()
        System.clearProperty(ApiModule.API_URL_PROPERTY)
        server.stop()
    }

    private fun lockNames(): List<String> = locks.lockDao.getAll().subscribeOn(Schedulers.io()).blockingGet().map { it.name }

    private fun groups(): List<Group> = locks.groupDao.selectAll().subscribeOn(Schedulers.io()).blockingFirst()

    private fun storedAuthorizations(): List<Authorization> =
        AuthorizationRepository().authorizationDao.getAll().subscribeOn(Schedulers.io()).blockingGet()

    private fun actions() = updates.values().map { it.second }

    /** The lock of the first update of this kind, once it came. */
    private fun awaitUpdate(action: UpdateAction, count: Int = 1): Pair<*, *>? {
        waitUntil("$action") { actions().count { it == action } >= count }
        return updates.values().last { it.second == action }.first
    }

    @Test
    fun anAddedDeviceIsStoredFromTheServerOrFromTheMessage() {
        val door = server.addLock(1, "G7H8I9", "Side door", "PADLOCK")
        manager.deliver(AddDeviceMessageProcess(message(manager, """{"timestamp":"2024-05-01T10:00:00Z","device":{"id":${door.id}}}""")))
        assertEquals(Pair(door.id, "Side door"), awaitUpdate(UpdateAction.ADD_FROM_RMQ))
        assertEquals(listOf("Front gate", "Key box", "Side door"), lockNames())

        // a lock stored already takes the message's details
        manager.deliver(AddDeviceMessageProcess(message(manager, """{"device":{"id":105,"deviceIdentifier":"A1B2C3","deviceName":"Gate","customerId":1,"modelNumber":"PADLOCK"}}""")))
        waitUntil("the lock stored anew") { lockNames().contains("Gate") }
        assertEquals(1, actions().size)
    }

    @Test
    fun aRemovedDeviceLeavesOrStaysAsTheServerSays() {
        // gone for good: it goes here without asking the server
        manager.deliver(RemoveDeviceMessageProcess(message(manager, """{"id":106,"flag":true}""")))
        assertEquals(Pair(106, 106), awaitUpdate(UpdateAction.FULL_DELETE_RMQ))
        waitUntil("the key box to go") { lockNames() == listOf("Front gate") }

        // the server still answers for the lock: it stays and its access is brought up to date
        manager.deliver(RemoveDeviceMessageProcess(message(manager, """{"id":105,"flag":false,"ids":[104]}""")))
        assertEquals(Pair(105, 105), awaitUpdate(UpdateAction.UPDATE_RMQ))
        assertEquals(listOf("Front gate"), lockNames())

        // the server refuses it (twice): it goes here
        manager.deliver(RemoveDeviceMessageProcess(message(manager, """{"id":105}""")))
        assertEquals(Pair(105, 105), awaitUpdate(UpdateAction.DELETE_RMQ))
        waitUntil("the gate to go") { lockNames().isEmpty() }
    }

    @Test
    fun anAdminChangeIsStoredAndALostAdminRightClearsTheLocks() {
        manager.deliver(AdminChangeMessageProcess(RoutingKeyManager.write(manager), message(manager, """{"isAdmin":true}""")))
        awaitUpdate(UpdateAction.ADMIN_CHANGE)
        assertTrue(storedAuthorizations().single().userInfo.isAdmin)
        assertEquals(2, lockNames().size)

        manager.deliver(AdminChangeMessageProcess(RoutingKeyManager.write(manager), message(manager, """{"isAdmin":false}""")))
        awaitUpdate(UpdateAction.ADMIN_CHANGE, 2)
        assertFalse(storedAuthorizations().single().userInfo.isAdmin)
        assertEquals(emptyList<String>(), lockNames())
    }

    @Test
    fun activeChangesRunInTheOrderOfTheirTimesAndAnInactiveUserLosesTheData() {
        val now = ZonedDateTime.now()
        val authorization = RoutingKeyManager.write(manager)
        // handed in the wrong order, within the same moment
        manager.deliver(ActiveChangeMessageProcess(authorization, message(manager, """{"active":false}""")), now.plusSeconds(1))
        manager.deliver(ActiveChangeMessageProcess(authorization, message(manager, """{"active":true}""")), now)
        awaitUpdate(UpdateAction.CHANGE_INACTIVE)
        assertEquals(listOf(UpdateAction.ACTIVE_CHANGE, UpdateAction.CHANGE_INACTIVE), actions())
        assertEquals("", authorization.token)
        waitUntil("the data to be cleared") { lockNames().isEmpty() && storedAuthorizations().isEmpty() }
    }

    @Test
    fun groupsFollowTheUsersMembership() {
        Completable.fromAction {
            locks.groupDao.insertAll(Group(0, 104, "Front gates", false, false), Group(0, 200, "Back gates", false, false))
        }.subscribeOn(Schedulers.io()).blockingAwait()

        manager.deliver(AddGroupMessageProcess(message(manager, """{"groupId":104}""")))
        awaitUpdate(UpdateAction.UPDATE_GROUPS)
        assertEquals(listOf("Back gates" to false, "Front gates" to true), groups().map { it.groupName to it.userIsMember })

        manager.deliver(RemoveGroupMessageProcess(message(manager, """{"groupId":104}""")))
        awaitUpdate(UpdateAction.UPDATE_GROUPS, 2)
        assertEquals(listOf("Back gates"), groups().map { it.groupName })
    }

    @Test
    fun aDevicesSettingsBringItsLockUpToDate() {
        server.locks[105]!!.deviceName = "Gate A"
        manager.deliver(DeviceSettingsMessageProcess(message(manager, """{"timestamp":"2024-05-01T10:00:00Z","id":105}""")))
        waitUntil("the lock fetched again") { lockNames() == listOf("Gate A", "Key box") }
    }

    @Test
    fun aDevicesSettingsThatTheServerFailsToGiveLeavesNoUnhandledError() {
        val unhandled = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { unhandled += it }
        // background work runs where it is started: a process has ended in full when the next one runs
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = Handler(Looper.getMainLooper()).post(runnable).let {}
            override fun isMainThread() = Looper.getMainLooper().isCurrentThread
        })
        try {
            server.locks.remove(105)
            val handled = AtomicBoolean()
            manager.deliver(DeviceSettingsMessageProcess(message(manager, """{"timestamp":"2024-05-01T10:00:00Z","id":105}""")))
            manager.deliver(zzA { handled.set(true) }, ZonedDateTime.now().plusSeconds(1))
            waitUntil("the message handled") { handled.get() }
            assertEquals(emptyList<Throwable>(), unhandled)
        } finally {
            ArchTaskExecutor.getInstance().setDelegate(null)
            RxJavaPlugins.setIoSchedulerHandler(null)
            RxJavaPlugins.setErrorHandler(null)
        }
    }

}
