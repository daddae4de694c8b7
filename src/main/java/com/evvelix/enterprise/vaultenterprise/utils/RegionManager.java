/*
 * Chooses between the NA and EU API clients using region strings kept in the injected
 * sharedPreferences, and fetches a region for a key when none is stored. write(String) is the
 * fetch entry point. It skips keys that already have a stored region or that earlier failed with
 * ENTITY_NOT_FOUND. Otherwise it runs fetchClient on the io scheduler, which gets a value from
 * vermClient (reused from the static cachedResult while fresh), asks vermClient for the key's
 * value and stores it under that key. read(String) looks that value up to pick a client, falls
 * back to the general region and then to NA, and reports an MLRegionNotSetError when nothing was
 * ever set. read() and MediaBrowserCompat$CustomActionResultReceiver() return strings from
 * reflectively loaded helpers chosen by the general region.
 */
package com.evvelix.enterprise.vaultenterprise.utils;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.evvelix.enterprise.api.util.MLRegionNotSetError;
import com.evvelix.enterprise.api.util.VaultEnterpriseError;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;

import com.evvelix.enterprise.api.util.ApiError;

import io.reactivex.Maybe;
import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.mixed.MaybeFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.internal.operators.observable.ObservableMaterialize;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.ZonedDateTime;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import o.ComposableSingletons$ComposeNavigatorKt$lambda_1$1;
import o.DialogNavigator$Destination;
import o.PagingDataTransforms$map$$inlined$transform$1$2$1;
import o.R$attr;
import o.SafeWindowLayoutComponentProvider$windowLayoutComponent$2;
import o.addNavigator;
import o.forFloat;
import o.inferFromValueType;
import o.onPanelClosed;
import o.parseAndPut;
import o.validateName$navigation_common_release;

public final class RegionManager {
    /**
     * Static, so one fetched result is shared by every RegionManager instance. It is written only
     * in the mapper inside fetchClient and read there to decide whether a new vermClient request
     * is needed.
     */
    private static ComposableSingletons$ComposeNavigatorKt$lambda_1$1 cachedResult;
    /**
     * Holds the single write instance built in the static initializer.
     */
    private static write marker;
    private final inferFromValueType clientEu;
    private final inferFromValueType clientNa;
    /**
     * Keys whose fetch failed with ENTITY_NOT_FOUND. write(String) adds to it from inside the
     * io-scheduled stream, while write(String) and read(String) query it from the caller's thread.
     * The synchronizedSet wrapper makes each single add or contains call atomic, and LinkedHashSet
     * keeps insertion order.
     */
    public final Set<String> IconCompatParcelizer_3;
    /**
     * Used twice per fetch: first IconCompatParcelizer produces the cached result, then read turns
     * that result plus a key into the value stored for the key.
     */
    private final parseAndPut vermClient;
    @Inject
    public SafeWindowLayoutComponentProvider$windowLayoutComponent$2 networkReceiver;
    /**
     * Not set by the constructor. Every region lookup below dereferences it, so it must be
     * injected before any of those methods run.
     */
    @Inject
    public onPanelClosed sharedPreferences;
    @Inject
    public TelemetryService telemetryService;

    /**
     * Has only a private no-arg constructor and a public byte constructor that delegates to it.
     * Code outside this class can therefore build one only through the byte overload, as the
     * static initializer does.
     */
    public static final class write {
        private write() {
        }

        public write(byte b) {
            this();
        }
    }

    /**
     * Takes the clients by qualifier name: "veMobileApiClientNA" becomes clientNa and
     * "veMobileApiClientEU" becomes clientEu. Swapping these bindings would send NA and EU keys to
     * the wrong client. The set of not-found keys starts empty on each instance.
     */
    @Inject
    public RegionManager(@Named("veMobileApiClientNA") inferFromValueType inference, @Named("veMobileApiClientEU") inferFromValueType inference2, @Named("vermClient") parseAndPut parseandput) {
        forFloat.write(inference, "");
        forFloat.write(inference2, "");
        forFloat.write(parseandput, "");
        this.clientNa = inference;
        this.clientEu = inference2;
        this.vermClient = parseandput;
        this.IconCompatParcelizer_3 = Collections.synchronizedSet(new LinkedHashSet<String>());
        // The instance passes itself to the app's component only when both the app and its
        // component are non-null. Otherwise it is returned with its @Inject fields untouched.
        VaultEnterpriseApp vaultEnterpriseApp = VaultEnterpriseApp.IconCompatParcelizer.read();
        if (vaultEnterpriseApp != null) {
            PagingDataTransforms$map$$inlined$transform$1$2$1 component = vaultEnterpriseApp.write();
            if (component != null) {
                component.RemoteActionCompatParcelizer((RegionManager) this);
            }
        }
    }

