package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.api.util.VaultEnterpriseError

/** What the lock notes screen tells its presenter. */
sealed class EditLockNotesEvent {
    /** The notes were saved: the screen says so and closes. */
    object Saved : EditLockNotesEvent()

    /** The screen closes without saving. */
    object Dismissed : EditLockNotesEvent()

    /** The save failed with [error], which the screen reports once. */
    data class Error(val error: VaultEnterpriseError) : EditLockNotesEvent()

    /** The user typed: the notes now read [text]. */
    data class TextChanged(val text: String) : EditLockNotesEvent()
}

/** What the user asks of the lock notes screen. */
sealed class EditLockNotesAction {
    object Save : EditLockNotesAction()
}
