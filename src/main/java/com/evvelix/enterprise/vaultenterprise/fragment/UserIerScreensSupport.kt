package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.api.entity.UserEntryRightListItem
import com.evvelix.enterprise.core.model.User
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel
import com.evvelix.enterprise.api.entity.CreateEntryRightRequest
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import io.reactivex.Flowable
import xd.IerLockItem

/* What the user's entry rights screens (UserIerListFragment, UserIerSelectLockFragment) need of the app. */

/** The user of an entry right of the user's list. */
fun UserEntryRightListItem.matchesUser(): User = User(userId, "", "", "")

/**
 * Starts the change of one of the user's entry rights (USER_TAB_UPDATE): the time window step edits
 * the entry right of the row, on its lock.
 */
fun EntryRightViewModel.setWorkflow(@Suppress("UNUSED_PARAMETER") entryRightId: Int, item: UserEntryRightListItem, user: User) {
    workflow = EntryRightViewModel.IerWorkflow.USER_TAB_UPDATE
    event.type = null
    resetEditor()
    setupEditor(item.deviceId, item, updateRequest = item.entryRight)
    savedStateHandle.user = user
}

// The lock picker of a user's new entry right (UserIerSelectLockFragment).

/**
 * The signed-in account as the picker reads it: the organization whose locks it offers (profileId)
 * and whether it may give access to every lock of it (an administrator) or only to the locks it
 * administers (a group administrator).
 */
class Account(val settings: Settings?) {
    class Settings(val profileId: Int, val canAccessAllLocks: Boolean)
}

class AccountDao(private val util: AuthenticationUtil) {
    fun observeAccounts(): Flowable<List<Account>> =
        util.authorizationRepository.authorizationDao.observeAuthorization().map { authorization ->
            listOf(Account(authorization.userInfo?.let { Account.Settings(it.customerId, it.isAdmin) }))
        }
}

class AccountDatabase(util: AuthenticationUtil) {
    val accountDao = AccountDao(util)
}

val AuthenticationUtil.database: AccountDatabase get() = AccountDatabase(this)

/**
 * Starts a new entry right of the user for the picked lock (USER_TAB_CREATE): the time window step
 * comes next and creates it for the lock and the user's e-mail address.
 */
fun EntryRightViewModel.sendEntryRightCommand(deviceId: Int, entryRightItem: IerLockItem, sourceUserTab: EntryRightViewModel.IerWorkflow) {
    val user = entryRightItem.user
    workflow = sourceUserTab
    event.type = null
    resetEditor()
    setupEditor(deviceId, createRequest = CreateEntryRightRequest(deviceId, user.id, null, user.email))
    savedStateHandle.user = User(user.id, user.firstName.orEmpty(), user.lastName.orEmpty(), user.email.orEmpty())
}

/** A screen's disposables (RxJava 3) take the picker's subscriptions (RxJava 2) too. */
fun io.reactivex.rxjava3.disposables.CompositeDisposable.add(disposable: io.reactivex.disposables.Disposable): Boolean =
    add(io.reactivex.rxjava3.disposables.Disposable.fromAction { disposable.dispose() })
