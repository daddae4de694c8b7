/*
 * Composable body that draws the current lock name as half-transparent text, using a LockNameState
 * captured when the object is built. If the state has no name, it falls back to the noname string
 * resource, resolved through the Context of the current composition.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockNameState
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class LockNameTextFieldContent(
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
          // This keeps the Text emitted by the last composition instead of building it again.
          composer!!.skipToGroupEnd()
        } else {
          // Only a null lockName is replaced by the noname resource; an empty string is not null
          // and is drawn as is.
          val lockName = state.lockName ?: LocalContext.current.getString(R.string.noname)
          // Only the text and the 0.5 alpha modifier come from this class; every other argument is
          // a fixed literal.
          Text(
             lockName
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
