package com.evvelix.enterprise.vaultenterprise.fragment

import android.util.Log
import androidx.appcompat.app.ActionBar
import com.evvelix.enterprise.api.entity.UserEntryRightListItem
import com.evvelix.enterprise.core.model.User
import com.evvelix.enterprise.core.model.enums.EntryRightEventType
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.repository.UsersRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel
import me.UserDetailItem

/*
 * The names the user's entry rights screens (UserIerListFragment, UserIerSelectLockFragment) call
 * the app's classes and members by, where the app holds the same thing under another name.
 */

/** The user's name, which titles the screens of the user. */
val UserDetailItem.title: String get() = fullName()

/** A row's event: the entry right and what was asked of it. */
val UsersRepository.UserEntryRightEvent.item: UserEntryRightListItem get() = userEntryRightItem

val UsersRepository.UserEntryRightEvent.type get() = userEventType

fun VaultEnterpriseApp.Companion.logValue(tag: String, value: String) {
    Log.d(tag, value)
}

/** The activity's action bar (the screen's toolbar once set). */
fun MainNavHostActivity.toolbar(): ActionBar? = supportActionBar

/** The user of an entry right of the user's list. */
fun UserEntryRightListItem.matchesUser(): User = User(userId, "", "", "")

/** What was done last to an entry right (created or changed from the user's screens, deleted). */
class EntryRightEventHolder(private val model: EntryRightViewModel) {
    var value: EntryRightEventType?
        get() = model.event.type as? EntryRightEventType
        set(value) {
            model.event.type = value
        }
}

val EntryRightViewModel.eventType: EntryRightEventHolder get() = EntryRightEventHolder(this)

/**
 * Starts the change of one of the user's entry rights (USER_TAB_UPDATE): the time window step edits
 * the entry right of the row, on its lock.
 */
fun EntryRightViewModel.setWorkflow(@Suppress("UNUSED_PARAMETER") entryRightId: Int, item: UserEntryRightListItem, user: User) {
    workflow = EntryRightViewModel.IerWorkflow.USER_TAB_UPDATE
    event.type = null
    resetEditor()
    setupEditor(item.deviceId, item, updateRequest = item.toEntryRight())
    state().user = user
}

/** The entry right's id and its lock's name, as the user's list names them. */
val UserEntryRightListItem.id: Int get() = entryRightId

val UserEntryRightListItem.name: String? get() = deviceName
