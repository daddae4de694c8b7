/*
 * Gson-mapped record of one bridge as the API returns it; each property binds to the JSON key of
 * the same name, and modelNumber, notes and ackTimeMillis may be null.
 */
package com.evvelix.enterprise.api.entity

import com.google.gson.annotations.SerializedName

data class BridgeResponseItem(
    @SerializedName("deviceIdentifier")
    val deviceIdentifier: String,
    @SerializedName("deviceName")
    val deviceName: String,
    @SerializedName("customerId")
    val customerId: Int,
    @SerializedName("modelNumber")
    val modelNumber: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("ackTimeMillis")
    val ackTimeMillis: Long? = null,
)
