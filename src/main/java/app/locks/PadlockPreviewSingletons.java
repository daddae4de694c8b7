/*
 * Holds composable bodies that draw lock UI from fixed data. The timeText field wraps
 * PadlockPreviewContent in a ComposableLambda. ScreenPreviewContent and IconPreviewContent repeat
 * the PositionIndicator and TimeText bodies of ComposableSingletons. PadlockStatePreviewContent
 * lays out a column holding one LockChip built from a hard-coded LockState and DeviceInfo, with
 * NoOpAction as its click handler. Every body follows one rule: it draws unless the changed flags
 * masked with 11 equal 2 and the composer is skipping, in which case it skips to the group end.
 */
package app.locks;

import androidx.activity.c0_2;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.node.e_2$a;

import app.composable.ComposableLambda;
import app.core.Unit;
import app.devices.DeviceInfo;
import app.functions.Function2;
import app.helpers.CompositeKeyHashes;
import app.internal.KotlinIntrinsics;
import app.internal.Lambda;
import app.layout.Arrangement;
import app.layout.ColumnLayout;
import app.measure.LayoutMaterializer;
import app.measure.MeasurePolicy;
import app.model.LockType;
import app.node.ComposeUiNode;
import app.node.CompositeKeyHashSetter;
import app.pager.FontDnsHelper;
import app.runtime.Applier;
import app.runtime.Composer;
import app.runtime.CompositionLocalMap;
import app.runtime.SkippableUpdater;
import app.runtime.Updater;
import app.typography.PositionIndicatorKt;
import app.typography.TimeTextKt;
import app.ui.Alignment;
import app.ui.BiasAlignment;

import com.evvelix.mlbluetoothsdk.lockstate.LockState;
import com.evvelix.mlbluetoothsdk.lockstate.MechanismState;
import com.evvelix.mlbluetoothsdk.lockstate.Visibility;

public final class PadlockPreviewSingletons {
    public static final ComposableLambda timeText = new ComposableLambda(1107034158, PadlockPreviewContent.INSTANCE, false);

    public static final class PadlockPreviewContent extends Lambda implements Function2 {
        public static final PadlockPreviewContent INSTANCE = new PadlockPreviewContent(2);

        public PadlockPreviewContent(int arity) {
            super(arity);
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int i) {
            // Example: flags 3 mask to 3, not 2, so TimeText is drawn even when the composer is
            // skipping.
            if ((i & 11) != 2 || !composer.getSkipping()) {
                TimeTextKt.TimeText(null, null, null, null, null, null, null, null, null, null, composer, 0, 1023);
            } else {
                composer.skipToGroupEnd();
            }
        }
    }

    public static final class ScreenPreviewContent extends Lambda implements Function2 {
        public static final ScreenPreviewContent INSTANCE = new ScreenPreviewContent(2);

        public ScreenPreviewContent(int arity) {
            super(arity);
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int i) {
            if ((i & 11) != 2 || !composer.getSkipping()) {
                PositionIndicatorKt.PositionIndicator(FontDnsHelper.rememberDefaultState(composer), null, false, null, null, null, composer, 0, 62);
            } else {
                composer.skipToGroupEnd();
            }
        }
    }

    public static final class IconPreviewContent extends Lambda implements Function2 {
        public static final IconPreviewContent INSTANCE = new IconPreviewContent(2);

        public IconPreviewContent(int arity) {
            super(arity);
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int i) {
            if ((i & 11) != 2 || !composer.getSkipping()) {
                TimeTextKt.TimeText(null, null, null, null, null, null, null, null, null, null, composer, 0, 1023);
            } else {
                composer.skipToGroupEnd();
            }
        }
    }

    public static final class PadlockStatePreviewContent extends Lambda implements Function2 {
        public static final PadlockStatePreviewContent INSTANCE = new PadlockStatePreviewContent(2);

        public PadlockStatePreviewContent(int arity) {
            super(arity);
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int i) {
            if ((i & 11) != 2 || !composer.getSkipping()) {
                // The column gets e_2.c as its modifier, Top arrangement and CenterHorizontally
                // alignment; these feed the measure policy and the materializer below.
                FillElement fillMaxSize = androidx.compose.foundation.layout.e_2.c;
                BiasAlignment.Horizontal horizontalAlignment = Alignment.Companion.CenterHorizontally;
                Arrangement.Vertical arrangement = Arrangement.Top;
                // Groups opened from here close in reverse order at the end of the body:
                // 2058660585, then the node, then -1323940314, then -483455358. Reordering or
                // dropping an end call leaves the composer's groups unbalanced.
                composer.startReplaceableGroup(-483455358);
                // The measure policy is computed before the node exists so that Updater.set can
                // apply it once the node is created or reused.
                MeasurePolicy measurePolicy = ColumnLayout.columnMeasurePolicy(arrangement, horizontalAlignment, composer);
                composer.startReplaceableGroup(-1323940314);
                // Both the key hash and the composition-local map are read before
                // startReusableNode and applied to the node after it is created or reused.
                int compositeKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap dispatcher = composer.getCurrentCompositionLocalMap();
                ComposeUiNode.Companion.getClass();
                e_2$a factory = ComposeUiNode.Companion.Constructor;
                ComposableLambda materialize = LayoutMaterializer.materializerOf(fillMaxSize);
                // The node is only emitted when the composer's applier is an Applier; otherwise
                // c0_2.m() is called and the method never returns normally.
                if (!(composer.getApplier() instanceof Applier)) {
                    c0_2.m();
                    throw null;
                }
                composer.startReusableNode();
                // When inserting, a new node is built from the ComposeUiNode constructor factory;
                // on later passes the existing node is reused.
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy);
                Updater.set(composer, dispatcher, ComposeUiNode.Companion.SetResolvedCompositionLocals);
                CompositeKeyHashSetter setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash;
                // The key hash is written only when inserting or when the remembered value differs
                // from it. Example: a reused node whose remembered value equals the hash skips the
                // update.
                if (composer.getInserting() || !KotlinIntrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                    CompositeKeyHashes.update(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
                }
                // The modifier materializer runs only after the node's properties are set,
                // receiving a SkippableUpdater over this composer.
                materialize.invoke(new SkippableUpdater<>(composer), composer, 0);
                composer.startReplaceableGroup(2058660585);
                // The chip state is fixed: Visible, first mechanism Locked, second Unknown, and
                // all three boolean flags false.
                LockState state = new LockState(Visibility.Visible, MechanismState.Locked.INSTANCE,
                        MechanismState.Unknown.INSTANCE, false, false, false);
                // The first DeviceInfo string, ABC234, is repeated as the fourth LockChip
                // argument, and 3654 is passed as the changed value.
                DeviceInfo device = new DeviceInfo("ABC234", "Fence Padlock", LockType.INDOOR_PADLOCK, 1532);
                LocksListComposablesKt.LockChip(NoOpAction.INSTANCE, state, device, "ABC234", composer, 3654);
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            } else {
                composer.skipToGroupEnd();
            }
        }
    }
}
