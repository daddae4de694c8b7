/*
 * Drives the product manager's shared disconnectCounter, lowering it by one each tick and marking
 * the manager as scanning. Once the counter is zero or below, it sets the broadcast state to
 * asleep, clears isScanning and cancels the timer.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import android.os.CountDownTimer;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLProductDelegate;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.enums.MLBroadcastState;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Repeating 30-second countdown with one-second ticks; onFinish restarts it, so it stops only when
 * disconnectCounter reaches zero or below.
 */
final class ScanCountdownTimer extends CountDownTimer {

    private ProductManager manager;

    public ScanCountdownTimer(ProductManager manager) {
        super(30000,1000);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        manager.isScanning = true;
        // The check runs before the decrement. A counter of 1 drops to 0 on one tick, and the stop
        // happens on the next tick.
        if (manager.disconnectCounter.get() <= 0) {
            manager.updateBroadcastState(MLBroadcastState.asleep);
            manager.isScanning = false;
            cancel();
        } else {
            // When the counter is exactly 7, a product without autoDisconnect is reported awake to
            // its delegate, and its reachability is set to awake.
            if (manager.disconnectCounter.get() == 7) {
                MLProduct product = manager.product;
                if (!product.autoDisconnect) {
                    IMLProductDelegate delegate = product.delegate;
                    delegate.didChangeState(product, MLBroadcastState.awake);
                    manager.product.reachability = MLBroadcastState.awake;
                }
            }
        }
        // This runs even on the tick that cancels the timer, so the counter ends at -1 after a
        // stop from 0.
        AtomicInteger counter = manager.disconnectCounter;
        counter.set(manager.disconnectCounter.get() - 1);
    }

    @Override
    public void onFinish() {
        restartTimer();
    }

    private void restartTimer() {
        start();
    }
}
