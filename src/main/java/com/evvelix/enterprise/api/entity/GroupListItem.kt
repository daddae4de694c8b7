package com.evvelix.enterprise.api.entity

import com.google.gson.annotations.SerializedName

/*
 "name": "string",
    "id": 0,
    "deviceCount": 0,
    "userCount": 0,
    "requestingUserIsMember": true,
    "requestingUserIsGroupAdmin": true
     */
data class GroupListItem(
    @SerializedName("name")
    var name: String,
    @SerializedName("id")
    var id: Int,
    @SerializedName("deviceCount")
    var deviceCount: Int,
    @SerializedName("userCount")
    var userCount: Int,
    @SerializedName("requestingUserIsMember")
    var requestingUserIsMember: Boolean,
    @SerializedName("requestingUserIsGroupAdmin")
    var requestingUserIsGroupAdmin: Boolean
)
