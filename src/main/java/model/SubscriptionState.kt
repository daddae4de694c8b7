package model

import com.evvelix.enterprise.core.model.Authorization

/**
 * The live sync's subscription as the stored authorization asks for it: the broker ([host],
 * [virtualHost]), the account on it ([username], [password]) and the names of the user's queue
 * ([common], [queueId]). Two states are equal when they ask for the same subscription.
 */
data class SubscriptionState(
    val host: String,
    val virtualHost: String,
    val username: String,
    val password: String,
    val common: String,
    val queueId: String
) {
    /**
     * The authorization the subscription is for, kept up to date while it runs: the admin and
     * active changes that arrive on it change this one.
     */
    lateinit var authorization: Authorization
}
