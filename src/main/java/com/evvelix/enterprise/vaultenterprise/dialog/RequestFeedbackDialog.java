/*
 * A feedback prompt dialog whose request panel offers three buttons: two swap it for a rating
 * panel or a feedback panel, and the third stores a flag and closes it. The buttons of each
 * follow-up panel are wired only when that panel is first shown. Every button click goes through
 * an RxJava pipeline that keeps only the first click in each 1000 ms window and delivers it on the
 * main thread, and each subscription is held in one CompositeDisposable that is cleared when the
 * view or the fragment goes away. Every action logs a six-flag event through TelemetryService
 * before or after dismissing, and some also store a boolean preference or open another activity.
 * The view binding exists only between onCreateView and onDestroyView, and the injected fields
 * only after onAttach, so all wiring must run inside that window.
 */
package com.evvelix.enterprise.vaultenterprise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService;

import io.reactivex.Scheduler;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableThrottleFirstTimed;

import java.util.concurrent.TimeUnit;

import o.CachedPagingDataKt$cachedIn$4;
import o.FragmentInjector;
import o.PageFetcherSnapshot$pageEventFlow$1$3;
import o.PageFetcherSnapshot$pageEventFlow$2;
import o.PageFetcherSnapshot$startConsumingHints$1$1;
import o.PageFetcherSnapshot$startConsumingHints$1$1$2;
import o.PageFetcherSnapshot$startConsumingHints$1$1$invokeSuspend$$inlined$filter$1$2$1;
import o.PageFetcherSnapshot$startConsumingHints$2;
import o.PageFetcherSnapshot$startConsumingHints$3;
import o.PageFetcherSnapshotState$consumePrependGenerationIdAsFlow$1;
import o.Pager$flow$1;
import o.Pager$flow$2;
import o.forFloat;
import com.jakewharton.rxbinding3.view.RxView;
import o.matchDeepLink;
import o.onPanelClosed;
import javax.inject.Inject;
import o.FeedbackKeys;

public final class RequestFeedbackDialog extends DialogFragment {

    // Character table and settings used by decodeString
    private static boolean sCharEncoded;
    private static int sKeyOffset;
    private static boolean sByteEncoded;
    private static char[] sKeyTable;

    /**
     * Created in the static initializer right after initStringTable, through the public one-byte
     * constructor of the nested class.
     */
    public static final CustomActionResultReceiver IconCompatParcelizer_3;

    static {
        initStringTable();
        IconCompatParcelizer_3 = new CustomActionResultReceiver((byte) 0);
    }

    /**
     * Injected by FragmentInjector.inject in onAttach; read through getSharedPreferences when a
     * choice must be stored.
     */
    @Inject
    public onPanelClosed sharedPreferences;

    /**
     * Injected in onAttach along with sharedPreferences; each action method logs through it via
     * getTelemetryService.
     */
    @Inject
    public TelemetryService telemetryService;

    /**
     * Optional callback told when the dialog is dismissed or cancelled; null means nobody is told.
     */
    @Nullable
    private FeedbackListener feedbackListener;

    /**
     * Set in onCreateView and reset to null in onDestroyView; the panel and button views are all
     * reached through it.
     */
    @Nullable
    private CachedPagingDataKt$cachedIn$4 binding;

