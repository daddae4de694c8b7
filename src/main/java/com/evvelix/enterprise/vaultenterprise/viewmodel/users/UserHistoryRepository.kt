package com.evvelix.enterprise.vaultenterprise.viewmodel.users

import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import com.google.gson.annotations.SerializedName

/** A request's state: running, answered with data, or failed. */
sealed class DelayedDisconnectCallback {
    object Loading : DelayedDisconnectCallback()
    data class Success(val data: List<UserHistoryItem>) : DelayedDisconnectCallback()
    data class Failure(val error: Throwable) : DelayedDisconnectCallback()
}

/** One thing a user did, as the server's log tells it. */
data class UserHistoryItem(
    @SerializedName("id") val id: Int,
    @SerializedName("time") val time: String?,
    @SerializedName("userId") val userId: Int,
    @SerializedName("deviceId") val deviceId: Int?,
    @SerializedName("text") val text: String?
)

/** The history screen's state: the request and the history, newest first. */
data class UserHistoryState(
    val requestState: DelayedDisconnectCallback,
    val history: List<UserHistoryItem>
)

/** Newest first; an entry without a time last. */
class HistoryComparator : Comparator<UserHistoryItem> {
    override fun compare(a: UserHistoryItem, b: UserHistoryItem): Int =
        compareValues(b.time?.let(java.time.OffsetDateTime::parse), a.time?.let(java.time.OffsetDateTime::parse))
}

/** A user's history from the VE API's log (logs) of the organization. */
class UserHistoryRepository(
    private val authenticationUtil: AuthenticationUtil,
    private val regionManager: RegionManager,
    private val accountKey: () -> String?
) {
    /** Blocks: call it off the main thread. */
    fun fetchHistory(userId: Int): DelayedDisconnectCallback = try {
        val authorization = authenticationUtil.write().blockingFirst()
        val log = regionManager.read(accountKey()).getLogs(authorization.token).blockingFirst().items
        DelayedDisconnectCallback.Success(log.filter { it.userId == userId })
    } catch (e: Exception) {
        DelayedDisconnectCallback.Failure(e)
    }
}
