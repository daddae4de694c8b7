/*
 * Handles edits to the lock-note field the same way the name field does, but reports them with
 * index 1: accepted values replace the shared text state and are posted to the fragment's events,
 * and longer ones are dropped.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import common.LockNameEvent

internal class LockNoteTextFieldOnValueChange(
  private val maxChars: Int,
  private val textState: MutableState<TextFieldValue>,
  private val fragment: EditLockNameFragment
) : Lambda<Unit>(1),
    Function1<TextFieldValue, Unit> {
  override fun invoke(textFieldValue: TextFieldValue) {
    // Input longer than the limit is ignored
    if (textFieldValue.annotatedString.text.length > maxChars) return
    // With maxChars 200, a 200-character note is stored and posted, while a 201-character one
    // leaves both the state and the events as they were.
    textState.value = textFieldValue
    fragment.events.onNext(LockNameEvent.TextChanged(textFieldValue.annotatedString.text, 1))
    }

}
