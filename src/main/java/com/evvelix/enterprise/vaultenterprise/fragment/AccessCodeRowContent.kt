/*
 * Builds one row of the device details screen inside a column layout node: a weighted label, an
 * optional secondary-code icon, a code count and a code icon. The composer calls the class as a
 * two-argument function, passing itself and a change mask, and the untyped call casts and forwards
 * to the typed one. All data comes from the captured DeviceDetailsState and is read again on each
 * composition. Groups and the node are opened and closed in nested order, so every start must be
 * matched by its end on every path.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.unit.LayoutDirection

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.ble.LockTrait
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel

import kotlin.jvm.internal.Lambda

import shared.Alignments
import shared.Arrangements
import shared.Colors
import shared.ColumnLayouts
import shared.CompositionLocals
import shared.DefaultColumnScope
import shared.DpUnits
import shared.IconComposables
import shared.IconSets
import shared.LayoutMaterializer
import shared.LockExtensions
import shared.NodeApplier
import shared.NodeUpdateScope
import shared.NodeUpdater
import shared.Paddings
import shared.ScreenDensity
import shared.TextChecks
import shared.TextComposables
import shared.TouchConfiguration
import shared.TwoArgFunction
import shared.UiComposer
import shared.UiModifier
import shared.UiNode
import shared.UiResources
import shared.UnitValue
import shared.WeightScope

/**
 * Keeps only the state it was built with, so a new state needs a new instance or a recomposition
 * that passes one in.
 */
internal class AccessCodeRowContent(
    private val state: DeviceDetailsViewModel.DeviceDetailsState
) : Lambda<Any?>(2), TwoArgFunction<Any?, Any?, Any?> {

    /**
     * Casts the arguments to a composer and a change mask, which throws if other types arrive,
     * then returns the unit value the untyped signature needs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as UiComposer, (p2 as Number).toInt())
        return UnitValue.Instance
    }

    fun invoke(composer: UiComposer, changed: Int) {
        // When the mask passes this check and the composer allows skipping, the earlier output is
        // kept and no state is read.
        if ((changed and 0xb xor 2) == 0 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // Column holding the label, the secondary-code hint, the code count and the code icon
        composer.startGroup(-1989997165)
        val modifier: UiModifier = UiModifier.Empty
        val verticalArrangement = Arrangements.top()
        val measurePolicy = ColumnLayouts.measurePolicy(verticalArrangement, Alignments.Companion.start(), composer)
        composer.startGroup(1376089394)
        val density = composer.consume(CompositionLocals.localDensity()) as ScreenDensity
        val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
        val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration()) as TouchConfiguration
        val nodeFactory = UiNode.Companion.nodeFactory()
        val materializer = LayoutMaterializer.materializerFor(modifier)
        // Nodes can only be created through a node applier, so any other applier stops composition
        // here.
        if (composer.applier() !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        // Creates a new node on first insertion and otherwise reuses the node already at this
        // position.
        composer.startReusableNode()
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        // The layout inputs are pushed onto the node while reuse is switched off, then reuse is
        // switched back on.
        composer.disableReusing()
        NodeUpdater.set(composer, measurePolicy, UiNode.Companion.measurePolicyUpdater())
        NodeUpdater.set(composer, density, UiNode.Companion.densityUpdater())
        NodeUpdater.set(composer, layoutDirection, UiNode.Companion.layoutDirectionUpdater())
        NodeUpdater.set(composer, viewConfiguration, UiNode.Companion.viewConfigurationUpdater())
        composer.enableReusing()
        // Applies the empty modifier to the node before any child content is emitted.
        materializer.invoke(NodeUpdateScope<UiNode>(composer), composer, 0)
        composer.startGroup(2058660585)
        composer.startGroup(-326682362)
        val columnScope = DefaultColumnScope.Instance as WeightScope
        val string = UiResources.localContext(composer).getString(R.string.details_access_code)
        val textModifier = columnScope.weight(UiModifier.Empty, 1.0f, true)
        TextComposables.text(string, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65532)
        composer.startGroup(240868415)
        // With no lock loaded the hint is skipped, and its group still opens and closes.
        val lock: Lock? = state.lockDetails.lock
        // The hint is shown when any secondary code is flagged or set, or a primary code exists
        val showSecondaryHint = if (lock != null) {
            LockExtensions.secondaryCodeFlags(lock).any { it } ||
                LockExtensions.secondaryCodes(lock).any { it != null && !TextChecks.isBlank(it) } ||
                !lock.codes?.primaryCode.isNullOrEmpty()
        } else {
            false
        }
        if (showSecondaryHint) {
            val secondaryIcon = UiResources.secondaryIcon(IconSets.Default.filled)
            val string2 = UiResources.localContext(composer).getString(R.string.details_secondary)
            IconComposables.icon(secondaryIcon, string2, null, Colors.defaultTint(), composer, 3072, 4)
        }
        composer.endGroup()
        // With a null lock, codeCount stays null and the count text is empty.
        val currentLock: Lock? = state.lockDetails.lock
        var codeCount: Int? = null
        if (currentLock != null) {
            var count = 0
            // Each slot index is also used to look up the secondary codes, so that list must be at
            // least as long as the slot list.
            if (LockExtensions.hasTrait(currentLock, LockTrait.HAS_SECONDARY_CODES)) {
                // A slot counts when it or the matching secondary code is set
                val usedSlots = LockExtensions.secondaryCodeSlots(currentLock).filterIndexed { index, slot ->
                    !slot.isNullOrEmpty() || !LockExtensions.secondaryCodes(currentLock)[index].isNullOrEmpty()
                }
                val flagged = LockExtensions.secondaryCodeFlags(currentLock).filter { it }
                // Flagged slots are subtracted; the primary code adds one
                count = usedSlots.size - flagged.size + 1
                // For example, 3 used slots and 1 flagged gives 3 - 1 + 1 = 3, while 0 used and 2
                // flagged gives -1, which is raised to 1.
                if (count <= 0) {
                    count = 1
                }
            } else if (LockExtensions.hasTrait(currentLock, LockTrait.HAS_PRIMARY_CODE)) {
                // A lock with neither trait keeps count 0 and shows "0".
                count = 1
            }
            codeCount = count
        }
        TextComposables.text(
            codeCount?.toString() ?: "",
            Paddings.padding(UiModifier.Empty, 0.0f, 0.0f, DpUnits.dp(8.0f), 0.0f, 11),
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 0, 65532
        )
        // Either permission is enough to show the same code icon; with neither, no icon is drawn.
        if (!DeviceDetailsViewModel.Companion.hasPermission(state, Permission.ViewPrimaryCode)) {
            if (DeviceDetailsViewModel.Companion.hasPermission(state, Permission.ViewSecondaryCode)) {
                IconComposables.icon(UiResources.codeIcon(IconSets.Default.filled), null, null, 0L, composer, 48, 12)
            }
        } else {
            IconComposables.icon(UiResources.codeIcon(IconSets.Default.filled), null, null, 0L, composer, 48, 12)
        }
        // Closes the content groups, then the node, then the outer groups, in reverse order of
        // opening.
        composer.endGroup()
        composer.endGroup()
        composer.endNode()
        composer.endGroup()
        composer.endGroup()
    }
}
