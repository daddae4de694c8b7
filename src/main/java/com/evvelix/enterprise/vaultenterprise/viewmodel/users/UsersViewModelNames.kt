package com.evvelix.enterprise.vaultenterprise.viewmodel.users

import com.evvelix.enterprise.api.entity.CreateUserRequest
import com.evvelix.enterprise.api.entity.EditUserRequest
import com.evvelix.enterprise.api.entity.UserEntryRightListItem
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.Group
import com.evvelix.enterprise.core.model.UserListItem
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository
import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import common.UserIdRequest
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import me.UserDetailItem
import o.inferFromValueType

/*
 * The names UsersViewModel calls the app's classes by, where they hold the same thing under
 * another name.
 */

/** The VE API of the account key's region (null: the stored region). */
fun RegionManager.apiFor(accountKey: String?): inferFromValueType = read(accountKey)

val Authorization.accessToken: String get() = token

/** The signed-in customer space, by the name the account shows. */
val Authorization.customer: CustomerName get() = CustomerName(signInInfo?.customerDisplayName ?: "")

class CustomerName(val name: String)

/** Whether the user may be reached: an active user whose access has not ended. */
val UserListItem.hasAccess: Boolean
    get() = isActive && (endDate.isNullOrBlank() ||
        runCatching { java.time.ZonedDateTime.parse(endDate).isAfter(java.time.ZonedDateTime.now()) }.getOrDefault(true))

/** An edit names its user by id. */
val EditUserRequest.userId: Int get() = id

var EditUserRequest.phoneNumber: String?
    get() = phoneNumbers.firstOrNull()?.phoneNumber
    set(value) {
        if (value == null) phoneNumbers = emptyList()
    }

/** A new user is created active unless the form says otherwise. */
val CreateUserRequest.enabled: Boolean get() = isActive

val CreateUserRequest.email: String get() = getEmailAddress()

fun CreateUserRequest.copy(
    firstName: String? = this.firstName,
    lastName: String? = this.lastName,
    enabled: Boolean = this.isActive,
    notify: Boolean = this.notify,
    email: String? = getEmailAddress(),
    isAdmin: Boolean = this.isAdmin,
    endDate: String? = this.endDate
): CreateUserRequest = CreateUserRequest.copy(this, firstName, lastName, email ?: "", isAdmin, enabled, endDate, 0)
    .also { it.notify = notify }

/** The id an entry right is deleted by. */
val UserEntryRightListItem.id: Int get() = entryRightId

fun UserEntryRightListItem.matches(filterText: String): Boolean = matchesFilter(filterText)

val Group.id: Int get() = groupIdentifier

/** A group the signed-in user administers. */
val Group.canManage: Boolean get() = userIsAdmin

/** Whether the signed-in user may switch to another customer space. */
fun CustomerSpaceRepository.observeCanSwap(): Observable<Boolean> = hasCustomerSpaces()

/** Saves a user's note: the user's details as the server holds them, with the new note. */
fun ProfileRepository.saveNote(note: String, profileId: Int): CompletableSource =
    authenticationUtil.write().flatMapCompletable { authorization ->
        val api = regionManager.read(null)
        api.getUserDetails(authorization.token, UserIdRequest(profileId)).flatMapCompletable { detail ->
            Completable.defer {
                val request = detail.toEditRequest()
                request.notes = note
                api.editUser(authorization.token, request)
            }
        }
    }

/** The edit that leaves a user as the details hold it (the fields an edit sends). */
fun UserDetailItem.toEditRequest(): EditUserRequest = EditUserRequest(
    externalId, id, relatedEntityId, firstName, lastName, middleName, email, null, null,
    phoneNumbers, null, null, null, null, null, startDate, null, isAdmin, isEnabled,
    endDate, status, isProtected, notes
)
