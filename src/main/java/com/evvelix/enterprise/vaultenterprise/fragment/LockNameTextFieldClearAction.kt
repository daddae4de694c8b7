/*
 * Clears the lock-name field when called: it empties the shared text state, then posts the
 * now-empty text to the fragment's events with index 0, where the note-field handlers pass 1.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import common.LockNameEvent

internal class LockNameTextFieldClearAction(
  private val textState: MutableState<TextFieldValue>,
  private val fragment: EditLockNameFragment
) : Lambda<Unit>(0),
    Function0<Unit> {
  override fun invoke() {
    textState.value = textState.value.copy("")
    // The text is read back from the state after the copy, so the event carries the empty string
    // that was just set.
    fragment.events.onNext(LockNameEvent.TextChanged(textState.value.annotatedString.text, 0))
    }

}
