package o

/**
 * What the lock details screen has done for the lock picked last. The locks list starts a new
 * session whenever it comes back, so the next lock opened starts afresh.
 */
class DetailsSession {
    /** Whether the shown lock was read again from the API in this session. */
    var lockRefreshed = false
}
