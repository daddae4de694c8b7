/*
 * Draws the single item of the verifying list: a centred, clickable Box holding a column with the
 * status text and, for the default verifying text, a circular progress indicator. The click action
 * is a ClickAction remembered per onClick instance, so the clickable element keeps the same object
 * until the callback changes. The Box and the column are emitted as nodes by hand with matching
 * start and end calls. The column's scroll modifier uses the list state shared with the enclosing
 * ScalingLazyColumn.
 */
package app.locks;

import androidx.activity.c0_2;
import androidx.compose.ui.node.e_2$a;
import androidx.compose.ui.platform.g2_2;
import androidx.compose.ui.platform.g2_2$a;
import androidx.wear.compose.material.MaterialTheme;

import app.composable.ComposableLambda;
import app.core.Unit;
import app.functions.Consumer2;
import app.functions.Function3;
import app.gestures.Orientation;
import app.graphics.Color;
import app.helpers.CompositeKeyHashes;
import app.interaction.ClickableElement;
import app.internal.KotlinIntrinsics;
import app.internal.Lambda;
import app.layout.Arrangement;
import app.layout.BoxLayout;
import app.layout.ColumnLayout;
import app.measure.LayoutMaterializer;
import app.measure.MeasurePolicy;
import app.node.ComposeUiNode;
import app.node.CompositeKeyHashSetter;
import app.node.LocalMapSetter;
import app.node.MeasurePolicySetter;
import app.pager.ScalingLazyListItemScope;
import app.pager.ScalingLazyListState;
import app.runtime.Applier;
import app.runtime.Composer;
import app.runtime.CompositionLocalMap;
import app.runtime.SkippableUpdater;
import app.runtime.Updater;
import app.text.TextAlign;
import app.typography.ProgressIndicatorKt;
import app.typography.TextKt;
import app.ui.Alignment;
import app.ui.BiasAlignment;
import app.ui.ComposedModifier;
import app.ui.Modifier;

public final class VerifyingStatusItem extends Lambda implements Function3 {
    public final Consumer2<Unit> onClick;
    public final ScalingLazyListState scrollState;
    public final String statusText;

