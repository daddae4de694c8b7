/*
 * Composable trailing-icon slot for the lock-name field: it emits an IconButton whose click runs
 * LockNameTextFieldClearAction, which empties the same text state and reports the change to the
 * fragment. The button draws its content from the shared lambda_2 in
 * ComposableSingletons$EditLockNameFragmentKt.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class LockNameTextFieldTrailingIcon(
  private val textState: MutableState<TextFieldValue>,
  private val fragment: EditLockNameFragment
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
  override fun invoke(
    composer: Composer?,
    int: Int
  ) {
    var composer = composer
    // Skip when nothing changed since the last composition
    if (int and 11 xor 2 == 0 && composer!!.skipping) {
          composer!!.skipToGroupEnd()
        } else {
          // A new clear action is built on each composition that is not skipped, and it captures
          // this object's textState and fragment; the other arguments are fixed literals.
          IconButton(
              LockNameTextFieldClearAction(textState, fragment)
              , null
              , false
              , null,
              `ComposableSingletons$EditLockNameFragmentKt`.lambda_2,
              composer,
              24576
              ,
              14
            )
        }
  }

}
