package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.api.module.ApiModule
import com.evvelix.enterprise.api.util.UnauthorizedError
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.UserListItem
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/** The users sync of the app (as VaultEnterpriseApp builds it) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class UsersRepositoryTest {

    @Test
    fun syncStoresTheServersUsersAndKeepsTheFavourites() {
        val repository = UsersRepository()
        // the account's region, as an earlier sign-in stored it
        repository.sharedPreferences.`MediaBrowserCompat$CustomActionResultReceiver`("acme", "NA")
        AuthenticationUtil().signIn(Authorization().apply {
            signInInfo = Authorization.SignInInfo("acme", "admin@acme.example", "Admin-1234", "Acme Storage")
        }).blockingFirst()

        val admin = server.users.values.first { it.email == "admin@acme.example" }
        val user = server.users.values.first { it.email == "user@acme.example" }
        // a user since deleted on the server, and a favourite
        val gone = UserListItem("gone@acme.example", 999, "Gus", "Gone", null, false, true, null, 0, false, 1, "Acme Storage", "Gus Gone", false)
        Completable.fromAction { repository.usersDao.insert(gone) }.subscribeOn(Schedulers.io()).blockingAwait()
        repository.sharedPreferences.read(user.id)

        assertTrue(repository.syncUsers().blockingFirst().isSuccess)

        val stored = repository.usersDao.IconCompatParcelizer().subscribeOn(Schedulers.io()).blockingGet().associateBy { it.id }
        assertEquals(setOf(admin.id, user.id), stored.keys)
        assertEquals("Uma User", stored.getValue(user.id).uiName)
        assertTrue(stored.getValue(user.id).isFavorite)
        assertFalse(stored.getValue(admin.id).isFavorite)
    }

    @Test
    fun withoutASignInTheSyncFailsAsAValueAndLeavesTheTable() {
        val repository = UsersRepository()
        val kept = UserListItem("uma@acme.example", 7, "Uma", "User", null, false, true, null, 0, false, 1, "Acme Storage", "Uma User", true)
        Completable.fromAction { repository.usersDao.insert(kept) }.subscribeOn(Schedulers.io()).blockingAwait()

        val result = repository.syncUsers().blockingFirst()

        assertTrue(result.toString(), result.exceptionOrNull() is UnauthorizedError)
        assertEquals(listOf(kept), repository.usersDao.IconCompatParcelizer().subscribeOn(Schedulers.io()).blockingGet())
    }

    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.seeded().start(0)
            System.setProperty(ApiModule.API_URL_PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(ApiModule.API_URL_PROPERTY)
            server.stop()
        }
    }
}