    public VerifyingStatusItem(ScalingLazyListState scrollState, String statusText, Consumer2 onClick) {
        super(3);
        this.scrollState = scrollState;
        this.statusText = statusText;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((ScalingLazyListItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(ScalingLazyListItemScope itemScope, Composer composer, int changed) {
        // A null item scope throws before anything is composed.
        KotlinIntrinsics.checkNotNullParameter(itemScope, "$this$item");
        // Example: changed 16 masks with 81 to 16, so a skipping composer jumps to the group end;
        // changed 0 masks to 0 and the item is drawn.
        if ((changed & 81) != 16 || !composer.getSkipping()) {
            BiasAlignment alignment = Alignment.Companion.Center;
            Modifier.Companion modifier = Modifier.Companion.INSTANCE;
            // The spacing of 6 goes both to the outer modifier from d_2.e and to the progress
            // indicator's modifier.
            float spacing = 6;
            Modifier paddedModifier = androidx.compose.foundation.layout.d_2.e(modifier, spacing);
            composer.startReplaceableGroup(287598285);
            Consumer2<Unit> onClick = this.onClick;
            boolean changed2 = composer.changedInstance(onClick);
            Object it = composer.rememberedValue();
            // A ClickAction is rebuilt only when onClick's instance changes or nothing is stored
            // yet; otherwise the remembered one is reused.
            if (changed2 || it == Composer.Companion.Empty) {
                it = new ClickAction(onClick);
                composer.updateRememberedValue(it);
            }
            Consumer2 consumer2 = (Consumer2) it;
            composer.endReplaceableGroup();
            g2_2$a inspectorInfo = g2_2.a_5;
            // The ClickableElement is wrapped in a ComposedModifier and chained after the spaced
            // modifier, so the Box's modifier carries both the spacing and the click handler.
            ClickableElement clickable = new ClickableElement(true, null, null, consumer2);
            Modifier clickableModifier = paddedModifier.then(new ComposedModifier(clickable));
            ScalingLazyListState scrollState = this.scrollState;

            // Box holding the status column
            composer.startReplaceableGroup(733328855);
            MeasurePolicy boxMeasurePolicy = BoxLayout.rememberBoxMeasurePolicy(alignment, false, composer);
            composer.startReplaceableGroup(-1323940314);
            int compositeKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap dispatcher = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion.getClass();
            // This node factory is also used for the column's node below.
            e_2$a factory = ComposeUiNode.Companion.Constructor;
            ComposableLambda materialize = LayoutMaterializer.materializerOf(clickableModifier);
            // Each node is emitted only if the applier is an Applier; otherwise c0_2.m() is called
            // and the method does not return normally.
            if (!(composer.getApplier() instanceof Applier)) {
                c0_2.m();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            MeasurePolicySetter setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy;
            Updater.set(composer, boxMeasurePolicy, setMeasurePolicy);
            LocalMapSetter setLocalMap = ComposeUiNode.Companion.SetResolvedCompositionLocals;
            Updater.set(composer, dispatcher, setLocalMap);
            CompositeKeyHashSetter setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash;
            // The compound key hash is written only on insertion or when it differs from the
            // remembered value.
            if (composer.getInserting() || !KotlinIntrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                CompositeKeyHashes.update(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
            }
            materialize.invoke(new SkippableUpdater<>(composer), composer, 0);
            // Group 2058660585 wraps the Box content and must be ended before the Box node, as the
            // closing sequence below shows.
            composer.startReplaceableGroup(2058660585);

            // Scrollable column with the status text and progress indicator
            Arrangement.Vertical arrangement = Arrangement.Top;
            BiasAlignment.Horizontal horizontalAlignment = Alignment.Companion.CenterHorizontally;
            // a_2.b receives the plain Modifier, the shared scroll state and Vertical orientation,
            // which ties the column's modifier to the same state the lazy column uses.
            Modifier scrollableModifier = androidx.compose.foundation.gestures.a_2.b(modifier, scrollState, Orientation.Vertical, null, true, false, null, null);
            composer.startReplaceableGroup(-483455358);
            MeasurePolicy columnMeasurePolicy = ColumnLayout.columnMeasurePolicy(arrangement, horizontalAlignment, composer);
            composer.startReplaceableGroup(-1323940314);
            int compositeKeyHash2 = composer.getCompoundKeyHash();
            CompositionLocalMap dispatcher2 = composer.getCurrentCompositionLocalMap();
            ComposableLambda materialize2 = LayoutMaterializer.materializerOf(scrollableModifier);
            if (!(composer.getApplier() instanceof Applier)) {
                c0_2.m();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, columnMeasurePolicy, setMeasurePolicy);
            Updater.set(composer, dispatcher2, setLocalMap);
            if (composer.getInserting() || !KotlinIntrinsics.areEqual(composer.rememberedValue(), compositeKeyHash2)) {
                CompositeKeyHashes.update(compositeKeyHash2, composer, compositeKeyHash2, setCompositeKeyHash);
            }
            materialize2.invoke(new SkippableUpdater<>(composer), composer, 0);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(-622740372);
            // A null statusText falls back to the text obtained for R.string.verifying; any other
            // string is shown as given.
            String statusText = this.statusText;
            String text;
            if (statusText == null) {
                text = com.google.android.gms.internal.measurement.o_2.k(com.evvelix.enterprise.vaultenterprise.R.string.verifying,
                        composer);
            } else {
                text = statusText;
            }
            composer.endReplaceableGroup();
            // The value passed through q_2.m is 14 for texts under 50 characters and 12 otherwise:
            // a 49-character status gets 14, a 50-character one 12.
            TextKt.Text(text, null, 0L, androidx.emoji2.text.q_2.m(text.length() < 50 ? 14 : 12), null, null, null, 0L, null,
                    new TextAlign(3), 0L, 3, false, 0, 0, null, null, composer, 0, 48, 128502);
            composer.startReplaceableGroup(831391968);
            // The progress indicator shows only while the default verifying text is displayed.
            if (statusText == null || KotlinIntrinsics.areEqual(statusText,
                    com.google.android.gms.internal.measurement.o_2.k(com.evvelix.enterprise.vaultenterprise.R.string.verifying,
                    composer))) {
                MaterialTheme.a.getClass();
                // Both indicator colours are read from the theme on each pass: the first from
                // MaterialTheme.a(composer).c, the second from b() copied with 0.1F.
                long primary = ((Color) MaterialTheme.a(composer).c.getValue()).value;
                long track = Color.copy(MaterialTheme.a(composer).b(), 0.1F);
                ProgressIndicatorKt.CircularProgressIndicator(androidx.compose.foundation.layout.d_2.e(modifier, spacing), 0.0F, primary, track, 3, composer, 24582, 2);
            }
            composer.endReplaceableGroup();
            // The closing calls unwind in reverse order. First come the column content group, the
            // column node, and the column's -1323940314 and -483455358 groups. Then come the Box
            // content group, the Box node, and the Box's -1323940314 and 733328855 groups.
            // Reordering them breaks the nesting.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        } else {
            composer.skipToGroupEnd();
        }
    }
}
