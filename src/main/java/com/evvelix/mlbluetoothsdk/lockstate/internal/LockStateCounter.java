/*
 * Base for countdown timers that tick once per second over a given total duration; subclasses
 * supply onTick, and finishing does nothing.
 */
package com.evvelix.mlbluetoothsdk.lockstate.internal;

import android.os.CountDownTimer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LockStateCounter extends CountDownTimer {

    public static final Companion Companion = new Companion(null);
    /**
     * Tick interval in milliseconds passed to CountDownTimer, so onTick fires about once a second.
     */
    public static final long ONE_SECOND = 1000;

    public LockStateCounter(long totalTimeInMilliseconds) {
        super(totalTimeInMilliseconds, ONE_SECOND);
    }

    @Override
    public void onFinish() {
        // no action taken
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
