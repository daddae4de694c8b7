/*
 * Asks for the permissions a wearable Bluetooth flow needs and reports through a callback whether
 * they are all granted. WearableBluetoothPermissionsRequester picks Bluetooth scan and connect on
 * API 31 and above, or coarse and fine location below it. It keeps three remembered flags: main
 * result received, location result received, and first prompt. Depending on the permission state
 * it auto-launches the request, shows PermissionDeniedMessage, or, on API 31+ after a grant, hands
 * a second location state to AndroidTwelveLocationRequester. That function either launches the
 * location request or defers to PermissionRationale, which re-asks once and clears the
 * first-prompt flag through onDismiss.
 */
package app.locks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.lifecycle.LifecycleOwner;

import com.google.accompanist.permissions.MultiplePermissionsState;
import com.google.accompanist.permissions.MultiplePermissionsStateKt;
import com.google.accompanist.permissions.PermissionState;
import com.google.accompanist.permissions.PermissionStatus;
import com.evvelix.enterprise.vaultenterprise.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Only static composable functions live here; all state sits in the composition as remembered
 * MutableState, so nothing is shared between separate call sites.
 */
public final class WearableBluetoothPermissionRequesterKt {
    /**
     * Looks for any granted location permission. If none is granted and a result has already come
     * back, it defers to PermissionRationale; otherwise it launches the location request from a
     * LaunchedEffect.
     */
    public static final void AndroidTwelveLocationRequester(@NotNull final MultiplePermissionsState locationPermissionState, final boolean locationResultReceived, final boolean firstPrompt, @NotNull final Function0<Unit> onDismiss, @Nullable Composer composer, final int changed) {
        int dirty;
        boolean anyGranted;
        Intrinsics.checkNotNullParameter(locationPermissionState, "locationPermissionState");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        // The restart group lets the runtime re-run only this function later through the scope
        // registered at the end.
        Composer startRestartGroup = composer.startRestartGroup(-748094322);
        // Each parameter owns three bits of the change flags, with bit 0 reserved for forcing. A
        // zero slot means the caller gave no hint, so the value is compared here: 4 in a slot
        // means changed, 2 means unchanged. For example, a new locationPermissionState gives 4 in
        // bits 1 to 3.
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(locationPermissionState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= startRestartGroup.changed(locationResultReceived) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= startRestartGroup.changed(firstPrompt) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= startRestartGroup.changedInstance(onDismiss) ? 2048 : 1024;
        }
        // Mask 5851 covers the force bit and two bits of each of the four slots. 1170 is
        // 2+16+128+1024, meaning every argument is unchanged and none is forced. Only then, and
        // only when the composer allows it, is the body skipped.
        if (!((dirty & 5851) == 1170 && startRestartGroup.getSkipping())) {
            // Stops at the first permission whose status is Granted. An empty permission list
            // leaves anyGranted false.
            Iterator<PermissionState> it = locationPermissionState.getPermissions().iterator();
            while (true) {
                if (!it.hasNext()) {
                    anyGranted = false;
                    break;
                } else if (Intrinsics.areEqual(it.next().getStatus(), PermissionStatus.Granted.INSTANCE)) {
                    anyGranted = true;
                    break;
                }
            }
            // Used as the effect key below, so the request effect restarts whenever the grant
            // state flips.
            boolean notGranted = !anyGranted;
            // Before any location result has arrived, the else branch runs instead and the request
            // is launched automatically.
            if (!anyGranted && locationResultReceived) {
                // Each branch has its own replaceable group key, so the two branches never reuse
                // each other's remembered slots.
                startRestartGroup.startReplaceableGroup(407851289);
                // Moves this call's changed bits for firstPrompt and onDismiss into PermissionRationale's slots
                PermissionRationale(locationPermissionState, firstPrompt, onDismiss, startRestartGroup, ((dirty >> 3) & 896) | (dirty & 14) | ((dirty >> 3) & 112));
                startRestartGroup.endReplaceableGroup();
            } else {
                // This branch runs both when a location permission is already granted and when
                // none is granted but no result has arrived yet.
                startRestartGroup.startReplaceableGroup(407851463);
                startRestartGroup.startReplaceableGroup(407851512);
                // A value of 4 in the first slot means a different state instance was passed. The
                // coroutine is then rebuilt so it captures the new state instead of the one
                // remembered earlier.
                boolean stateChanged = (dirty & 14) == 4;
                Object rememberedValue = startRestartGroup.rememberedValue();
                if (stateChanged || rememberedValue == Composer.Companion.getEmpty()) {
                    @DebugMetadata(c = "com.evvelix.enterprise.vaultenterprise.wearable.composable.WearableBluetoothPermissionRequesterKt$AndroidTwelveLocationRequester$1$1", f = "WearableBluetoothPermissionRequester.kt", l = {}, m = "invokeSuspend")
                    final class RequestLocationPermissions extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
                        RequestLocationPermissions(Continuation<? super RequestLocationPermissions> completion) {
                            super(2, (Continuation<Object>) (Continuation) completion);
                        }

                        @Override
                        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                            return (Continuation) new RequestLocationPermissions((Continuation) completion);
                        }

                        @Override
                        public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                            return ((RequestLocationPermissions) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
                        }

                        @Override
                        public final Object invokeSuspend(Object result) {
                            ResultKt.throwOnFailure(result);
                            locationPermissionState.launchMultiplePermissionRequest();
                            return Unit.INSTANCE;
                        }
                    }
                    // Built with a null completion to act as a template; LaunchedEffect calls
                    // create with its own continuation each time it starts.
                    rememberedValue = new RequestLocationPermissions(null);
                    startRestartGroup.updateRememberedValue(rememberedValue);
                }
                startRestartGroup.endReplaceableGroup();
                // Keyed on notGranted, the effect runs when it enters the composition and again
                // whenever notGranted changes, cancelling any earlier run.
                EffectsKt.LaunchedEffect(Boolean.valueOf(notGranted), (Function2) rememberedValue, startRestartGroup, 8);
                startRestartGroup.endReplaceableGroup();
            }
        } else {
            // Leaves the output from the previous composition in place because nothing it depends
            // on changed.
            startRestartGroup.skipToGroupEnd();
        }
        // The scope is null when the body read no snapshot state. Otherwise it re-invokes this
        // function with the same arguments; changed|1 sets the force bit so the rerun is not
        // skipped.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer nextComposer, Integer num) {
                    invoke(nextComposer, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(@Nullable Composer nextComposer, int unused) {
                    WearableBluetoothPermissionRequesterKt.AndroidTwelveLocationRequester(locationPermissionState, locationResultReceived, firstPrompt, onDismiss, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            });
        }
    }

    /**
     * Shows a status screen with a header chosen by API level. Its action either repeats the
     * request (canRequest true) or opens this app's system settings page, where the user can grant
     * the permission by hand.
     */
    public static final void PermissionDeniedMessage(@NotNull final MultiplePermissionsState permissionsState, final boolean canRequest, @Nullable Composer composer, final int changed) {
        int dirty;
        int headerRes;
        Intrinsics.checkNotNullParameter(permissionsState, "permissionsState");
        Composer startRestartGroup = composer.startRestartGroup(-219543141);
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(permissionsState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= startRestartGroup.changed(canRequest) ? 32 : 16;
        }
        // Mask 91 covers the force bit and both parameter slots; 18 is 2+16, meaning both
        // arguments are unchanged.
        if (!((dirty & 91) == 18 && startRestartGroup.getSkipping())) {
            startRestartGroup.startReplaceableGroup(-1493375443);
            // This is remembered with no key, so shouldShowRationale is read only on first
            // composition. Later changes to it never hide or show the screen.
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = SnapshotStateKt.mutableStateOf(Boolean.valueOf(permissionsState.getShouldShowRationale()), SnapshotStateKt.structuralEqualityPolicy());
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            MutableState mutableState = (MutableState) rememberedValue;
            startRestartGroup.endReplaceableGroup();
            final Context context = (Context) startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Separate group keys per branch keep the stringResource slot distinct for each API
            // level.
            if (Build.VERSION.SDK_INT >= 31) {
                startRestartGroup.startReplaceableGroup(-1493375176);
                headerRes = R.string.nearby_devices_permission_denied_header;
            } else {
                startRestartGroup.startReplaceableGroup(-1493375264);
                headerRes = R.string.permission_denied_precise_location_header;
            }
            final String stringResource = StringResources_androidKt.stringResource(headerRes, startRestartGroup, 0);
            startRestartGroup.endReplaceableGroup();
            // When the remembered flag is false, nothing is emitted.
            if (((Boolean) mutableState.getValue()).booleanValue()) {
                ui.WearScreensKt.StatusScreen(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        invoke2();
                        return Unit.INSTANCE;
                    }

                    // Runs on the screen's action.
                    public final void invoke2() {
                        // When canRequest is false the system dialog may no longer appear, so the
                        // user is sent to settings instead.
                        if (canRequest) {
                            permissionsState.launchMultiplePermissionRequest();
                            return;
                        }
                        // The application details settings action with a package URI opens the
                        // settings page for exactly that package.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The package name is a fixed literal, so it must match the installed
                        // application id or a different app's page opens.
                        intent.setData(Uri.parse("package:com.evvelix.enterprise.vaultenterprise"));
                        // Uses the Context from LocalContext captured at composition time.
                        context.startActivity(intent);
                    }
                }, stringResource, startRestartGroup, 0);
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer nextComposer, Integer num) {
                    invoke(nextComposer, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(@Nullable Composer nextComposer, int unused) {
                    WearableBluetoothPermissionRequesterKt.PermissionDeniedMessage(permissionsState, canRequest, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            });
        }
    }

    /**
     * Repeats the location request when the system reports that a rationale is due and the first
     * prompt has not yet been dismissed.
     */
    public static final void PermissionRationale(@NotNull final MultiplePermissionsState locationPermissionsState, final boolean firstPrompt, @NotNull final Function0<Unit> onDismiss, @Nullable Composer composer, final int changed) {
        // The body runs directly during composition, not inside an effect, so it acts on every
        // composition in which both conditions hold.
        int dirty;
        Intrinsics.checkNotNullParameter(locationPermissionsState, "locationPermissionsState");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Composer startRestartGroup = composer.startRestartGroup(1901091415);
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(locationPermissionsState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= startRestartGroup.changed(firstPrompt) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= startRestartGroup.changedInstance(onDismiss) ? 256 : 128;
        }
        // Mask 731 covers the force bit and three slots; 146 is 2+16+128, meaning all three
        // arguments are unchanged.
        if (!((dirty & 731) == 146 && startRestartGroup.getSkipping())) {
            // onDismiss runs before the request. In WearableBluetoothPermissionsRequester it sets
            // the first-prompt flag to false, so the next composition passes firstPrompt false and
            // the request is not fired again.
            if (locationPermissionsState.getShouldShowRationale() && firstPrompt) {
                onDismiss.invoke();
                locationPermissionsState.launchMultiplePermissionRequest();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer nextComposer, Integer num) {
                    invoke(nextComposer, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(@Nullable Composer nextComposer, int unused) {
                    WearableBluetoothPermissionRequesterKt.PermissionRationale(locationPermissionsState, firstPrompt, onDismiss, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            });
        }
    }

    /**
     * Entry point. It reports true or false through onPermissionStateChanged and drives the
     * request, denial, and location follow-up flows from remembered flags.
     */
    public static final void WearableBluetoothPermissionsRequester(@NotNull final Function1<? super Boolean, Unit> onPermissionStateChanged, @Nullable Composer composer, final int changed) {
        int dirty;
        Intrinsics.checkNotNullParameter(onPermissionStateChanged, "onPermissionStateChanged");
        Composer startRestartGroup = composer.startRestartGroup(712506338);
        // The callback is compared by instance identity, so a new lambda on each caller
        // composition counts as changed.
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changedInstance(onPermissionStateChanged) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Mask 11 covers the force bit and the single slot; 2 means the callback is unchanged.
        if (!((dirty & 11) == 2 && startRestartGroup.getSkipping())) {
            // This flag records that a result for the main request has arrived. It starts false
            // and only the callback remembered below sets it.
            startRestartGroup.startReplaceableGroup(648759738);
            Object rememberedValue = startRestartGroup.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            final MutableState mutableState = (MutableState) rememberedValue;
            startRestartGroup.endReplaceableGroup();
            // This flag records that a result for the location request has arrived and is passed
            // on as locationResultReceived.
            startRestartGroup.startReplaceableGroup(648759811);
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            final MutableState mutableState2 = (MutableState) rememberedValue2;
            startRestartGroup.endReplaceableGroup();
            // The first-prompt flag starts true and is cleared by the onDismiss lambda given to
            // AndroidTwelveLocationRequester.
            startRestartGroup.startReplaceableGroup(648759881);
            Object rememberedValue3 = startRestartGroup.rememberedValue();
            if (rememberedValue3 == companion.getEmpty()) {
                rememberedValue3 = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
                startRestartGroup.updateRememberedValue(rememberedValue3);
            }
            final MutableState mutableState3 = (MutableState) rememberedValue3;
            startRestartGroup.endReplaceableGroup();
            // API 31 and above ask for Bluetooth scan and connect; older versions ask for coarse
            // and fine location.
            List listOf = Build.VERSION.SDK_INT < 31 ? CollectionsKt.listOf((Object[]) new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}) : CollectionsKt.listOf((Object[]) new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"});
            startRestartGroup.startReplaceableGroup(648760019);
            Object rememberedValue4 = startRestartGroup.rememberedValue();
            if (rememberedValue4 == companion.getEmpty()) {
                // Remembered without a key, so the same callback instance survives recompositions.
                // It ignores the per-permission map and only notes that a result arrived.
                rememberedValue4 = new Function1<Map<String, ? extends Boolean>, Unit>() {
                    @Override
                    public Unit invoke(Map<String, ? extends Boolean> map) {
                        invoke2(map);
                        return Unit.INSTANCE;
                    }

                    public final void invoke2(@NotNull Map<String, ? extends Boolean> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        mutableState.setValue(Boolean.TRUE);
                    }
                };
                startRestartGroup.updateRememberedValue(rememberedValue4);
            }
            startRestartGroup.endReplaceableGroup();
            // The list is rebuilt on each composition, but its contents depend only on the API
            // level, so they stay the same.
            final MultiplePermissionsState multiplePermissionsState = MultiplePermissionsStateKt.rememberMultiplePermissionsState(listOf, (Function1) rememberedValue4, startRestartGroup, 8, 0);
            // This second state always covers location. It is used only in the API 31+ follow-up
            // after the main permissions are granted.
            List listOf2 = CollectionsKt.listOf((Object[]) new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
            startRestartGroup.startReplaceableGroup(648760198);
            Object rememberedValue5 = startRestartGroup.rememberedValue();
            if (rememberedValue5 == companion.getEmpty()) {
                rememberedValue5 = new Function1<Map<String, ? extends Boolean>, Unit>() {
                    @Override
                    public Unit invoke(Map<String, ? extends Boolean> map) {
                        invoke2(map);
                        return Unit.INSTANCE;
                    }

                    public final void invoke2(@NotNull Map<String, ? extends Boolean> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        mutableState2.setValue(Boolean.TRUE);
                    }
                };
                startRestartGroup.updateRememberedValue(rememberedValue5);
            }
            startRestartGroup.endReplaceableGroup();
            final MultiplePermissionsState multiplePermissionsState2 = MultiplePermissionsStateKt.rememberMultiplePermissionsState(listOf2, (Function1) rememberedValue5, startRestartGroup, 8, 0);
            // The branches are checked in order: all granted, then rationale due, then no result
            // yet (auto-request), then denied without rationale (settings). For example, one
            // denial gives a rationale and a retry button; a second, permanent denial leaves the
            // main-result flag true and leads to settings.
            if (multiplePermissionsState.getAllPermissionsGranted()) {
                startRestartGroup.startReplaceableGroup(648760334);
                // This is called on every composition that reaches this branch, not only when the
                // state changes, so the callback must tolerate repeated calls with the same value.
                onPermissionStateChanged.invoke(Boolean.TRUE);
                // The follow-up runs only when a main result arrived while this composition was
                // live. Permissions granted before this screen leave the flag false, so the
                // location request is skipped.
                if (Build.VERSION.SDK_INT >= 31 && ((Boolean) mutableState.getValue()).booleanValue()) {
                    boolean booleanValue = ((Boolean) mutableState2.getValue()).booleanValue();
                    boolean booleanValue2 = ((Boolean) mutableState3.getValue()).booleanValue();
                    startRestartGroup.startReplaceableGroup(648760700);
                    Object rememberedValue6 = startRestartGroup.rememberedValue();
                    if (rememberedValue6 == companion.getEmpty()) {
                        // Remembered once; clearing the first-prompt flag lets PermissionRationale
                        // re-ask at most once.
                        rememberedValue6 = new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                invoke2();
                                return Unit.INSTANCE;
                            }

                            public final void invoke2() {
                                mutableState3.setValue(Boolean.FALSE);
                            }
                        };
                        startRestartGroup.updateRememberedValue(rememberedValue6);
                    }
                    startRestartGroup.endReplaceableGroup();
                    // 3072 puts 3 in the onDismiss slot (3072 >> 10 = 3), marking it as never
                    // changing, so the callee skips comparing it.
                    AndroidTwelveLocationRequester(multiplePermissionsState2, booleanValue, booleanValue2, (Function0) rememberedValue6, startRestartGroup, 3072);
                }
                startRestartGroup.endReplaceableGroup();
            } else if (multiplePermissionsState.getShouldShowRationale()) {
                startRestartGroup.startReplaceableGroup(648760861);
                onPermissionStateChanged.invoke(Boolean.FALSE);
                // 48 puts 3 in the canRequest slot (48 >> 4 = 3), marking the literal true as
                // unchanging.
                PermissionDeniedMessage(multiplePermissionsState, true, startRestartGroup, 48);
                startRestartGroup.endReplaceableGroup();
            } else if (!((Boolean) mutableState.getValue()).booleanValue()) {
                startRestartGroup.startReplaceableGroup(648761091);
                // The lifecycle owner is the effect key, so the request restarts only if the owner
                // changes.
                LifecycleOwner lifecycleOwner = (LifecycleOwner) startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
                startRestartGroup.startReplaceableGroup(648761188);
                // A different state instance rebuilds the coroutine so it launches the request on
                // the current state.
                boolean stateChanged = startRestartGroup.changed(multiplePermissionsState);
                Object rememberedValue7 = startRestartGroup.rememberedValue();
                if (stateChanged || rememberedValue7 == companion.getEmpty()) {
                    @DebugMetadata(c = "com.evvelix.enterprise.vaultenterprise.wearable.composable.WearableBluetoothPermissionRequesterKt$WearableBluetoothPermissionsRequester$2$1", f = "WearableBluetoothPermissionRequester.kt", l = {}, m = "invokeSuspend")
                    final class RequestPermissions extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
                        RequestPermissions(Continuation<? super RequestPermissions> completion) {
                            super(2, (Continuation<Object>) (Continuation) completion);
                        }

                        @Override
                        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                            return (Continuation) new RequestPermissions((Continuation) completion);
                        }

                        @Override
                        public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                            return ((RequestPermissions) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
                        }

                        @Override
                        public final Object invokeSuspend(Object result) {
                            ResultKt.throwOnFailure(result);
                            // The result comes back through the callback remembered above, which
                            // sets the main-result flag and moves the next composition out of this
                            // branch.
                            multiplePermissionsState.launchMultiplePermissionRequest();
                            return Unit.INSTANCE;
                        }
                    }
                    rememberedValue7 = new RequestPermissions(null);
                    startRestartGroup.updateRememberedValue(rememberedValue7);
                }
                startRestartGroup.endReplaceableGroup();
                // 0 passes no change hints for the effect's arguments.
                EffectsKt.LaunchedEffect(lifecycleOwner, (Function2) rememberedValue7, startRestartGroup, 0);
                startRestartGroup.endReplaceableGroup();
            } else {
                startRestartGroup.startReplaceableGroup(648761306);
                // A result has arrived but no rationale is due, so the message offers the settings
                // page instead of another request.
                PermissionDeniedMessage(multiplePermissionsState, false, startRestartGroup, 48);
                startRestartGroup.endReplaceableGroup();
            }
        } else {
            // Leaves the previous output in place because the callback is unchanged and nothing
            // forced a rerun.
            startRestartGroup.skipToGroupEnd();
        }
        // Same as the other restart scopes: the function is re-invoked with the same callback and
        // the force bit set.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer nextComposer, Integer num) {
                    invoke(nextComposer, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(@Nullable Composer nextComposer, int unused) {
                    WearableBluetoothPermissionRequesterKt.WearableBluetoothPermissionsRequester(onPermissionStateChanged, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            });
        }
    }
}
