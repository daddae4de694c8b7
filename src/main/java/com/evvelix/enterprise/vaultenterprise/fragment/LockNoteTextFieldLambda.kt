/*
 * Composable body that builds a box with imePadding applied, holding an icon button and a
 * character counter for the lock note text. The box node is built by hand: a measure policy is
 * remembered, density, layout direction and view configuration are read from composition locals
 * and written onto the node, and then the modifier is materialized. Inside the box, the button
 * gets a click lambda that holds the shared text state and the fragment. The counter shows the
 * current length over maxChars. Group starts and ends must stay paired in this order, or the
 * composer's groups go out of step.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Lambda
import o.Applier
import o.BoxMeasurePolicies
import o.BoxScope
import o.BoxScopeInstance
import o.ComposeUiNode
import o.Composer
import o.CompositionLocalsKt
import o.Density
import o.Dimensions
import o.IconButtons
import o.LayoutAlignment
import o.LayoutKt
import o.Modifier
import o.ModifierInsets
import o.MutableState
import o.PaddingModifiers
import o.SkippableUpdater
import o.TextAlignment
import o.TextFieldValue
import o.TextSizes
import o.TextWeights
import o.Texts
import o.Updater
import o.ViewConfiguration

internal class LockNoteTextFieldLambda(
   private val textState: MutableState<TextFieldValue>,
   private val maxChars: Int,
   private val fragment: EditLockNameFragment
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

   override fun invoke(composer: Composer, changed: Int) {
      // Nothing changed since the last composition: skip this group
      if (((changed and 11) xor 2) == 0 && composer.skipping) {
         composer.skipToGroupEnd()
         return
      }
      val modifier = ModifierInsets.imePadding(Modifier.Companion)
      val contentAlignment = LayoutAlignment.Companion.getContentAlignment()
      composer.startReplaceableGroup(-1990474327)
      val measurePolicy = BoxMeasurePolicies.rememberBoxMeasurePolicy(contentAlignment, false, composer)
      composer.startReplaceableGroup(1376089394)
      val density: Density = composer.consume(CompositionLocalsKt.getLocalDensity())
      val layoutDirection: LayoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection())
      val viewConfiguration: ViewConfiguration = composer.consume(CompositionLocalsKt.getLocalViewConfiguration())
      val factory = ComposeUiNode.Companion.getConstructor()
      val materializerOf = LayoutKt.materializerOf(modifier)
      // Stops with an error before any node is created if the composer is not backed by an
      // Applier.
      if (composer.applier !is Applier<*>) {
         throw IllegalStateException("Invalid applier")
      }
      composer.startReusableNode()
      // On the first composition a new node is created from the factory; on recomposition the
      // existing node is used instead.
      if (composer.inserting) {
         composer.createNode(factory)
      } else {
         composer.useNode()
      }
      // Reuse is paused while the four node properties are set, then turned back on before the
      // modifier and children are composed.
      composer.disableReusing()
      Updater.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy())
      Updater.set(composer, density, ComposeUiNode.Companion.getSetDensity())
      Updater.set(composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection())
      Updater.set(composer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration())
      composer.enableReusing()
      materializerOf.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
      composer.startReplaceableGroup(2058660585)
      composer.startReplaceableGroup(-1253629305)
      val boxScope: BoxScope = BoxScopeInstance.INSTANCE
      val buttonModifier = boxScope.align(Modifier.Companion, LayoutAlignment.Companion.getFieldAlignment())
      IconButtons.iconButton(
         LockNoteTextFieldClickLambda(textState, fragment),
         buttonModifier,
         false,
         null,
         `ComposableSingletons$EditLockNameFragmentKt`.INSTANCE.`getLambda_4$app_release`(),
         composer,
         24576,
         12
      )
      // For example, a note of 12 characters with maxChars 40 shows "12/40"; the length comes from
      // the current value of the text state.
      val counter = "${textState.value.annotatedString.text.length}/$maxChars"
      // Text size of 10, packed as a text unit value
      val fontSize = TextSizes.fromPackedValue(0x100000000L or (10.0f.toBits().toLong() and 0xffffffffL))
      val fontWeight = TextWeights.getCounterWeight()
      val textAlign = TextAlignment.counterAlignment()
      Texts.text(
         counter,
         PaddingModifiers.padding(
            boxScope.align(Modifier.Companion, LayoutAlignment.Companion.getCounterAlignment()),
            Dimensions.dp(2.0f)
         ),
         0L, fontSize, null, fontWeight, null, 0L, null, TextAlignment.box(textAlign), 0L, 0, false, 0, null, null,
         composer, 199680, 0, 64980
      )
      // Closes the two content groups, then the node, then the two outer groups, in the reverse of
      // the order they were opened.
      composer.endReplaceableGroup()
      composer.endReplaceableGroup()
      composer.endNode()
      composer.endReplaceableGroup()
      composer.endReplaceableGroup()
   }
}