    /**
     * Returns the general region from sharedPreferences.IconCompatParcelizer() as is, mapping null
     * to "". Unlike IconCompatParcelizer(), it applies no NA default.
     */
    public final String write() {
        onPanelClosed sharedpreferences = this.sharedPreferences;
        if (sharedpreferences == null) {
            forFloat.RemoteActionCompatParcelizer("");
            sharedpreferences = null;
        }
        String region = sharedpreferences.IconCompatParcelizer();
        return region == null ? "" : region;
    }

    /**
     * Returns the general region, or "NA" when it is null or empty. For example, a stored null
     * becomes "", the check against "" then selects the else branch, and the result is "NA". A
     * stored "EU" is read a second time and returned unchanged.
     */
    public final String IconCompatParcelizer() {
        onPanelClosed sharedpreferences = this.sharedPreferences;
        if (sharedpreferences == null) {
            forFloat.RemoteActionCompatParcelizer("");
            sharedpreferences = null;
        }
        String storedRegion = sharedpreferences.IconCompatParcelizer();
        String region = storedRegion == null ? "" : storedRegion;
        if (!forFloat.IconCompatParcelizer((Object) region, (Object) "")) {
            onPanelClosed sharedpreferences2 = this.sharedPreferences;
            if (sharedpreferences2 == null) {
                forFloat.RemoteActionCompatParcelizer("");
                sharedpreferences2 = null;
            }
            String storedRegion2 = sharedpreferences2.IconCompatParcelizer();
            region = storedRegion2 == null ? "" : storedRegion2;
        } else {
            region = "NA";
        }
        return region;
    }

    /**
     * Resolves the API client for a key. It first tries the value stored for str, then the general
     * region, then NA. A null str skips the per-key lookup and goes straight to the general
     * region.
     */
    public final inferFromValueType read(String str) {
        onPanelClosed sharedpreferences;
        String region;
        if (str != null) {
            sharedpreferences = this.sharedPreferences;
            if (sharedpreferences == null) {
                forFloat.RemoteActionCompatParcelizer("");
                sharedpreferences = null;
            }
            region = sharedpreferences.MediaBrowserCompat$CustomActionResultReceiver(str);
        } else {
            region = null;
        }
        // Covers both a null key and a key with nothing stored, so a key never fetched still
        // follows the app-wide region when one exists.
        if (region == null) {
            sharedpreferences = this.sharedPreferences;
            if (sharedpreferences == null) {
                forFloat.RemoteActionCompatParcelizer("");
                sharedpreferences = null;
            }
            String defaultRegion = sharedpreferences.IconCompatParcelizer();
            if (defaultRegion == null) {
                defaultRegion = "";
            }
            region = defaultRegion;
        }
        // Any non-empty region goes to pickClient, which also maps unknown strings to the NA
        // client.
        if (!forFloat.IconCompatParcelizer((Object) region, (Object) "")) {
            return pickClient(region);
        }
        // Keys already known to be missing on the server (ENTITY_NOT_FOUND) fall back to NA
        // without a warning. Only keys never marked that way log and report.
        if (!CollectionsKt.contains((Iterable) this.IconCompatParcelizer_3, (Object) str)) {
            Log.w("RegionManager", "Warning! The region was not set.");
            if (this.telemetryService == null) {
                forFloat.RemoteActionCompatParcelizer("");
            }
            // The error is passed to a static TelemetryService method, so this call does not go
            // through the injected telemetryService field.
            TelemetryService.read((Throwable) new MLRegionNotSetError("Get client called before region was set!"));
        }
        // Last resort when both the per-key and general regions are empty.
        return pickClient("NA");
    }

