package com.evvelix.enterprise.api.entity

import com.google.gson.annotations.SerializedName

/**
 * count comes from its own JSON key; nothing here ties it to items.size.
 */
data class MLListResponse<T>(
    @SerializedName("items")
    var items: List<T>,

    @SerializedName("count")
    var count: Int

) {
    /** The items under the name UsersRepository reads them by. */
    val IconCompatParcelizer: List<T> get() = items
}
