/*
 * Holds a user that can be added to a group, as parsed by Gson, with helpers for a display name,
 * search matching and telling whether the user belongs to a different customer.
 */
package com.evvelix.enterprise.api.entity

import com.google.gson.annotations.SerializedName as SerializedKey

data class GroupAvailableUserItem(
    @field:SerializedKey("username") var username: String,
    @field:SerializedKey("customerId") var customerId: Int,
    @field:SerializedKey("firstName") var firstName: String?,
    @field:SerializedKey("lastName") var lastName: String?,
    @field:SerializedKey("id") var id: Int
) {
    fun displayName(): String {
        // Branch order matters: "Ana" and "" gives "Ana", "Ana" and "Lee" gives "Ana Lee", and
        // both null gives "".
        return if (lastName.isNullOrEmpty() && firstName != null) {
            firstName!!
        } else if (firstName.isNullOrEmpty() && lastName != null) {
            lastName!!
        } else if (!firstName.isNullOrBlank() && !lastName.isNullOrBlank()) {
            "${firstName!!} ${lastName!!}"
        } else {

            ""
        }
    }

    /**
     * Matches the trimmed filter text against the user name or the concatenated first and last name.
     */
    fun groupUserSearchFilter(filterText: String): Boolean {
        // The names are concatenated without a space, so "Ana" plus "Lee" matches the filter
        // "analee" but not "ana lee".
        return username.startsWith(filterText.trim(), ignoreCase = true) || "${firstName ?: ""}${lastName ?: ""}".startsWith(
            filterText.trim(), ignoreCase = true
        )
    }

    fun isSharedAccessUser(currentCustomerId: Int?): Boolean {
        // A null current customer always yields false; otherwise this is true only when the ids
        // differ.
        return if (currentCustomerId == null) false else currentCustomerId != customerId
    }
}
