/*
 * Builds the lock list UI and its chips. LocksListComposable keeps a map from device id to
 * LockState across passes, refreshes it from the product provider through LocksListEffect, and
 * wraps LocksContent and LocksScreen in AppTheme with one shared scroll state; LockItem rows then
 * call LockChip for each mapped product. LockChip picks the chip colour and label text from the
 * primary mechanism state and from whether the device is a deadbolt, and forwards clicks to the
 * given onClick. Both composables register a Restart that calls them again with the same
 * arguments.
 */
package app.locks;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.node.e_2$a;
import androidx.compose.ui.platform.u0_2;

import app.devices.DeviceInfo;

import app.scan.ScanUiState;

import app.theme.LockColor;
import app.theme.ThemeKt;

import app.types.LockType;

import app.dispatch.f0_2;

import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.lockstate.LockState;
import com.evvelix.mlbluetoothsdk.lockstate.MechanismState;

import g0.b2_2;
import g0.j_2$a_2$a;
import g0.l0_2;
import g0.l3_2;
import g0.p3_2;
import g0.s2_2;
import g0.u1_2;

import app.pager.g0_2;
import app.pager.i0_2;

import app.typography.j0_2;

import j1.d0_2;
import j1.t_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import l1.e_2$a_2$a;

import q0.w_2;

import r9.q_2;

import w.g1_2;
import w.z0_2;

import y0.c0_2;

public final class LocksListComposablesKt {

