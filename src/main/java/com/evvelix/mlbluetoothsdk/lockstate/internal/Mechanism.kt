/*
 * Tracks one lock mechanism's unlocked, open, pending and connection flags and turns them into a
 * MechanismState with build(). The setters and refreshState rebuild the state and call onChange
 * when it differs. didStateChange rebuilds without calling onChange and returns whether the state
 * moved, so the owner can batch notifications. Two timers run through the shared LockStateManager
 * timer thread: an unlock countdown that lowers countdown once a second, and a connection counter
 * that marks the mechanism disconnected near the end of 7000 ms without a report.
 */
package com.evvelix.mlbluetoothsdk.lockstate.internal

import android.os.CountDownTimer
import android.os.Handler
import com.evvelix.mlbluetoothsdk.lockstate.MechanismState
import com.evvelix.mlbluetoothsdk.lockstate.Visibility

internal class Mechanism() {
    /**
     * @param unlocked True if underlying mechanism is unlocked.
     * @param open True if underlying mechanism is open.
     */
    internal data class UnlockedAndOpen(val unlocked: Boolean, val open: Boolean)

    /**
     * Holds the last built state; it is compared against build() to detect changes.
     */
    var mechanismState: MechanismState = MechanismState.Unknown.INSTANCE

    /**
     * Set by LockStateManager. refreshState calls it with the new state, but only when the state
     * changed.
     */
    internal var onChange: (MechanismState) -> Unit = { }

    internal var visibility = Visibility.Unknown
        set(value) {
            field = value
            refreshState()
        }

    /**
     * Setting this to true rebuilds the state; setting it to false does not. Callers that clear it
     * must rebuild themselves, as failUnlock, setUnlocked and didStateChange do.
     */
    var pendingUnlock: Boolean = false
        set(value) {
            field = value
            if (value) refreshState()
        }

    var pendingRelock: Boolean = false
        set(value) {
            field = value
            if (value) refreshState()
        }

    private var restartTimer: LockStateCounter? = null

    var unlocked = false

    var open = false
        private set

    private var countdownTimer: CountDownTimer? = null

    /**
     * Seconds left of the unlock period; 0 means no countdown is running.
     */
    var countdown = 0
        private set

    private fun refreshState() {
        val state = build()
        if (mechanismState != state) {
            mechanismState = state
            onChange.invoke(state)
        }
    }

    private var connected = false

    /**
     * Used on the bootloader path. It marks the mechanism connected and starts the connection
     * counter without touching unlocked or open.
     */
    private fun connect() {
        connected = true

        refreshState()

        Handler(LockStateManager.timerThreads().looper).post {
            postRestartConnectedTimer(this)
        }
    }

    /**
     * build a MechanismState from internal booleans
     */
    fun build(): MechanismState {
        // Cases are checked in order, so the pending flags win over the reported position.
        // Example: Visible with unlocked true, open false and countdown 5 gives Unlocked(5); the
        // same with open true gives Open.
        return when (visibility) {
            Visibility.Visible -> when {
                pendingUnlock -> MechanismState.PendingUnlock.INSTANCE

                pendingRelock -> MechanismState.PendingRelock.INSTANCE

                open && !unlocked -> MechanismState.OpenLocked.INSTANCE

                open -> MechanismState.Open.INSTANCE

                unlocked && !open -> MechanismState.Unlocked(countdown)

                // This case is reached only when the mechanism is neither unlocked nor open, so a
                // locked mechanism that is not connected reports Unknown rather than Locked.
                !connected -> MechanismState.Unknown.INSTANCE

                !unlocked && !open -> MechanismState.Locked.INSTANCE

                else -> MechanismState.Unknown.INSTANCE
            }
            // Without visibility, only a running unlock countdown is shown; a countdown of 0 gives
            // Unknown.
            Visibility.Unknown -> {
                if (unlocked && !open && countdown != 0) MechanismState.Unlocked(countdown)
                else MechanismState.Unknown.INSTANCE
            }
        }
    }

    /**
     * @param value new unlocked/open state, or null to only mark the mechanism as connected when withConnection is true
     * @return true for changed, false for not.
     */
    internal fun didStateChange(value: UnlockedAndOpen?, withConnection: Boolean = false): Boolean {
        if (value == null) {
            if (withConnection) connect()
            return false
        }

        // Leaving the unlocked-and-closed state, whether by opening or by relocking, stops the
        // countdown and sets it to zero.
        if (unlocked && (value.open || !value.unlocked)) {
            countdownTimer?.cancel()
            countdown = 0
        }

        // A pending relock ends once the mechanism reports that it is locked.
        if (pendingRelock && !value.unlocked) pendingRelock = false
        unlocked = value.unlocked
        open = value.open

        connected = true
        // Every report restarts the connection counter, so connected stays true while reports keep
        // arriving.
        Handler(LockStateManager.timerThreads().looper).post {
            postRestartConnectedTimer(this)
        }

        // onChange is not called here; the caller learns of the change from the return value.
        val lockState = build()
        if (mechanismState != lockState) {
            mechanismState = lockState
            return true
        }
        return false
    }

    internal fun failUnlock() {
        pendingUnlock = false
        refreshState()
    }

    internal fun setUnlocked(countdown: Int) {
        pendingUnlock = false
        unlocked = true
        this.countdown = countdown
        refreshState()

        // A countdown of 0 leaves the mechanism unlocked without starting a timer.
        if (countdown > 0) {
            countdownTimer?.cancel()
            // Posted so the CountDownTimer is created on a thread with a Looper, which it needs
            // for its callbacks.
            Handler(LockStateManager.timerThreads().looper).post {
                postStartCountdown(this)
            }
        }
    }

    private companion object {
        fun postStartCountdown(mechanism: Mechanism) {
            // create a counter which ticks once a second
            var i = mechanism.countdown + 1

            // Runs for countdown + 1 seconds, with i one step ahead of countdown. For countdown 3,
            // the first tick moves i from 4 to 3 without a decrement. The next three ticks take
            // countdown to 2, 1 and 0, and the timer then cancels itself.
            mechanism.countdownTimer = object : CountDownTimer(i * 1000L, 1000L) {

                override fun onFinish() {
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (i == mechanism.countdown) {
                        if (mechanism.countdown > 0)
                            mechanism.countdown--
                    }
                    i--
                    mechanism.refreshState()
                    if (mechanism.countdown <= 0) {
                        cancel()
                    }
                }
            }
            mechanism.countdownTimer?.start()
        }

        fun postRestartConnectedTimer(mechanism: Mechanism) {
            // The previous counter is cancelled so that each mechanism runs only one connection
            // counter.
            mechanism.restartTimer?.cancel()

            mechanism.restartTimer = object : LockStateCounter(7000L) {
                override fun onFinish() { }
                override fun onTick(millisUntilFinished: Long) {
                    // Near the end of the counter, the mechanism is treated as disconnected.
                    // refreshState then reports Unknown for a visible mechanism that is locked and
                    // closed.
                    if (millisUntilFinished <= 1000L) {
                        mechanism.connected = false

                        mechanism.refreshState()
                    }
                }
            }.start() as LockStateCounter
        }
    }
}
