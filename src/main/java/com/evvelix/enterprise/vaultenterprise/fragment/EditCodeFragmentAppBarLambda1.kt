/*
 * Composes the edit-code screen's header as one column node holding a top app bar, whose slots
 * receive composable lambdas built from the neighbouring classes, and, only while state.isLoading
 * is true, a full-width linear progress indicator. The node is created or reused, then given its
 * measure policy and the density, layout direction and view configuration read from composition
 * locals. Every group and the node opened after the skip check are closed in reverse order at the
 * end.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.ui.unit.LayoutDirection
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import o.AppBars
import o.BinaryFunction
import o.ColumnLayout
import o.ColumnScopeSingleton
import o.ComposableSupport
import o.CompositionLocals
import o.DpUnits
import o.LayoutAlignment
import o.LayoutArrangements
import o.ModifierMaterializer
import o.NodeApplier
import o.NodeUpdater
import o.NodeUpdates
import o.ProgressIndicators
import o.ScreenDensity
import o.SizeModifiers
import o.UiComposer
import o.UiModifier
import o.UiNode
import o.ViewConfig
import kotlin.jvm.internal.Lambda

internal class EditCodeFragmentAppBarLambda1(
    private val state: DeviceDetailsViewModel.DeviceDetailsState,
    private val fragment: EditCodeFragment
) : Lambda<Unit>(2), BinaryFunction<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, i: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        val peopleCount = (i and 0xB) xor 2
        val composer2 = composer
        // peopleCount is zero only when the masked bits of i equal 2: i = 2 gives 2 xor 2 = 0, so
        // the body may be skipped, while i = 10 gives 10 and 0xB = 10, xor 2 = 8, so the body
        // runs.
        if (peopleCount == 0) {
            if (composer2.isSkipping()) {
                composer2.skipToGroupEnd()
                return
            }
        }
        // The four groups opened from here and the node started below are closed by the calls at
        // the bottom; any new early return past this line must close them too.
        composer2.startGroup(-1113030915)
        val colors = UiModifier.Companion
        val windowInsets = LayoutArrangements

        val SmallTopAppBar_Ok = LayoutArrangements.top()
        // maxWidth holds a measure policy built from a top arrangement and start alignment; it is
        // written to the node further down.
        val maxWidth = ColumnLayout.measurePolicy(
            SmallTopAppBar_Ok,
            LayoutAlignment.Companion.start(),
            composer2
        )

        composer2.startGroup(1376089394)

        val current = composer2.consume(CompositionLocals.localDensity()) as ScreenDensity
        val current2 = composer2.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
        val current3 = composer2.consume(CompositionLocals.localViewConfig()) as ViewConfig
        val factory = UiNode.Companion.factory()
        val materializer = ModifierMaterializer.materialize(
            colors
        )
        // Emit the column's layout node and set its properties
        if (composer2.applier() !is NodeApplier) {
            // Any other applier stops composition here, before a node is started.
            throw IllegalStateException("Invalid applier")
        }
        composer2.startNode()
        // When inserting, a fresh node comes from factory; otherwise the existing node is reused
        // and the updates below apply to it.
        if (composer2.isInserting()) {
            composer2.createNode(factory)
        } else {
            composer2.useNode()
        }
        composer2.disableReusing()
        NodeUpdates.update(
            composer2,
            maxWidth,
            UiNode.Companion.measurePolicySetter()
        )
        NodeUpdates.update(
            composer2,
            current,
            UiNode.Companion.densitySetter()
        )
        NodeUpdates.update(
            composer2,
            current2,
            UiNode.Companion.layoutDirectionSetter()
        )
        NodeUpdates.update(
            composer2,
            current3,
            UiNode.Companion.viewConfigSetter()
        )
        composer2.enableReusing()
        materializer.invoke(
            NodeUpdater(composer2),
            composer2,
            0
        )
        composer2.startGroup(2058660585)
        composer2.startGroup(276693625)

        val content = `ComposableSingletons$EditCodeFragmentKt`.INSTANCE.`getLambda_3$app_release`()
        val columnScope = ColumnScopeSingleton

        val FloatingActionButton = DpUnits.dp(0.0f)

        val actions = EnterpriseColors.Background.color(composer2)
        // onClick draws the icon button that sends NavigationClicked, and navigationIcon draws the
        // text button that sends ActionButtonClicked; both capture fragment.
        val onClick = ComposableSupport.composableLambda(
            composer2,
            -819912452,
            true,
            EditCodeFragmentAppBarLambda111(fragment)
        )
        val navigationIcon =
            ComposableSupport.composableLambda(
                composer2,
                -819912369,
                true,
                EditCodeFragmentAppBarLambda112(state, fragment)
            )
        val contentColor = 0L
        AppBars.topAppBar(
            content,
            null,
            onClick,
            navigationIcon,
            actions,
            contentColor,
            FloatingActionButton,
            composer2,
            1576326,
            34
        )

        if (state.isLoading) {
            // The indicator fills the width at 2 dp high and follows the app bar in the same
            // column.
            val indicatorModifier =
                SizeModifiers.withHeight(
                    SizeModifiers.fillWidth(
                        UiModifier.Companion
                    ), DpUnits.dp(2.0f)
                )
            ProgressIndicators.linear(indicatorModifier, 0L, 0L, composer2, 6, 6)
        }

        composer2.endGroup()
        composer2.endGroup()
        composer2.endNode()
        composer2.endGroup()
        composer2.endGroup()
    }
}
