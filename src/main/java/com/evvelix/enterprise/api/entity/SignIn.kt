package com.evvelix.enterprise.api.entity

import com.evvelix.enterprise.core.model.Authorization
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/** Sign-in credentials: the customer account, the user's e-mail address and password. */
data class SignInRequest(
    @SerializedName("customerAccount") val customerAccount: String,
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String
)

/**
 * Answer to a sign-in: the session token and its expiration, the user name, and the two flags that
 * send the user to the new-password or terms-of-use screen first.
 */
data class SignInResponse(
    @SerializedName("token") val token: String,
    @SerializedName("expiration") val expiration: ZonedDateTime,
    @SerializedName("userName") val userName: String,
    @SerializedName("resetPassword") val resetPassword: Boolean,
    @SerializedName("showTermsOfUse") val showTermsOfUse: Boolean,
    /** Who signed in: the user's id, names, e-mail, customer and administrator flag. */
    @SerializedName("userInfo") val userInfo: Authorization.UserInfo? = null
)