    /**
     * "NA" gives clientNa and "EU" gives clientEu. Every other string, such as "XX" or "", also
     * gives clientNa.
     */
    private final inferFromValueType pickClient(String str) {
        if (forFloat.IconCompatParcelizer((Object) str, (Object) "NA")) {
            return this.clientNa;
        }
        if (forFloat.IconCompatParcelizer((Object) str, (Object) "EU")) {
            return this.clientEu;
        }
        return this.clientNa;
    }

    /**
     * Builds the stream that fetches and stores the value for key str. The freshness check and all
     * reflective calls run at assembly time, on the calling thread, before any subscribeOn
     * applies. A failure there is rethrown directly from this method and does not reach
     * subscribers as an error event.
     */
    private final Observable<String> fetchClient(String str) {
        try {
            // An absent cache counts as stale and forces a vermClient request.
            ComposableSingletons$ComposeNavigatorKt$lambda_1$1 cached = cachedResult;
            boolean isFresh;
            if (cached == null) {
                isFresh = false;
            } else {
                // The cached value is reused while its adjusted timestamp is still after the current time
                ZonedDateTime timestamp = ZonedDateTime.parse((CharSequence) cached.MediaBrowserCompat$CustomActionResultReceiver);
                // The cache is fresh only if its stored timestamp is more than two minutes in the
                // future. For example, a timestamp five minutes ahead becomes three minutes ahead
                // after the subtraction, so it is fresh. A timestamp one minute ahead becomes one
                // minute behind, so a new request is made. The field must hold text that
                // ZonedDateTime.parse accepts, or the parse error escapes through the outer catch.
                isFresh = timestamp.minusMinutes(2L)
                        .isAfter(ZonedDateTime.now());
            }
            Observable action;
            if (isFresh) {
                ComposableSingletons$ComposeNavigatorKt$lambda_1$1 current = cachedResult;
                // The fresh path emits the cached value at once and makes no vermClient request.
                action = Observable.just(current != null ? current.RemoteActionCompatParcelizer : null);
                forFloat.MediaBrowserCompat$CustomActionResultReceiver(action, "");
            } else {
                parseAndPut parseandput = this.vermClient;
                // The request values come from reflectively loaded helper classes
                Object firstHelper;
                try {
                    // Each helper class comes from
                    // DialogNavigator$Destination.IconCompatParcelizer with three arguments
                    // computed from platform calls. It is created with its no-arg constructor, and
                    // a named method is invoked on it. The two resulting strings become the
                    // request for vermClient.
                    int classIndex = 104 - (KeyEvent.getMaxKeyCode() >> 16);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    firstHelper = ((Class) DialogNavigator$Destination.IconCompatParcelizer(classIndex,
                            (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                            16 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    // Reflective invoke and newInstance wrap errors raised inside the target.
                    // Rethrowing the cause surfaces the target's own exception, and a throwable
                    // with no cause is rethrown as is. The same unwrapping follows every
                    // reflective call below.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String firstPart;
                try {
                    firstPart = (String) ((Class) DialogNavigator$Destination.IconCompatParcelizer(103
                            - TextUtils.indexOf("", '0'), (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            16 - (ViewConfiguration.getLongPressTimeout() >> 16))).getMethod("RatingCompat", null)
                            .invoke(firstHelper, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Object secondHelper;
                try {
                    secondHelper = ((Class) DialogNavigator$Destination.IconCompatParcelizer(104
                            - TextUtils.getOffsetBefore("", 0), (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                            16 - View.combineMeasuredStates(0, 0))).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String secondPart;
                try {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    secondPart = (String) ((Class) DialogNavigator$Destination.IconCompatParcelizer(105
                            - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                            64 - AndroidCharacter.getMirror('0')))
                            .getMethod("MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver",
                            null).invoke(secondHelper, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The Maybe from vermClient drives the stale path. If it completes empty, the
                // Observable built from it completes without an item, and the flatMap steps below
                // never run.
                Maybe response = parseandput.IconCompatParcelizer(new R$attr(firstPart, secondPart));
                Function mapper = (Function<ComposableSingletons$ComposeNavigatorKt$lambda_1$1, ObservableSource>) fetched -> {
                    forFloat.write(fetched, "");
                    // Replaces the shared cache only when a result actually arrives, so a failed
                    // request leaves any older cached value in place.
                    cachedResult = fetched;
                    return (ObservableSource) Observable.just(fetched.RemoteActionCompatParcelizer);
                };
                ObjectHelper.requireNonNull(mapper, "mapper is null");
                // MaybeFlatMapObservable turns the single Maybe result into the Observable the
                // mapper returns. Wrapping it with onAssembly lets any registered RxJavaPlugins
                // assembly hook see it, as the public operators do.
                action = RxJavaPlugins.onAssembly(new MaybeFlatMapObservable(response,
                        mapper));
                forFloat.MediaBrowserCompat$CustomActionResultReceiver(action, "");
            }
            RegionManager manager = this;
            // The first flatMap turns the cached or fetched value into a vermClient.read call for
            // this key. The second stores the returned value under str and re-emits it. The
            // arguments false, Integer.MAX_VALUE and bufferSize select no delayed errors and
            // unbounded concurrency, so an error from either step ends the stream.
            Observable result = action.flatMap((Function<String, ObservableSource>) value -> {
                forFloat.write(manager, "");
                forFloat.write(str, "");
                forFloat.write(value, "");
                return (ObservableSource) manager.vermClient.read(value, new addNavigator(str));
            }, false, Integer.MAX_VALUE, Observable.bufferSize())
                    .flatMap((Function<validateName$navigation_common_release, ObservableSource>) clientInfo -> {
                forFloat.write(manager, "");
                forFloat.write(str, "");
                forFloat.write(clientInfo, "");
                onPanelClosed sharedpreferences = manager.sharedPreferences;
                if (sharedpreferences == null) {
                    forFloat.RemoteActionCompatParcelizer("");
                    sharedpreferences = null;
                }
                // The value is stored under str here, and read(String) and hasCachedRegion later
                // look it up by str. Because of this, a later write(str) completes without
                // fetching.
                sharedpreferences.MediaBrowserCompat$CustomActionResultReceiver(str,
                        clientInfo.RemoteActionCompatParcelizer);
                return (ObservableSource) Observable.just(clientInfo.RemoteActionCompatParcelizer);
            }, false, Integer.MAX_VALUE, Observable.bufferSize());
            forFloat.MediaBrowserCompat$CustomActionResultReceiver(result, "");
            return result;
        } catch (Throwable throwable) {
            // Rethrows anything caught during assembly, including reflection failures, unchanged
            // to the caller of fetchClient.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Makes sure a region is known for str. It completes at once when a region is already stored
     * for str or when str is in the not-found set. Otherwise it fetches the region through
     * fetchClient. Both paths emit the same Unit value.
     */
    public final Observable<Unit> write(String str) {
        forFloat.write(str, "");
        Observable action;
        // hasCachedRegion runs first and has a side effect: on a hit it also writes the found
        // value through sharedPreferences.write. A key in the not-found set is checked only when
        // that lookup misses.
        if (hasCachedRegion(str) || this.IconCompatParcelizer_3.contains(str)) {
            action = Observable.just(Unit.INSTANCE);
        } else {
            // Calling fetchClient here does its reflective and cache work immediately, before the
            // io scheduler is applied below.
            Observable<String> fetchClient = fetchClient(str);
            RegionManager manager = this;
            // Materialize turns every item, the completion and any error into a Notification, and
            // each one is mapped to a Unit. A fetch that emits one value therefore yields two
            // Units (item plus completion). An empty fetch or a not-found error yields one Unit.
            action = RxJavaPlugins.onAssembly(new ObservableMaterialize(fetchClient))
                    .flatMap((Function<Notification, ObservableSource>) notification -> {
                try {
                    forFloat.write(manager, "");
                    forFloat.write(str, "");
                    forFloat.write(notification, "");
                    // Only error notifications need handling; item and completion notifications
                    // fall straight through to the Unit.
                    if (notification.isOnError()) {
                        Throwable value = notification.getError();
                        Throwable error;
                        if (value != null) {
                            error = value;
                        } else {
                            error = null;
                        }
                        forFloat.MediaBrowserCompat$CustomActionResultReceiver(error);
                        forFloat.MediaBrowserCompat$CustomActionResultReceiver(error, "");
                        // ENTITY_NOT_FOUND is tolerated and the key is remembered so it is not fetched again
                        if (ApiError.from(error).getType()
                                != VaultEnterpriseError.ENTITY_NOT_FOUND) {
                            Throwable failedValue = notification.getError();
                            Throwable failure = null;
                            if (failedValue != null) {
                                failure = failedValue;
                            }
                            forFloat.MediaBrowserCompat$CustomActionResultReceiver(failure);
                            forFloat.MediaBrowserCompat$CustomActionResultReceiver(failure, "");
                            // Any error other than ENTITY_NOT_FOUND is rethrown from the mapper.
                            // flatMap catches it and ends the returned stream with that error.
                            throw failure;
                        }
                        // Remembering the key makes later write(str) calls complete at once, and
                        // read(String) then skips its region-not-set report for this key.
                        manager.IconCompatParcelizer_3.add(str);
                    }
                    return (ObservableSource) Observable.just(Unit.INSTANCE);
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }, false, Integer.MAX_VALUE, Observable.bufferSize());
        }
        // subscribeOn moves the subscription to the io scheduler, so the vermClient requests start
        // there. The cache checks and reflective calls made earlier in this method have already
        // run on the caller's thread.
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        Observable result = RxJavaPlugins.onAssembly(new ObservableSubscribeOn(action,
                scheduler));
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(result, "");
        return result;
    }

    /**
     * Returns true when a value is stored for str, and in that case also passes that value to
     * sharedPreferences.write before returning. A miss changes nothing.
     */
    private final boolean hasCachedRegion(String str) {
        onPanelClosed sharedpreferences = this.sharedPreferences;
        if (sharedpreferences == null) {
            forFloat.RemoteActionCompatParcelizer("");
            sharedpreferences = null;
        }
        String cachedRegion = sharedpreferences.MediaBrowserCompat$CustomActionResultReceiver(str);
        if (cachedRegion != null) {
            onPanelClosed sharedpreferences2 = this.sharedPreferences;
            if (sharedpreferences2 == null) {
                forFloat.RemoteActionCompatParcelizer("");
                sharedpreferences2 = null;
            }
            sharedpreferences2.write(cachedRegion);
            return true;
        }
        return false;
    }

    /**
     * Returns a string for the current general region from one of three helper pairs: one for
     * "NA", one for "EU", and one for any other value, including "". Each pair is a reflectively
     * created instance followed by a named no-arg method invoked on it.
     */
    public final String read() {
        try {
            String result;
            onPanelClosed sharedpreferences = this.sharedPreferences;
            if (sharedpreferences == null) {
                forFloat.RemoteActionCompatParcelizer("");
                sharedpreferences = null;
            }
            String region = sharedpreferences.IconCompatParcelizer();
            if (region == null) {
                region = "";
            }
            // A null general region was mapped to "" above, so it takes the final branch rather
            // than either named region.
            if (forFloat.IconCompatParcelizer((Object) region, (Object) "NA")) {
                Object instance;
                try {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    instance = ((Class) DialogNavigator$Destination.IconCompatParcelizer((elapsedRealtime < 0L ? -1
                            : elapsedRealtime == 0L ? 0 : 1) + 103, (char) TextUtils.getOffsetAfter("", 0),
                            16 - (android.os.Process.myTid() >> 22))).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    int classIndex = MotionEvent.axisFromString("") + 105;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    result = (String) ((Class) DialogNavigator$Destination.IconCompatParcelizer(classIndex,
                            (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            TextUtils.getCapsMode("", 0, 0) + 16)).getMethod("MediaBrowserCompat$MediaItem", null)
                            .invoke(instance, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else if (forFloat.IconCompatParcelizer((Object) region, (Object) "EU")) {
                Object instance;
                try {
                    int classIndex = ExpandableListView.getPackedPositionGroup(0L) + 104;
                    char key = (char) ExpandableListView.getPackedPositionGroup(0L);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    instance = ((Class) DialogNavigator$Destination.IconCompatParcelizer(classIndex, key,
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 16))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    result = (String) ((Class) DialogNavigator$Destination.IconCompatParcelizer(104
                            - View.resolveSizeAndState(0, 0, 0), (char) TextUtils.indexOf("", "", 0),
                            15 - (byte) KeyEvent.getModifierMetaStateMask())).getMethod("MediaDescriptionCompat", null)
                            .invoke(instance, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                Object instance;
                try {
                    instance = ((Class) DialogNavigator$Destination.IconCompatParcelizer(Color.blue(0) + 104,
                            (char) (-1 - TextUtils.indexOf("", '0', 0)), 16 - Color.alpha(0)))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    result = (String) ((Class) DialogNavigator$Destination.IconCompatParcelizer(android.os.Process.getGidForName("")
                            + 105, (char) (ViewConfiguration.getLongPressTimeout() >> 16), 16 - Color.argb(0, 0, 0, 0)))
                            .getMethod("MediaBrowserCompat$MediaItem", null).invoke(instance, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return result;
        } catch (Throwable throwable) {
            // Unwrapped reflective failures reach the caller unchanged and undeclared.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Works like read(): it picks one of three reflective helper pairs by the general region
     * ("NA", "EU" or anything else) and returns the string produced by the named method on the
     * created instance.
     */
    public final String MediaBrowserCompat$CustomActionResultReceiver() {
        try {
            String result;
            onPanelClosed sharedpreferences = this.sharedPreferences;
            if (sharedpreferences == null) {
                forFloat.RemoteActionCompatParcelizer("");
                sharedpreferences = null;
            }
            String region = sharedpreferences.IconCompatParcelizer();
            if (region == null) {
                region = "";
            }
            // The region comes from the same sharedPreferences lookup as write(), with null
            // treated as "", so an unset region takes the final branch.
            if (forFloat.IconCompatParcelizer((Object) region, (Object) "NA")) {
                Object instance;
                try {
                    instance = ((Class) DialogNavigator$Destination.IconCompatParcelizer((android.os.Process.myPid() >> 22)
                            + 104, (char) (48 - AndroidCharacter.getMirror('0')), 16 - (KeyEvent.getMaxKeyCode() >> 16)))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    int classIndex = (ViewConfiguration.getJumpTapTimeout() >> 16) + 104;
                    char key = (char) View.combineMeasuredStates(0, 0);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    result = (String) ((Class) DialogNavigator$Destination.IconCompatParcelizer(classIndex, key,
                            17 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)))
                            .getMethod("MediaBrowserCompat$SearchResultReceiver", null).invoke(instance, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else if (forFloat.IconCompatParcelizer((Object) region, (Object) "EU")) {
                Object instance;
                try {
                    int classIndex = 104 - View.MeasureSpec.getSize(0);
                    char key = (char) (-16777216 - Color.rgb(0, 0, 0));
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    instance = ((Class) DialogNavigator$Destination.IconCompatParcelizer(classIndex, key,
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 15))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    result = (String) ((Class) DialogNavigator$Destination.IconCompatParcelizer(104
                            - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                            (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            TextUtils.getTrimmedLength("") + 16))
                            .getMethod("MediaSessionCompat$ResultReceiverWrapper", null).invoke(instance, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                Object instance;
                try {
                    instance = ((Class) DialogNavigator$Destination.IconCompatParcelizer(104
                            - (ViewConfiguration.getTouchSlop() >> 8),
                            (char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 16)).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    int classIndex = (ViewConfiguration.getFadingEdgeLength() >> 16) + 104;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    result = (String) ((Class) DialogNavigator$Destination.IconCompatParcelizer(classIndex,
                            (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 16))
                            .getMethod("MediaBrowserCompat$SearchResultReceiver", null).invoke(instance, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Every branch assigns result before this return, because a failed reflective call
            // leaves the method through the catch instead.
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast to T does not check anything at runtime, and the
        // original throwable propagates as is. Declaring a RuntimeException return type lets
        // callers write throw sneakyThrow(x) where the compiler needs a throw statement.
        throw (T) thrown;
    }

    static {
        // Uses the byte overload because the no-arg constructor of write is private.
        write constructorMarker = new write((byte) 0);
        marker = constructorMarker;
    }
}
