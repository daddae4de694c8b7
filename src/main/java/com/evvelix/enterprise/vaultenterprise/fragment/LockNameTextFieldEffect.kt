/*
 * Disposable-effect body that asks the captured FocusRequester for focus each time the effect
 * starts, and returns a result whose disposal does nothing.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class LockNameTextFieldEffect(
  private val focusRequester: FocusRequester
) : Lambda<DisposableEffectResult>(1),
    Function1<DisposableEffectScope, DisposableEffectResult> {
  override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {

      focusRequester.requestFocus()
      // No cleanup is paired with the focus request, so focus is not handed back when the effect
      // leaves composition.
      return LockNameTextFieldDisposable()
  }

}
