/*
 * Handles the numeric field's keyboard action by clearing focus without forcing it, then
 * publishing FocusCleared to the fragment's event stream.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class NumericCodeFocusAction(
        private val focusManager: FocusManager,
        private val fragment: EditCodeFragment,
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus(false)
        fragment.events.onNext(EditCodeEvent.FocusCleared)
    }
}
