/*
 * Effect result with an empty dispose, so leaving composition undoes nothing.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.runtime.DisposableEffectResult

class LockNameTextFieldDisposable() : DisposableEffectResult {

  override fun dispose() {
    }

}
