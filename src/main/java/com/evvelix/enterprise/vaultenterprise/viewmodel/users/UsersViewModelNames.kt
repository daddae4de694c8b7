package com.evvelix.enterprise.vaultenterprise.viewmodel.users

import com.evvelix.enterprise.api.entity.CreateUserRequest
import com.evvelix.enterprise.api.entity.EditUserRequest
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.UserListItem
import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository
import common.UserIdRequest
import io.reactivex.Completable
import io.reactivex.CompletableSource
import me.UserDetailItem

/* What UsersViewModel reads of the sign-in, the users and their requests. */

/** The signed-in customer space, by the name the account shows. */
val Authorization.customer: CustomerName get() = CustomerName(signInInfo?.customerDisplayName ?: "")

class CustomerName(val name: String)

/** Whether the user may be reached: an active user whose access has not ended. */
val UserListItem.hasAccess: Boolean
    get() = isActive && (endDate.isNullOrBlank() ||
        runCatching { java.time.ZonedDateTime.parse(endDate).isAfter(java.time.ZonedDateTime.now()) }.getOrDefault(true))

var EditUserRequest.phoneNumber: String?
    get() = phoneNumbers.firstOrNull()?.phoneNumber
    set(value) {
        if (value == null) phoneNumbers = emptyList()
    }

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
