/*
 * Keyboard done action for the lock-note field: it clears focus, then pushes LockNameIntent.Read
 * into the presenter's intents.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import common.LockNameIntent

internal class LockNoteTextFieldOnDone(
  private val focusManager: FocusManager,
  private val fragment: EditLockNameFragment
) : Lambda<Unit>(1),
    Function1<KeyboardActionScope, Unit> {
  override fun invoke(keyboardActionScope: KeyboardActionScope) {
    focusManager.clearFocus(false)
      // If the presenter or its intents is null, the safe calls skip the send, but focus has
      // already been cleared.
      fragment.presenter?.intents?.onNext(LockNameIntent.Read)
    }

}
