/*
 * Supplies a fragment's arguments bundle on demand and fails loudly when none were set.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class NavArgsLambda(
   private val fragment: Fragment
) : Lambda<Bundle>(0), () -> Bundle {

   override fun invoke(): Bundle {
      val arguments = fragment.arguments
      if (arguments != null) {
         return arguments
      } else {
         // The message includes the fragment's toString, which identifies the screen.
         throw IllegalStateException("Fragment $fragment has null arguments")
      }
   }
}
