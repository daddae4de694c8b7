package com.evvelix.enterprise.api.entity

import com.google.gson.annotations.SerializedName as b_2

/**
 * modelNumber, notes and ackTimeMillis may be null; ackTimeMillis is null when not given.
 */
data class BridgeResponseItem(
    @b_2("deviceIdentifier")
    val deviceIdentifier: String,
    @b_2("deviceName")
    val deviceName: String,
    @b_2("customerId")
    val customerId: Int,
    @b_2("modelNumber")
    val modelNumber: String?,
    @b_2("id")
    val id: Int,
    @b_2("notes")
    val notes: String?,
    @b_2("ackTimeMillis")
    val ackTimeMillis: Long? = null,
)
