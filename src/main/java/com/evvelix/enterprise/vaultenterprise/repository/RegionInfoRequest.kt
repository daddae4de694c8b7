package com.evvelix.enterprise.vaultenterprise.repository

import com.google.gson.annotations.SerializedName

/** Asks the VE API where a customer space is served (CustomerSpaceRepository's space swap). */
data class RegionInfoRequest(@SerializedName("customerId") val customerId: Int)
