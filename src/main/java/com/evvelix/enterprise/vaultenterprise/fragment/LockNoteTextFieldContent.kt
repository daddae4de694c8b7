/*
 * Composable body that draws the lock note from a captured LockNameState as text at half opacity.
 * Unlike the lock-name version, it has no resource fallback: a null note becomes an empty string,
 * so no visible text is drawn.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockNameState
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class LockNoteTextFieldContent(
  private val state: LockNameState
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
  override fun invoke(
    composer: Composer?,
    int: Int
  ) {
    var composer = composer
    // Skip when nothing changed since the last composition
    if (int and 11 xor 2 == 0 && composer!!.skipping) {
          // Skipping keeps the Text emitted by the last composition in place.
          composer!!.skipToGroupEnd()
        } else {
          // Without a note, the Text below still runs, with an empty string.
          val lockNote = state.lockNote ?: ""
          // Only the text and the 0.5 alpha modifier come from this class; every other argument is
          // a fixed literal.
          Text(
             lockNote
              , Modifier.alpha(0.5f)
              , 0L
              , 0L
              , null
              , null
              , null
              , 0L
              , null
              , null
              , 0L
              , 0
              , false
              , 0
              , null
              , null
              , composer
              , 48
              , 0
              , 65532
            )
        }
  }

}
