package ge

/** What stopped an entry right request, as the entry right screens tell the user. */
enum class EntryRightError {
    USER_INACTIVE,
    ENTRY_RIGHT_ALREADY_EXISTS,
    ENTRY_RIGHT_ALREADY_EXISTS_IS_UNLIMITED,
    ENTRY_RIGHT_ALREADY_EXISTS_IS_GROUP_ADMIN,
    ENTRY_RIGHT_ALREADY_EXISTS_IS_ADMIN,
    IO_EXCEPTION,
    SERVER_TIME_OUT,
    UNKNOWN,
}
