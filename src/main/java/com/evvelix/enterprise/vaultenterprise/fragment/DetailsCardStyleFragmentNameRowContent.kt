/*
 * Emits one horizontal row for a lock's details card: the lock's name as text, followed by a
 * filled edit icon in its own column only when the state grants EditLockSettings. The row and the
 * column are built the same way: measure policy, then screen locals read from the composer, then a
 * node created or reused, its properties set, its modifier applied, then children. Every group and
 * node opened here must be closed in reverse order before invoke returns.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.unit.LayoutDirection
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import kotlin.jvm.internal.Lambda
import o.ColumnMeasurePolicies
import o.ComposeText
import o.ComposerHandle
import o.DefaultRowScope
import o.IconElement
import o.IconSets
import o.IconVectors
import o.LayoutAlignment
import o.LayoutArrangement
import o.ModifierMaterializer
import o.NoArgFunction
import o.NodeApplier
import o.NodeMeasurePolicy
import o.NodeUpdater
import o.RowItemScope
import o.RowMeasurePolicies
import o.ScreenDensity
import o.SkippableNodeUpdater
import o.ThreeArgFunction
import o.TouchConfiguration
import o.TwoArgFunction
import o.UiLocals
import o.UiModifier
import o.UiNode
import o.UnitValue

/**
 * Holds the details state captured when the lambda is built; the row reads only its lock name and
 * permission data.
 */
internal class DetailsCardStyleFragmentNameRowContent(
    internal val state: DeviceDetailsViewModel.DeviceDetailsState
) : Lambda<Any?>(2), TwoArgFunction<Any?, Any?, Any?> {

    /**
     * Untyped entry point that casts the composer and changed flags and delegates, so a changed
     * value that is not a Number fails with ClassCastException.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        invoke(composer as ComposerHandle, (changed as Number).toInt())
        return UnitValue.INSTANCE
    }

    fun invoke(composer: ComposerHandle, changed: Int) {
        // Skips only when the masked changed bits equal 2 and the composer is skipping: changed =
        // 2 gives (2 and 11) xor 2 = 0, so the row is skipped; changed = 0 gives 2, so it is
        // rebuilt.
        if (((changed and 0xb) xor 2) == 0 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // Row holding the lock name and, with edit permission, an edit icon
        composer.startReplaceableGroup(-1989997165)
        val rowModifier = UiModifier.EMPTY
        val horizontalArrangement = LayoutArrangement.start()
        // The measure policy lays children out from the start edge, aligned to the top, and is
        // built before the node so it can be set on it below.
        val rowMeasurePolicy: NodeMeasurePolicy = RowMeasurePolicies.rowMeasurePolicy(horizontalArrangement,
                LayoutAlignment.Defaults.top(), composer)
        composer.startReplaceableGroup(1376089394)
        // Density, layout direction and view configuration come from composition locals so the
        // node is measured with the current screen settings.
        val density = composer.consume(UiLocals.localDensity()) as ScreenDensity
        val layoutDirection = composer.consume(UiLocals.localLayoutDirection()) as LayoutDirection
        val viewConfiguration = composer.consume(UiLocals.localViewConfiguration()) as TouchConfiguration
        val factory: NoArgFunction<UiNode> = UiNode.Setters.factory()
        val materializer: ThreeArgFunction<SkippableNodeUpdater<UiNode>, ComposerHandle, Int, UnitValue> =
                ModifierMaterializer.materializerOf(rowModifier)
        // Emitting a node requires a NodeApplier; any other applier stops composition with
        // IllegalStateException.
        if (composer.getApplier() !is NodeApplier) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // On first composition the factory makes a fresh node; on later passes the existing node
        // is reused, so the set calls below update it in place.
        if (composer.isInserting()) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // Reuse is switched off while the four properties are written and back on afterwards; the
        // writes must stay between these two calls.
        composer.disableReusing()
        NodeUpdater.set(composer, rowMeasurePolicy, UiNode.Setters.setMeasurePolicy())
        NodeUpdater.set(composer, density, UiNode.Setters.setDensity())
        NodeUpdater.set(composer, layoutDirection, UiNode.Setters.setLayoutDirection())
        NodeUpdater.set(composer, viewConfiguration, UiNode.Setters.setViewConfiguration())
        composer.enableReusing()
        // The modifier is applied to the node only after its properties are set; here it is the
        // empty modifier.
        materializer.invoke(SkippableNodeUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-326682362)
        val rowScope: RowItemScope = DefaultRowScope.INSTANCE
        // A missing lock or a null name shows an empty string instead of failing; for example lock
        // = null gives the text "".
        val lock: Lock? = state.lockInfo.lock
        val name = lock?.name ?: ""
        // The name gets weight 1.0 with fill enabled in the row scope, while the icon column
        // carries no weight.
        ComposeText.text(name, rowScope.weight(UiModifier.EMPTY, 1.0f, true),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65532)
        // Permission is checked on each pass that is not skipped, so the icon follows the current
        // state; without EditLockSettings only the name is emitted.
        if (DeviceDetailsViewModel.Companion.hasPermission(state, Permission.EditLockSettings)) {
            // Column holding the edit icon
            composer.startReplaceableGroup(-1113030915)
            val columnModifier = UiModifier.EMPTY
            // The column repeats the row's node steps with a top arrangement and start alignment,
            // and holds only the icon.
            val verticalArrangement = LayoutArrangement.top()
            val columnMeasurePolicy: NodeMeasurePolicy = ColumnMeasurePolicies.columnMeasurePolicy(verticalArrangement,
                    LayoutAlignment.Defaults.start(), composer)
            composer.startReplaceableGroup(1376089394)
            val columnDensity = composer.consume(UiLocals.localDensity()) as ScreenDensity
            val columnLayoutDirection = composer.consume(UiLocals.localLayoutDirection()) as LayoutDirection
            val columnViewConfiguration = composer.consume(UiLocals.localViewConfiguration()) as TouchConfiguration
            val columnFactory: NoArgFunction<UiNode> = UiNode.Setters.factory()
            val columnMaterializer: ThreeArgFunction<SkippableNodeUpdater<UiNode>, ComposerHandle, Int, UnitValue> =
                    ModifierMaterializer.materializerOf(columnModifier)
            if (composer.getApplier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, columnMeasurePolicy, UiNode.Setters.setMeasurePolicy())
            NodeUpdater.set(composer, columnDensity, UiNode.Setters.setDensity())
            NodeUpdater.set(composer, columnLayoutDirection, UiNode.Setters.setLayoutDirection())
            NodeUpdater.set(composer, columnViewConfiguration, UiNode.Setters.setViewConfiguration())
            composer.enableReusing()
            columnMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(276693625)
            IconElement.icon(IconVectors.editIcon(IconSets.Filled.INSTANCE), null, null, 0L, composer, 48, 12)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Closes the column: the two inner groups end before endNode and the two outer ones
            // after it, mirroring the opening order.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        // Closing mirrors the row's opening: two groups, the node, then the outer two groups;
        // changing a start or end call without its partner unbalances the composer's group stack.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
