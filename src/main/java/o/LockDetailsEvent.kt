package o

/** What the user asks for on the lock details screen. */
sealed class LockDetailsEvent {
    sealed class Action : LockDetailsEvent() {
        /** Share the lock's current temporary code. */
        object ShareLock : Action()

        /** Manage who has individual access to the lock. */
        object ManageAccess : Action()

        /** The lock's history. */
        object History : Action()

        object EditName : Action()

        object EditNotes : Action()

        object AccessCodes : Action()

        object AutoRelockDelay : Action()

        object Groups : Action()

        object FirmwareUpdate : Action()

        /** Remove the lock from the account (asks first). */
        object DeleteLock : Action()
    }
}