    /**
     * state supplies the value handed to l0_2.d together with the effect; getProducts is read by
     * the effect and again by every row; locks maps device ids to the details shown on chips and
     * may lack entries.
     */
    public static final void LocksListComposable(l3_2<ScanUiState> state, r9.a_2<? extends List<? extends MLProduct>> getProducts, Map<String, DeviceInfo> locks, g0.j_2 composer, int changed) {
        s9.j_2.f(state, "state");
        s9.j_2.f(getProducts, "getProducts");
        s9.j_2.f(locks, "locks");
        g0.k_2 composerImpl = composer.s(372527293);
        composerImpl.f(-220214665);
        // The map is created only when the stored value is the empty marker, and is then stored
        // with u(), so later passes reuse the same map and the entries the effect wrote.
        Object remembered = composerImpl.h();
        j_2$a_2$a empty = g0.j_2.a_2.a;
        if (remembered == empty) {
            remembered = new w_2();
            composerImpl.u(remembered);
        }
        final w_2 states = (w_2) remembered;
        composerImpl.T(false);
        Object item = state.getValue();
        composerImpl.f(-220214568);
        int i = (changed & 112) ^ 48;
        boolean productsChanged = (i > 32 && composerImpl.l(getProducts)) || (changed & 48) == 32;
        Object rememberedEffect = composerImpl.h();
        // A new LocksListEffect is built when productsChanged holds or none was stored yet;
        // otherwise the stored effect, still holding the provider it was built with, is reused.
        if (productsChanged || rememberedEffect == empty) {
            // Mirrors the lock states of the visible products into the map and drops the hidden ones.
            @l9.e_2(c = "com.evvelix.enterprise.vaultenterprise.wearable.composable.LockListComposablesKt$LocksListComposable$1$1", f = "LockListComposables.kt", l = {}, m = "invokeSuspend")
            final class LocksListEffect extends l9.i_2 implements r9.p_2 {
                // Both fields are set at construction; c() copies them into a fresh instance, so
                // every run works on the same provider and map.
                private final r9.a_2<? extends List<? extends MLProduct>> productsProvider;
                private final w_2<String, LockState> lockStates;

                public LocksListEffect(r9.a_2<? extends List<? extends MLProduct>> productsProvider, w_2<String, LockState> lockStates,
                        j9.d_2<? super LocksListEffect> continuation) {
                    super(2, (j9.d_2) continuation);
                    this.productsProvider = productsProvider;
                    this.lockStates = lockStates;
                }

                @Override
                public final j9.d_2<f9.o_2> c(Object value, j9.d_2<?> continuation) {
                    return (j9.d_2<f9.o_2>) (j9.d_2) new LocksListEffect(productsProvider, lockStates, (j9.d_2) continuation);
                }

                @Override
                public final Object i(Object scope, Object continuation) {
                    // Builds a fresh instance through c() and runs its body at once with the unit
                    // value; the scope argument is only cast.
                    return ((LocksListEffect) (Object) c((f0_2) scope, (j9.d_2) continuation)).p(f9.o_2.a);
                }

                @Override
                public final Object p(Object result) {
                    k9.a_2 suspended = k9.a_2.COROUTINE_SUSPENDED;
                    f9.k_2.b(result);
                    // Products are split in one pass by state().isVisible(), and each group keeps
                    // the list order.
                    Iterable<MLProduct> products = (Iterable<MLProduct>) productsProvider.a();
                    List<MLProduct> visible = new ArrayList<>();
                    List<MLProduct> hidden = new ArrayList<>();
                    for (MLProduct product : products) {
                        if (product.state().isVisible()) {
                            visible.add(product);
                            continue;
                        }
                        hidden.add(product);
                    }
                    // Visible products overwrite their entry, so when two visible products share a
                    // device id, the later one's state stays.
                    for (MLProduct product : visible) {
                        String deviceId = product.deviceId;
                        s9.j_2.e(deviceId, "deviceId");
                        LockState lockState = product.state();
                        s9.j_2.e(lockState, "state(...)");
                        lockStates.put(deviceId, lockState);
                    }
                    // Removals run after all puts, so an id that is both visible and hidden ends
                    // up absent; for example, [A visible, A hidden, B visible] leaves only B. Ids
                    // missing from the current list are not removed and keep their last state.
                    for (MLProduct product : hidden) {
                        lockStates.remove(product.deviceId);
                    }
                    return f9.o_2.a;
                }
            }
            // The effect captures getProducts and the remembered map and is built with a null
            // continuation.
            r9.p_2 effect = new LocksListEffect(getProducts, states, null);
            rememberedEffect = effect;
            composerImpl.u(effect);
        }
        composerImpl.T(false);
        // The effect goes to l0_2.d together with the current ScanUiState read from state.
        l0_2.d(item, (r9.p_2) rememberedEffect, composerImpl);
        // This one scroll state from i0_2.o is handed to both LocksContent and LocksScreen, so
        // both receive the same object.
        final g0_2 scrollState = i0_2.o(composerImpl);
        // Builds the themed body: i4.f0_2.a gets the LocksContent and LocksScreen lambdas plus
        // PadlockPreviewSingletons.timeText, and e() is called instead when the flag test holds
        // and w() is true.
        final class ThemedContent extends s9.k_2 implements r9.p_2 {
            public ThemedContent() {
                super(2);
            }

            @Override
            public final Object i(Object composerArg, Object changedArg) {
                g0.j_2 innerComposer = (g0.j_2) composerArg;
                if ((((Number) changedArg).intValue() & 0xb) == 2 && innerComposer.w()) {
                    innerComposer.e();
                } else {
                    i4.f0_2.a(androidx.compose.foundation.c_2.a(s0.h_2.a_2.b, y0.p_2.b, c0_2.a), null,
                            o0.b_2.b(innerComposer, 1827953580, new LocksContent(scrollState)), null,
                            PadlockPreviewSingletons.timeText,
                            o0.b_2.b(innerComposer, 746574447, new LocksScreen(scrollState, states, locks, getProducts)),
                            innerComposer, 221574, 10);
                }
                return f9.o_2.a;
            }
        }
        ThemeKt.AppTheme(o0.b_2.b(composerImpl, 2139091879, new ThemedContent()), composerImpl, 6);
        // X() may return null; a Restart is stored in scope.d only when it does not.
        b2_2 scope = composerImpl.X();
        if (scope != null) {
            final class Restart extends s9.k_2 implements r9.p_2 {
                public Restart() {
                    super(2);
                }

                @Override
                public final Object i(Object composerArg, Object changedArg) {
                    g0.j_2 innerComposer = (g0.j_2) composerArg;
                    ((Number) changedArg).intValue();
                    // Calls LocksListComposable again with the captured state, provider and map,
                    // passing changed | 1 through c8.c_2.c; the changedArg value is read and
                    // dropped.
                    int updatedChanged = c8.c_2.c(changed | 1);
                    LocksListComposable(state, getProducts, locks, innerComposer, updatedChanged);
                    return f9.o_2.a;
                }
            }
            scope.d = new Restart();
        }
    }

