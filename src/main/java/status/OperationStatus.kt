package status

/** What a lock's list of individual access is doing, or what it did last for the user. */
enum class OperationStatus {
    NONE,
    API_REQUEST_IN_PROGRESS,
    ENTRY_RIGHT_CREATED,
    ENTRY_RIGHT_UPDATED,
    ENTRY_RIGHT_DELETED,
}
