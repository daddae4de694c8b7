/*
 * Keeps one composable lambda in a singleton object, so a single instance exists for the process
 * lifetime.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.runtime.Composable

internal object ComposableSingletonsDetailsCardStyleFragment1 {
  // Content that renders nothing.
  internal val lambda1: @Composable () -> Unit = {
  }
}