    /**
     * Holds every click subscription made by the three setUp methods so one clear() in onDetach or
     * onDestroyView drops them all.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Replaces any earlier listener; passing null stops the dismiss notifications.
     */
    public final void setFeedbackListener(@Nullable FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    /**
     * Returns the field with no null check, so calling it outside the onCreateView to
     * onDestroyView window hands back null and the next field access throws.
     */
    private CachedPagingDataKt$cachedIn$4 getBinding() {
        return this.binding;
    }

    /**
     * Returns the injected field; when it is still null a helper is called before it is returned,
     * so this is meant to run only after onAttach has injected.
     */
    private onPanelClosed getSharedPreferences() {
        onPanelClosed onpanelclosed = this.sharedPreferences;
        if (!(onpanelclosed != null)) {
            forFloat.RemoteActionCompatParcelizer("");
        }
        return onpanelclosed;
    }

    /**
     * Same pattern as getSharedPreferences, for the telemetry service used by every action method.
     */
    private TelemetryService getTelemetryService() {
        TelemetryService telemetryservice = this.telemetryService;
        if (!(telemetryservice != null)) {
            forFloat.RemoteActionCompatParcelizer("");
        }
        return telemetryservice;
    }

    /**
     * Wires the request panel: a touch listener on one view and throttled click streams on three
     * buttons, all called from onViewCreated once the binding exists.
     */
    private void setUpRequestButtons() {
        // The touch listener is set directly, not through Rx, so it is not held in disposables and
        // is not throttled.
        this.getBinding().RatingCompat.setOnTouchListener(new PageFetcherSnapshot$pageEventFlow$1$3(this));
        FrameLayout frameLayout = this.getBinding().MediaBrowserCompat$SearchResultReceiver;
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(frameLayout, "");
        View view2 = (View) (frameLayout);
        forFloat.RemoteActionCompatParcelizer(view2, "");
        // RxView.clicks emits one Unit per click while subscribed and installs its own click
        // listener on the view, replacing any set before.
        Observable<kotlin.Unit> clicks1 = RxView.clicks(view2);
        TimeUnit unit1 = TimeUnit.MILLISECONDS;
        Scheduler computation1 = io.reactivex.schedulers.Schedulers.computation();
        // These two checks repeat what the throttle operator requires, throwing
        // NullPointerException if the unit or scheduler were null.
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit1, "unit is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(computation1, "scheduler is null");
        // Throttle-first with a 1000 ms window on the computation scheduler: clicks at 0, 400 and
        // 1200 ms let through the ones at 0 and 1200, which blocks double taps from running an
        // action twice.
        Observable<kotlin.Unit> mObservable1 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableThrottleFirstTimed<>(clicks1, 1000L, unit1, computation1));
        // The window timer runs on a computation thread, so observeOn moves delivery back to the
        // main thread before the handler touches views or starts activities.
        Scheduler mainThread1 = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        int bufferSize1 = Observable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainThread1, "scheduler is null");
        // bufferSize is the default Rx queue size used by observeOn; the check throws
        // IllegalArgumentException if it were zero or negative.
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize1, "bufferSize");
        // ON_ERROR_MISSING sends any stream error to RxJavaPlugins instead of to this class; the
        // empty action and empty consumer ignore completion and subscription.
        Disposable write1 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableObserveOn<>(mObservable1, mainThread1, false, bufferSize1)).subscribe(new PageFetcherSnapshot$startConsumingHints$2(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(write1, "");
        CompositeDisposable mCompositeDisposable1 =
                this.disposables;
        forFloat.RemoteActionCompatParcelizer(write1, "");
        forFloat.RemoteActionCompatParcelizer(mCompositeDisposable1, "");
        // Adding to disposables ties this subscription to the fragment's lifecycle; without it the
        // click listener would keep a reference to the dialog after its view is gone.
        mCompositeDisposable1.add(write1);
        // Second request-panel button; its pipeline is built exactly like the first, with its own
        // handler object.
        FrameLayout frameLayout2 = this.getBinding().RemoteActionCompatParcelizer;
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(frameLayout2, "");
        View view3 = (View) (frameLayout2);
        forFloat.RemoteActionCompatParcelizer(view3, "");
        Observable<kotlin.Unit> clicks2 = RxView.clicks(view3);
        TimeUnit unit2 = TimeUnit.MILLISECONDS;
        Scheduler computation2 = io.reactivex.schedulers.Schedulers.computation();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit2, "unit is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(computation2, "scheduler is null");
        Observable<kotlin.Unit> mObservable3 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableThrottleFirstTimed<>(clicks2, 1000L, unit2, computation2));
        Scheduler mainThread2 = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        int bufferSize2 = Observable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainThread2, "scheduler is null");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize2, "bufferSize");
        Disposable write2 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableObserveOn<>(mObservable3, mainThread2, false, bufferSize2)).subscribe(new PageFetcherSnapshot$pageEventFlow$2(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(write2, "");
        CompositeDisposable mCompositeDisposable2 =
                this.disposables;
        forFloat.RemoteActionCompatParcelizer(write2, "");
        forFloat.RemoteActionCompatParcelizer(mCompositeDisposable2, "");
        mCompositeDisposable2.add(write2);
        // Third request-panel button, again the same throttle and main-thread pipeline.
        FrameLayout frameLayout3 = this.getBinding().write;
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(frameLayout3, "");
        View view4 = (View) (frameLayout3);
        forFloat.RemoteActionCompatParcelizer(view4, "");
        Observable<kotlin.Unit> clicks3 = RxView.clicks(view4);
        TimeUnit unit3 = TimeUnit.MILLISECONDS;
        Scheduler computation3 = io.reactivex.schedulers.Schedulers.computation();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit3, "unit is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(computation3, "scheduler is null");
        Observable<kotlin.Unit> mObservable5 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableThrottleFirstTimed<>(clicks3, 1000L, unit3, computation3));
        Scheduler mainThread3 = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        int bufferSize3 = Observable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainThread3, "scheduler is null");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize3, "bufferSize");
        Disposable write3 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableObserveOn<>(mObservable5, mainThread3, false, bufferSize3)).subscribe(new Pager$flow$2(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(write3, "");
        CompositeDisposable mCompositeDisposable3 =
                this.disposables;
        forFloat.RemoteActionCompatParcelizer(write3, "");
        forFloat.RemoteActionCompatParcelizer(mCompositeDisposable3, "");
        mCompositeDisposable3.add(write3);
    }

    /**
     * Wires the three buttons of the rating panel; it is called from showRatingPanel, and each
     * call adds three new subscriptions, so calling it again wires the buttons again.
     */
    private void setUpPanelButtons() {
        // The handler objects given to subscribe below are each constructed with this dialog,
        // which is how they reach the static entry points further down.
        FrameLayout frameLayout = this.getBinding().read;
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(frameLayout, "");
        View view5 = (View) (frameLayout);
        forFloat.RemoteActionCompatParcelizer(view5, "");
        Observable<kotlin.Unit> clicks4 = RxView.clicks(view5);
        TimeUnit unit4 = TimeUnit.MILLISECONDS;
        Scheduler computation4 = io.reactivex.schedulers.Schedulers.computation();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit4, "unit is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(computation4, "scheduler is null");
        Observable<kotlin.Unit> mObservable7 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableThrottleFirstTimed<>(clicks4, 1000L, unit4, computation4));
        Scheduler mainThread4 = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        int bufferSize4 = Observable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainThread4, "scheduler is null");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize4, "bufferSize");
        Disposable write4 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableObserveOn<>(mObservable7, mainThread4, false, bufferSize4)).subscribe(new PageFetcherSnapshotState$consumePrependGenerationIdAsFlow$1(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(write4, "");
        CompositeDisposable mCompositeDisposable4 =
                this.disposables;
        forFloat.RemoteActionCompatParcelizer(write4, "");
        forFloat.RemoteActionCompatParcelizer(mCompositeDisposable4, "");
        mCompositeDisposable4.add(write4);
        // Second rating-panel button, built the same way as the first.
        FrameLayout frameLayout4 = this.getBinding().MediaBrowserCompat$MediaItem;
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(frameLayout4, "");
        View view6 = (View) (frameLayout4);
        forFloat.RemoteActionCompatParcelizer(view6, "");
        Observable<kotlin.Unit> clicks5 = RxView.clicks(view6);
        TimeUnit unit5 = TimeUnit.MILLISECONDS;
        Scheduler computation5 = io.reactivex.schedulers.Schedulers.computation();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit5, "unit is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(computation5, "scheduler is null");
        Observable<kotlin.Unit> mObservable9 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableThrottleFirstTimed<>(clicks5, 1000L, unit5, computation5));
        Scheduler mainThread5 = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        int bufferSize5 = Observable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainThread5, "scheduler is null");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize5, "bufferSize");
        Disposable write5 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableObserveOn<>(mObservable9, mainThread5, false, bufferSize5)).subscribe(new Pager$flow$1(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(write5, "");
        CompositeDisposable mCompositeDisposable5 =
                this.disposables;
        forFloat.RemoteActionCompatParcelizer(write5, "");
        forFloat.RemoteActionCompatParcelizer(mCompositeDisposable5, "");
        mCompositeDisposable5.add(write5);
        // Third rating-panel button, built the same way.
        FrameLayout frameLayout5 = this.getBinding().MediaDescriptionCompat;
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(frameLayout5, "");
        View view7 = (View) (frameLayout5);
        forFloat.RemoteActionCompatParcelizer(view7, "");
        Observable<kotlin.Unit> clicks6 = RxView.clicks(view7);
        TimeUnit unit6 = TimeUnit.MILLISECONDS;
        Scheduler computation6 = io.reactivex.schedulers.Schedulers.computation();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit6, "unit is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(computation6, "scheduler is null");
        Observable<kotlin.Unit> mObservable11 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableThrottleFirstTimed<>(clicks6, 1000L, unit6, computation6));
        Scheduler mainThread6 = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        int bufferSize6 = Observable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainThread6, "scheduler is null");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize6, "bufferSize");
        Disposable write6 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableObserveOn<>(mObservable11, mainThread6, false, bufferSize6)).subscribe(new PageFetcherSnapshot$startConsumingHints$1$1(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(write6, "");
        CompositeDisposable mCompositeDisposable6 =
                this.disposables;
        forFloat.RemoteActionCompatParcelizer(write6, "");
        forFloat.RemoteActionCompatParcelizer(mCompositeDisposable6, "");
        mCompositeDisposable6.add(write6);
    }

    /**
     * Wires the three buttons of the feedback panel; it is called from showFeedbackPanel after
     * that panel is made visible.
     */
    private void setUpLogButtons() {
        FrameLayout frameLayout = this.getBinding().MediaMetadataCompat;
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(frameLayout, "");
        View view8 = (View) (frameLayout);
        forFloat.RemoteActionCompatParcelizer(view8, "");
        Observable<kotlin.Unit> clicks7 = RxView.clicks(view8);
        TimeUnit unit7 = TimeUnit.MILLISECONDS;
        Scheduler computation7 = io.reactivex.schedulers.Schedulers.computation();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit7, "unit is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(computation7, "scheduler is null");
        Observable<kotlin.Unit> mObservable13 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableThrottleFirstTimed<>(clicks7, 1000L, unit7, computation7));
        Scheduler mainThread7 = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        int bufferSize7 = Observable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainThread7, "scheduler is null");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize7, "bufferSize");
        Disposable write7 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableObserveOn<>(mObservable13, mainThread7, false, bufferSize7)).subscribe(new PageFetcherSnapshot$startConsumingHints$1$1$invokeSuspend$$inlined$filter$1$2$1(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(write7, "");
        CompositeDisposable mCompositeDisposable7 =
                this.disposables;
        forFloat.RemoteActionCompatParcelizer(write7, "");
        forFloat.RemoteActionCompatParcelizer(mCompositeDisposable7, "");
        mCompositeDisposable7.add(write7);
        // Second feedback-panel button, built the same way.
        FrameLayout frameLayout6 = this.getBinding().IconCompatParcelizer;
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(frameLayout6, "");
        View view9 = (View) (frameLayout6);
        forFloat.RemoteActionCompatParcelizer(view9, "");
        Observable<kotlin.Unit> clicks8 = RxView.clicks(view9);
        TimeUnit unit8 = TimeUnit.MILLISECONDS;
        Scheduler computation8 = io.reactivex.schedulers.Schedulers.computation();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit8, "unit is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(computation8, "scheduler is null");
        Observable<kotlin.Unit> mObservable15 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableThrottleFirstTimed<>(clicks8, 1000L, unit8, computation8));
        Scheduler mainThread8 = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        int bufferSize8 = Observable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainThread8, "scheduler is null");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize8, "bufferSize");
        Disposable write8 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableObserveOn<>(mObservable15, mainThread8, false, bufferSize8)).subscribe(new PageFetcherSnapshot$startConsumingHints$3(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(write8, "");
        CompositeDisposable mCompositeDisposable8 =
                this.disposables;
        forFloat.RemoteActionCompatParcelizer(write8, "");
        forFloat.RemoteActionCompatParcelizer(mCompositeDisposable8, "");
        mCompositeDisposable8.add(write8);
        // Third feedback-panel button, built the same way.
        FrameLayout frameLayout7 = this.getBinding().MediaBrowserCompat$ItemReceiver;
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(frameLayout7, "");
        View view10 = (View) (frameLayout7);
        forFloat.RemoteActionCompatParcelizer(view10, "");
        Observable<kotlin.Unit> clicks9 = RxView.clicks(view10);
        TimeUnit unit9 = TimeUnit.MILLISECONDS;
        Scheduler computation9 = io.reactivex.schedulers.Schedulers.computation();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit9, "unit is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(computation9, "scheduler is null");
        Observable<kotlin.Unit> mObservable17 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableThrottleFirstTimed<>(clicks9, 1000L, unit9, computation9));
        Scheduler mainThread9 = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        int bufferSize9 = Observable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainThread9, "scheduler is null");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize9, "bufferSize");
        Disposable write9 = io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableObserveOn<>(mObservable17, mainThread9, false, bufferSize9)).subscribe(new PageFetcherSnapshot$startConsumingHints$1$1$2(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(write9, "");
        CompositeDisposable mCompositeDisposable9 =
                this.disposables;
        forFloat.RemoteActionCompatParcelizer(write9, "");
        forFloat.RemoteActionCompatParcelizer(mCompositeDisposable9, "");
        mCompositeDisposable9.add(write9);
    }

    /**
     * Dismisses and returns true; the boolean result lets it serve where a touch handler must
     * report whether it consumed the event.
     */
    private static boolean dismissOnTouch(RequestFeedbackDialog dialog) {
        forFloat.write(dialog, "");
        dialog.dismiss();
        return true;
    }

    /**
     * Logs the event, stores true under FeedbackKeys.feedbackGivenKey() and then dismisses.
     */
    private static void dismissRequestPermanently(RequestFeedbackDialog dialog) {
        forFloat.write(dialog, "");
        dialog.getTelemetryService().logFeedback(false, false, false, true, false, false);
        onPanelClosed preferences = dialog.getSharedPreferences();
        forFloat.write(preferences, "");
        // The edit, put and apply chain stores the flag with the key from FeedbackKeys; any code
        // that checks it must read the same key.
        preferences.MediaSessionCompat$Token().edit().putBoolean(FeedbackKeys.feedbackGivenKey(), true).apply();
        dialog.dismiss();
    }

    /**
     * Hides the request panel, shows the rating panel and only then wires its buttons, so those
     * buttons get no subscriptions until this runs.
     */
    private static void showRatingPanel(RequestFeedbackDialog dialog) {
        forFloat.write(dialog, "");
        dialog.getBinding().MediaBrowserCompat$CustomActionResultReceiver.setVisibility(View.GONE);
        dialog.getBinding().MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver.setVisibility(View.VISIBLE);
        dialog.setUpPanelButtons();
    }

    /**
     * Same swap as showRatingPanel, but it shows the feedback panel and wires the buttons of that
     * panel.
     */
    private static void showFeedbackPanel(RequestFeedbackDialog dialog) {
        forFloat.write(dialog, "");
        dialog.getBinding().MediaBrowserCompat$CustomActionResultReceiver.setVisibility(View.GONE);
        dialog.getBinding().MediaSessionCompat$Token.setVisibility(View.VISIBLE);
        dialog.setUpLogButtons();
    }

    /**
     * Logs, opens the URI from decodeString in an ACTION_VIEW activity, then dismisses.
     */
    private static void rateApp(RequestFeedbackDialog dialog) {
        forFloat.write(dialog, "");
        dialog.getTelemetryService().logFeedback(false, true, true, false, false, false);
        Context context = dialog.getContext();
        // Without a context no activity is started, but the dialog is still dismissed below.
        if (context != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(decodeString((ViewConfiguration.getWindowTouchSlop() >> 8) + 127, new byte[]{}, null, null).intern())));
        }
        dialog.dismiss();
    }

    /**
     * Logs the same six flags as dismissRating; the only difference is that this one also stores
     * the feedback-given flag before dismissing.
     */
    private static void dismissRatingPermanently(RequestFeedbackDialog dialog) {
        forFloat.write(dialog, "");
        dialog.getTelemetryService().logFeedback(false, true, false, true, false, false);
        onPanelClosed preferences = dialog.getSharedPreferences();
        forFloat.write(preferences, "");
        // Same key and value as in dismissRequestPermanently, so every permanent choice ends in
        // the same stored flag.
        preferences.MediaSessionCompat$Token().edit().putBoolean(FeedbackKeys.feedbackGivenKey(), true).apply();
        dialog.dismiss();
    }

    /**
     * Logs and dismisses without touching preferences, so nothing here stops the prompt from being
     * shown again.
     */
    private static void dismissRating(RequestFeedbackDialog dialog) {
        forFloat.write(dialog, "");
        dialog.getTelemetryService().logFeedback(false, true, false, true, false, false);
        dialog.dismiss();
    }

    /**
     * Dismisses first, then logs and builds the e-mail from string resources before handing it to
     * composeEmail.
     */
    private static void sendFeedbackEmail(RequestFeedbackDialog dialog) {
        forFloat.write(dialog, "");
        dialog.dismiss();
        dialog.getTelemetryService().logFeedback(true, false, false, false, true, false);
        // The subject is a plain resource string; the body is a format resource filled with two
        // arguments.
        String subject = dialog.getResources().getString(2132017448);
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(subject, "");
        // The second argument, Build.VERSION.RELEASE, is the Android release string of the device
        // running the app.
        String body = dialog.getString(2132017447, "2.15.1.3", Build.VERSION.RELEASE);
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(body, "");
        dialog.composeEmail(subject, body);
    }

    /**
     * Same steps as sendFeedbackEmail with other subject and body resources; its log call differs
     * only in the last of the six flags.
     */
    private static void sendAlternateFeedbackEmail(RequestFeedbackDialog dialog) {
        forFloat.write(dialog, "");
        dialog.dismiss();
        dialog.getTelemetryService().logFeedback(true, false, false, false, true, true);
        String subject = dialog.getResources().getString(2132017850);
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(subject, "");
        String body = dialog.getString(2132017849, "2.15.1.3", Build.VERSION.RELEASE);
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(body, "");
        dialog.composeEmail(subject, body);
    }

    /**
     * Logs and dismisses without storing any preference.
     */
    private static void dismissFeedback(RequestFeedbackDialog dialog) {
        forFloat.write(dialog, "");
        dialog.getTelemetryService().logFeedback(true, false, false, true, false, false);
        dialog.dismiss();
    }

    // Opens an e-mail chooser; falls back to a plain send intent if that fails
    private void composeEmail(String subject, String body) {
        // ACTION_SENDTO with a mailto: URI is the intent form meant for e-mail apps; the recipient
        // comes from decodeString and the subject and body come from the caller.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setType("text/plain");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL",
                new String[]{decodeString(127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), new byte[]{}, null, null).intern()});
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", body);
        // The chooser title is a string resource; startActivity runs through the fragment, so the
        // fragment must still be attached at this point.
        Intent chooser = Intent.createChooser(intent, getString(2132017449));
        // If starting the chooser throws, the fallback below builds an ACTION_SEND intent with the
        // same extras but no mailto data, so more apps can take it.
        try {
            startActivity(chooser);
        } catch (Exception e) {
            Intent fallback = new Intent("android.intent.action.SEND");
            fallback.setType("text/plain");
            // The recipient is decoded again with an offset built from another expression, not
            // reused from the first intent.
            fallback.putExtra("android.intent.extra.EMAIL",
                    new String[]{decodeString(126 - TextUtils.lastIndexOf("", '0', 0, 0), new byte[]{}, null, null).intern()});
            fallback.putExtra("android.intent.extra.SUBJECT", subject);
            fallback.putExtra("android.intent.extra.TEXT", body);
            // This second startActivity is not inside a try, so an exception from it leaves
            // composeEmail.
            startActivity(Intent.createChooser(fallback, getString(2132017449)));
        }
    }

    /**
     * Injection runs before super.onAttach so the injected fields are set before any later
     * lifecycle call can use them.
     */
    @Override
    public void onAttach(Context context) {
        forFloat.write(context, "");
        FragmentInjector.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        forFloat.write(inflater, "inflater");
        // requestFeature has to be called before the window's content is set, which is why it is
        // done here, before the view is returned.
        Dialog dialog = this.getDialog();
        if (!(dialog == null)) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(1);
            }
        }
        Dialog dialog2 = this.getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                // ColorDrawable(0) is fully transparent, so only the inflated layout is visible
                // and not the default dialog frame.
                window2.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        // Inflates the binding against the container; the root CoordinatorLayout from it becomes
        // the fragment's view.
        binding = CachedPagingDataKt$cachedIn$4.read(inflater, container);
        CoordinatorLayout root = this.getBinding().MediaSessionCompat$QueueItem;
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(root, "");
        return (View) (root);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // setUpRequestButtons runs after super.onViewCreated, once onCreateView has set the
        // binding that it reads.
        forFloat.write(view, "");
        super.onViewCreated(view, savedInstanceState);
        setUpRequestButtons();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // clear() disposes the subscriptions but leaves the container usable, so later
        // subscriptions can still be added; dispose() would make any later add dispose them at
        // once.
        this.disposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions are cleared before the binding is dropped, so no click listener is left
        // holding a view of the binding.
        this.disposables.clear();
        // After this getBinding returns null until onCreateView runs again.
        binding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        forFloat.write(dialog, "");
        super.onDismiss(dialog);
        // onFeedbackDismiss runs from both onDismiss and onCancel, and a listener set to null gets
        // no call.
        if (!(this.feedbackListener == null)) {
            this.feedbackListener.onFeedbackDismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        forFloat.write(dialog, "");
        super.onCancel(dialog);
        // Same notification as in onDismiss, made for cancellation.
        if (!(this.feedbackListener == null)) {
            this.feedbackListener.onFeedbackDismiss();
        }
    }

    // Builds a string from the character table, reading the keys in reverse order
    private static String decodeString(int offset, byte[] byteKeys, int[] intKeys, char[] charKeys) {
        // Builds a string by reading the chosen key array from its last element to its first and
        // mapping each key through sKeyTable minus sKeyOffset.
        String result;
        // The lock is needed because the loop length and index live in shared static fields of
        // matchDeepLink, not in locals, so two threads would corrupt each other's loops.
        synchronized (matchDeepLink.write) {
            char[] table = sKeyTable;
            int shift = sKeyOffset;
            // The flags are checked in this order, byte keys first, so when sByteEncoded is set
            // the char and int arrays are never read.
            if (sByteEncoded) {
                // The array length is stored in the shared field and used as the loop bound; with
                // an empty array the loop does not run and the result is empty.
                char[] chars = new char[matchDeepLink.read = byteKeys.length];
                matchDeepLink.RemoteActionCompatParcelizer = 0;
                while (matchDeepLink.RemoteActionCompatParcelizer < matchDeepLink.read) {
                    // Output position i reads key index length-1-i, so for three keys position 0
                    // uses index 2 and position 2 uses index 0; the byte key plus offset picks the
                    // table entry.
                    chars[matchDeepLink.RemoteActionCompatParcelizer] = (char) (table[byteKeys[matchDeepLink.read - 1
                            - matchDeepLink.RemoteActionCompatParcelizer] + offset] - shift);
                    matchDeepLink.RemoteActionCompatParcelizer++;
                }
                return new String(chars);
            }
            // The char branch subtracts the offset from each key instead of adding it, and needs a
            // non-null charKeys because its length is read.
            if (sCharEncoded) {
                char[] chars = new char[matchDeepLink.read = charKeys.length];
                matchDeepLink.RemoteActionCompatParcelizer = 0;
                while (matchDeepLink.RemoteActionCompatParcelizer < matchDeepLink.read) {
                    chars[matchDeepLink.RemoteActionCompatParcelizer] = (char) (table[charKeys[matchDeepLink.read - 1
                            - matchDeepLink.RemoteActionCompatParcelizer] - offset] - shift);
                    matchDeepLink.RemoteActionCompatParcelizer++;
                }
                return new String(chars);
            }
            // Last branch, for when neither flag is set; intKeys must be non-null here for the
            // same reason.
            char[] chars = new char[matchDeepLink.read = intKeys.length];
            matchDeepLink.RemoteActionCompatParcelizer = 0;
            while (matchDeepLink.RemoteActionCompatParcelizer < matchDeepLink.read) {
                chars[matchDeepLink.RemoteActionCompatParcelizer] = (char) (table[intKeys[matchDeepLink.read - 1
                        - matchDeepLink.RemoteActionCompatParcelizer] - offset] - shift);
                matchDeepLink.RemoteActionCompatParcelizer++;
            }
            result = new String(chars);
        }
        return result;
    }

    // Entry points for the click and touch handlers
    public static void IconCompatParcelizer(RequestFeedbackDialog dialog) {
        // Each of these public static methods only forwards the given dialog to one private
        // action, so code outside the class can run that action.
        sendFeedbackEmail(dialog);
    }

    public static void MediaBrowserCompat$CustomActionResultReceiver(RequestFeedbackDialog dialog) {
        showRatingPanel(dialog);
    }

    public static void MediaBrowserCompat$ItemReceiver(RequestFeedbackDialog dialog) {
        showFeedbackPanel(dialog);
    }

    public static void MediaBrowserCompat$MediaItem(RequestFeedbackDialog dialog) {
        rateApp(dialog);
    }

    public static void MediaBrowserCompat$SearchResultReceiver(RequestFeedbackDialog dialog) {
        dismissRatingPermanently(dialog);
    }

    public static boolean MediaDescriptionCompat(RequestFeedbackDialog dialog) {
        return dismissOnTouch(dialog);
    }

    public static void MediaMetadataCompat(RequestFeedbackDialog dialog) {
        sendAlternateFeedbackEmail(dialog);
    }

    public static void RemoteActionCompatParcelizer(RequestFeedbackDialog dialog) {
        dismissRating(dialog);
    }

    public static void read(RequestFeedbackDialog dialog) {
        dismissFeedback(dialog);
    }

    public static void write(RequestFeedbackDialog dialog) {
        dismissRequestPermanently(dialog);
    }

    /**
     * Sets the table, the offset and both flags that decodeString reads; the static initializer
     * calls it before anything else.
     */
    static void initStringTable() {
        sByteEncoded = true;
        sKeyTable = new char[]{};
        sCharEncoded = true;
        sKeyOffset = 172;
    }

    /**
     * A holder class with no state; its private constructor is reached only through the public one
     * that takes an ignored byte.
     */
    public static final class CustomActionResultReceiver {
        private CustomActionResultReceiver() {
        }

        public CustomActionResultReceiver(byte b) {
            this();
        }
    }

    /**
     * Callback that dialog users implement to learn when this dialog is dismissed or cancelled.
     */
    public interface FeedbackListener {
        void onFeedbackDismiss();
    }
}
