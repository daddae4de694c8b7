/*
 * Runs one save of bridge settings inside a Kotlin coroutine. invoke builds a fresh instance
 * through create with the captured model and settings, then calls invokeSuspend. invokeSuspend
 * rethrows any failed result it resumed with, then calls saveBridgeSettings directly and returns
 * without ever suspending.
 */
package com.evvelix.wifibridge.viewmodel;

import suspension.DebugMetadata;

import suspension.SuspendLambda;

import coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.Unit;

import intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import functions.Function2;

/**
 * Coroutine body that hands the given settings to the {@link BridgeViewModel} for saving.
 */
@DebugMetadata(c = "com.evvelix.wifibridge.viewmodel.BridgeViewModel$onSaveBridgeSettings$1$1", f = "BridgeViewModel.kt", l = {}, m = "invokeSuspend")
public final class SaveBridgeSettingsCoroutine extends SuspendLambda implements Function2 {
    public final BridgeViewModel model;
    public final BridgeSettings settings;
    public SaveBridgeSettingsCoroutine(BridgeViewModel model, BridgeSettings settings, Continuation<? super SaveBridgeSettingsCoroutine> continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.model = model;
        this.settings = settings;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is ignored. Each run copies the same model and settings into a new
        // instance, so no state carries over between invocations.
        return (Continuation) new SaveBridgeSettingsCoroutine(model, settings, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SaveBridgeSettingsCoroutine) create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result holds an exception, so the save never runs after a
        // failure.
        ResultKt.throwOnFailure(result);
        model.saveBridgeSettings(settings);
        return Unit.INSTANCE;
    }
}
