package com.evvelix.enterprise.api.entity

import com.google.gson.annotations.SerializedName

/** Answer to RegionInfoRequest: the web service and web addresses of the customer space. */
data class RegionInfo(
    @SerializedName("webServiceUrl") val webServiceUrl: String,
    @SerializedName("webUrl") val webUrl: String
)