    /**
     * Renders one chip for a product; device may be null, and the label then falls back to the raw
     * id and an unknown-device string.
     */
    public static final void LockChip(r9.a_2<f9.o_2> onClick, LockState lockState, DeviceInfo device, String deviceId, g0.j_2 composer, int changed) {
        s9.j_2.f(onClick, "onClick");
        s9.j_2.f(lockState, "lockState");
        s9.j_2.f(deviceId, "deviceId");
        g0.k_2 composerImpl = composer.s(-841238288);
        z0_2 contentPadding = i4.c_2.a;
        // Colour follows the primary state: Locked and PendingUnlock give BlueLocked, Open and
        // OpenLocked give OrangeOpen, PendingRelock and Unlocked give GreenUnlocked, and Unknown
        // gives GreyUnknown.
        MechanismState primary = lockState.getPrimary();
        LockColor lockColor;
        if (s9.j_2.a(primary, MechanismState.Locked.INSTANCE)) {
            lockColor = LockColor.BlueLocked;
        } else if (s9.j_2.a(primary, MechanismState.Open.INSTANCE)) {
            lockColor = LockColor.OrangeOpen;
        } else if (s9.j_2.a(primary, MechanismState.OpenLocked.INSTANCE)) {
            lockColor = LockColor.OrangeOpen;
        } else if (s9.j_2.a(primary, MechanismState.PendingRelock.INSTANCE)) {
            lockColor = LockColor.GreenUnlocked;
        } else if (s9.j_2.a(primary, MechanismState.PendingUnlock.INSTANCE)) {
            lockColor = LockColor.BlueLocked;
        } else if (s9.j_2.a(primary, MechanismState.Unknown.INSTANCE)) {
            lockColor = LockColor.GreyUnknown;
        } else {
            // Any state that is not one of the six singletons above and not an Unlocked instance
            // throws f9.g_2, so a new MechanismState needs a branch here and in the label below.
            if (!(primary instanceof MechanismState.Unlocked)) {
                throw new f9.g_2();
            }
            lockColor = LockColor.GreenUnlocked;
        }
        // Only the first colour argument comes from lockColor; the others are passed as 0L.
        i4.l_2 chipColors = i4.c_2.a(lockColor.color, 0L, 0L, 0L, 0L, 0L, 0L, composerImpl, 0, 254);
        s0.h_2 modifier = androidx.compose.foundation.layout.d_2.f(androidx.compose.foundation.layout.e_2.b(androidx.compose.foundation.layout.e_2.a,
                64), 4, 0);
        // Builds the chip's text column: the device name and status when device is known,
        // otherwise the raw id and an unknown-device line.
        final class ChipLabel extends s9.k_2 implements q_2 {
            public ChipLabel() {
                super(3);
            }

            @Override
            public final Object h(Object scopeArg, Object composerArg, Object changedArg) {
                g1_2 rowScope = (g1_2) scopeArg;
                g0.j_2 innerComposer = (g0.j_2) composerArg;
                int flags = ((Number) changedArg).intValue();
                s9.j_2.f(rowScope, "$this$Chip");
                if ((flags & 0x51) == 16 && innerComposer.w()) {
                    innerComposer.e();
                } else {
                    s0.d_2.a_2 alignment = s0.b_2.a_2.g;
                    FillElement fill = androidx.compose.foundation.layout.e_2.a;
                    String id = deviceId;
                    innerComposer.f(-483455358);
                    d0_2 measurePolicy = w.n_2.a(w.c_2.b, alignment, innerComposer);
                    innerComposer.f(-1323940314);
                    int compositeKey = innerComposer.x();
                    u1_2 localMap = innerComposer.o();
                    l1.e_2.o.getClass();
                    e_2$a nodeFactory = l1.e_2.a_2.b_4;
                    o0.a_2 skippableContent = t_2.a(fill);
                    if (!(innerComposer.C() instanceof g0.d_2)) {
                        androidx.activity.c0_2.m();
                        throw null;
                    }
                    // The node comes from nodeFactory through G() when n() is true, and p() is
                    // called otherwise; the measure policy and local map are then set through
                    // p3_2.a.
                    innerComposer.v();
                    if (innerComposer.n()) {
                        innerComposer.G(nodeFactory);
                    } else {
                        innerComposer.p();
                    }
                    p3_2.a(innerComposer, measurePolicy, l1.e_2.a_2.e);
                    p3_2.a(innerComposer, localMap, l1.e_2.a_2.d_4);
                    e_2$a_2$a setCompositeKey = l1.e_2.a_2.f;
                    // The composite key is written through d0.f_2.b when n() is true or when the
                    // stored value differs from it.
                    if (innerComposer.n() || !s9.j_2.a(innerComposer.h(), compositeKey)) {
                        d0.f_2.b(compositeKey, innerComposer, compositeKey, setCompositeKey);
                    }
                    s2_2 updater = new s2_2<>(innerComposer);
                    boolean isDeadbolt = false;
                    skippableContent.h(updater, innerComposer, 0);
                    innerComposer.f(2058660585);
                    DeviceInfo info = device;
                    if (info != null) {
                        innerComposer.f(-1169406577);
                        j0_2.b(info.getName(), null, 0L, androidx.emoji2.text.q_2.m(12), null, null, null, 0L, null,
                                new c2.h_2(3), 0L, 2, false, 1, 0, null, null, innerComposer, 3072, 3120, 120310);
                        // Only a known DEADBOLT lock type switches OpenLocked to tap_to_unlock and
                        // Unlocked to tap_to_lock, which matches the cases where ToggleLockAction
                        // sends a command.
                        if (info.getLockType() == LockType.DEADBOLT) {
                            isDeadbolt = true;
                        }
                        LockState currentState = lockState;
                        s9.j_2.f(currentState, "lockState");
                        s9.j_2.f(id, "deviceId");
                        // The f(...) call here is closed by the z() after the chain, and each
                        // branch's own f(...) is closed by its z(); any new branch must keep these
                        // pairs balanced.
                        innerComposer.f(-18127056);
                        // Status comes from the same primary state: Locked gives tap_to_unlock,
                        // Open gives status_opened, PendingRelock gives relocking and
                        // PendingUnlock gives status_unlocking; OpenLocked and Unlocked depend on
                        // isDeadbolt.
                        MechanismState currentPrimary = currentState.getPrimary();
                        String statusText;
                        if (s9.j_2.a(currentPrimary, MechanismState.Locked.INSTANCE)) {
                            innerComposer.f(1921086878);
                            statusText = com.google.android.gms.internal.measurement.o_2.k(com.evvelix.enterprise.vaultenterprise.R.string.tap_to_unlock,
                                    innerComposer);
                            innerComposer.z();
                        } else if (s9.j_2.a(currentPrimary, MechanismState.Open.INSTANCE)) {
                            innerComposer.f(1921086953);
                            statusText = com.google.android.gms.internal.measurement.o_2.k(com.evvelix.enterprise.vaultenterprise.R.string.status_opened,
                                    innerComposer);
                            innerComposer.z();
                        } else if (s9.j_2.a(currentPrimary, MechanismState.OpenLocked.INSTANCE)) {
                            innerComposer.f(1921087046);
                            if (isDeadbolt) {
                                innerComposer.f(1921087062);
                                statusText = com.google.android.gms.internal.measurement.o_2.k(com.evvelix.enterprise.vaultenterprise.R.string.tap_to_unlock,
                                        innerComposer);
                                innerComposer.z();
                            } else {
                                innerComposer.f(1921087143);
                                statusText = com.google.android.gms.internal.measurement.o_2.k(com.evvelix.enterprise.vaultenterprise.R.string.status_opened,
                                        innerComposer);
                                innerComposer.z();
                            }
                            innerComposer.z();
                        } else if (s9.j_2.a(currentPrimary, MechanismState.PendingRelock.INSTANCE)) {
                            innerComposer.f(1921087298);
                            statusText = com.google.android.gms.internal.measurement.o_2.k(com.evvelix.enterprise.vaultenterprise.R.string.relocking,
                                    innerComposer);
                            innerComposer.z();
                        } else if (s9.j_2.a(currentPrimary, MechanismState.PendingUnlock.INSTANCE)) {
                            innerComposer.f(1921087378);
                            statusText = com.google.android.gms.internal.measurement.o_2.k(com.evvelix.enterprise.vaultenterprise.R.string.status_unlocking,
                                    innerComposer);
                            innerComposer.z();
                        } else if (s9.j_2.a(currentPrimary, MechanismState.Unknown.INSTANCE)) {
                            innerComposer.f(1921087459);
                            // For Unknown, the text is info_text_bullet formatted with the device
                            // id and then the lock type's label.
                            Object[] formatArgs = {id, info.getLockType().label};
                            innerComposer.B(u0_2.a_5);
                            statusText = ((Context) innerComposer.B(u0_2.b_4)).getResources()
                                    .getString(com.evvelix.enterprise.vaultenterprise.R.string.info_text_bullet,
                                    Arrays.copyOf(formatArgs, 2));
                            innerComposer.z();
                        } else {
                            if (!(currentPrimary instanceof MechanismState.Unlocked)) {
                                // This fallback closes its group with z() before throwing, so the
                                // group calls stay paired on this path too.
                                innerComposer.f(1921079201);
                                innerComposer.z();
                                throw new f9.g_2();
                            }
                            innerComposer.f(1921087758);
                            if (isDeadbolt) {
                                innerComposer.f(1921087774);
                                statusText = com.google.android.gms.internal.measurement.o_2.k(com.evvelix.enterprise.vaultenterprise.R.string.tap_to_lock,
                                        innerComposer);
                                innerComposer.z();
                            } else {
                                innerComposer.f(1921087845);
                                // A non-deadbolt Unlocked lock shows the unlocked string formatted
                                // with the primary state's countdown() value.
                                Object[] formatArgs = {currentState.getPrimary().countdown()};
                                innerComposer.B(u0_2.a_5);
                                statusText = ((Context) innerComposer.B(u0_2.b_4)).getResources()
                                        .getString(com.evvelix.enterprise.vaultenterprise.R.string.unlocked,
                                        Arrays.copyOf(formatArgs, 1));
                                innerComposer.z();
                            }
                            innerComposer.z();
                        }
                        innerComposer.z();
                        j0_2.b(statusText, null, 0L, androidx.emoji2.text.q_2.m(14), null, null, null, 0L, null, new c2.h_2(3),
                                0L, 2, false, 1, 0, null, null, innerComposer, 3072, 3120, 120310);
                        innerComposer.z();
                    } else {
                        // With no device details, the chip shows the raw deviceId and then the
                        // unknown_device string; no status text appears, so the colour is the only
                        // sign of the state.
                        innerComposer.f(-1169405752);
                        j0_2.b(id, null, 0L, androidx.emoji2.text.q_2.m(13), null, null, null, 0L, null, new c2.h_2(3),
                                0L, 2, false, 1, 0, null, null, innerComposer, 3072, 3120, 120310);
                        j0_2.b(com.google.android.gms.internal.measurement.o_2.k(com.evvelix.enterprise.vaultenterprise.R.string.unknown_device,
                                innerComposer), null, 0L, androidx.emoji2.text.q_2.m(12), null, null, null, 0L, null,
                                new c2.h_2(3), 0L, 2, false, 1, 0, null, null, innerComposer, 3072, 3120, 120310);
                        innerComposer.z();
                    }
                    innerComposer.z();
                    innerComposer.A();
                    innerComposer.z();
                    innerComposer.z();
                }
                return f9.o_2.a;
            }
        }
        o0.a_2 label = o0.b_2.b(composerImpl, -2022385487, new ChipLabel());
        composerImpl.f(1718519916);
        // The click handler is rebuilt when clickChanged holds or none was stored; the stored
        // ClickHandler calls the onClick it captured, so reusing it keeps the earlier onClick.
        boolean clickChanged = (((changed & 0xe) ^ 6) > 4 && composerImpl.l(onClick)) || (changed & 6) == 4;
        Object rememberedClick = composerImpl.h();
        if (clickChanged || rememberedClick == g0.j_2.a_2.a) {
            final class ClickHandler extends s9.k_2 implements r9.a_2 {
                public ClickHandler() {
                    super(0);
                }

                @Override
                public final Object a() {
                    onClick.a();
                    return f9.o_2.a;
                }
            }
            rememberedClick = new ClickHandler();
            composerImpl.u(rememberedClick);
        }
        r9.a_2 clickHandler = (r9.a_2) rememberedClick;
        composerImpl.T(false);
        // The chip receives the label, the stored click handler, the modifier and chipColors.
        i4.d_2.a(label, clickHandler, modifier, null, null, chipColors, false, null, null, null, null, composerImpl, 390, 0, 2008);
        b2_2 scope = composerImpl.X();
        if (scope != null) {
            final class Restart extends s9.k_2 implements r9.p_2 {
                public Restart() {
                    super(2);
                }

                @Override
                public final Object i(Object composerArg, Object changedArg) {
                    g0.j_2 innerComposer = (g0.j_2) composerArg;
                    ((Number) changedArg).intValue();
                    // Redraws the chip with the same arguments, passing changed | 1 through
                    // c8.c_2.c.
                    LockChip(onClick, lockState, device, deviceId, innerComposer, c8.c_2.c(changed | 1));
                    return f9.o_2.a;
                }
            }
            scope.d = new Restart();
        }
    }
}
