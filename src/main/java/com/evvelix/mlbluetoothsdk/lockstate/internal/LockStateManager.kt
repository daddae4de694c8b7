/*
 * Combines two Mechanism instances with keypad, tamper, jam and bootloader flags into one
 * LockState and reports it to a LockStateInterface listener. value() builds the snapshot. Changes
 * reach the listener through onStateChanged, either from the transition and update methods or from
 * each Mechanism's onChange callback wired in init. update batches the primary, secondary and flag
 * changes so it notifies at most once per call. Visibility is pushed into both mechanisms and
 * falls back to Unknown through a counter run on a shared HandlerThread, which Mechanism also uses
 * for its timers.
 */
package com.evvelix.mlbluetoothsdk.lockstate.internal

import android.os.Handler
import android.os.HandlerThread
import com.evvelix.mlbluetoothsdk.lockstate.LockState
import com.evvelix.mlbluetoothsdk.lockstate.LockStateInterface
import com.evvelix.mlbluetoothsdk.lockstate.MechanismOptions
import com.evvelix.mlbluetoothsdk.lockstate.Visibility
import java.util.function.Consumer

internal class LockStateManager @JvmOverloads constructor(
    private val stateListener: LockStateInterface,
    private val primary: Mechanism = Mechanism(),
    private val secondary: Mechanism = Mechanism()
) {
    private var keypadActive = false
    private var tampered = false
    private var jammed = false
    private var inBootloader = false
    private var visibilityTimer: LockStateCounter? = null
    /**
     * True only while the visibility setter pushes the value into both mechanisms. The onChange
     * callbacks check it, so that fan-out does not send one notification per mechanism on top of
     * the setter's own.
     */
    private var updatingVisibility = false

    /**
     * Both mechanisms are always reassigned and rebuild their state from the new value, but the
     * listener is notified only when the value actually differs.
     */
    private var visibility: Visibility = Visibility.Unknown
        set(value) {
            val changed = (field != value)
            field = value
            updatingVisibility = true
            primary.visibility = field
            secondary.visibility = field
            updatingVisibility = false

            if (changed) onStateChanged.accept(this.value())
        }

    /**
     * This must be declared before the init block, because initializers and init run in
     * declaration order and init's callbacks use it.
     */
    private val onStateChanged: Consumer<LockState> = Consumer { stateListener.onChanged(it) }

    init {
        // The listener receives the initial state before the mechanism callbacks are attached.
        stateListener.onChanged(value())
        primary.onChange = { if (!updatingVisibility) onStateChanged.accept(value()) }
        secondary.onChange = { if (!updatingVisibility) onStateChanged.accept(value()) }
    }

    override fun toString(): String {
        return "KeypadActive: $keypadActive " +
                "Visibility: $visibility " +
                "Primary: ${primary.mechanismState} " +
                "Secondary: ${secondary.mechanismState} " +
                "IsTampered: $tampered IsJammed: $jammed"
    }

    fun transitionCancelPendingUnlock(options: MechanismOptions) {

        return when (options) {
            MechanismOptions.Primary -> primary.failUnlock()
            MechanismOptions.Secondary -> secondary.failUnlock()
        }
    }

    /**
     * Only the primary mechanism has a relock path; the secondary is left untouched.
     */
    fun transitionPendingRelock() {
        primary.pendingRelock = true
    }

    fun transitionPendingUnlocked(options: MechanismOptions) {
        when (options) {
            MechanismOptions.Primary -> primary.pendingUnlock = true
            MechanismOptions.Secondary -> secondary.pendingUnlock = true
            else -> {}
        }
    }

    @JvmName("transitionToBootloader\$mlbluetoothsdk_release")
    internal fun transitionToBootloader() {
        // This is computed before inBootloader is set, so only the first of consecutive calls
        // emits. Marking the mechanisms connected can also notify, through onChange.
        val changed = !inBootloader
        primary.didStateChange(null, true)
        secondary.didStateChange(null, true)
        inBootloader = true
        if (changed) onStateChanged.accept(value())
    }

    fun transitionUnlocked(options: MechanismOptions, countdown: Int) {
        when (options) {
            // An unlock report without a prior transitionPendingUnlocked is ignored, because
            // setUnlocked runs only while pendingUnlock is true.
            MechanismOptions.Primary -> if (primary.pendingUnlock) primary.setUnlocked(countdown)
            MechanismOptions.Secondary -> if (secondary.pendingUnlock) secondary.setUnlocked(countdown)
            else -> {}
        }
    }
    
    @JvmName("update\$mlbluetoothsdk_release")
    internal fun update(
        primaryOpen: Mechanism.UnlockedAndOpen,
        secondaryOpen: Mechanism.UnlockedAndOpen?,
        keypadActive: Boolean,
        tampered: Boolean = false,
        jammed: Boolean = false
    ) {
        // Each comparison is made before its field is overwritten. The mechanisms report changes
        // through didStateChange's return value instead of onChange, so this method emits at most
        // one notification.
        var updated = this.keypadActive != keypadActive
        this.keypadActive = keypadActive

        val primaryTransition = primary.didStateChange(primaryOpen)
        val secondaryTransition = secondary.didStateChange(secondaryOpen)
        updated = updated || primaryTransition || secondaryTransition

        updated = updated || (this.jammed != jammed)
        this.jammed = jammed

        updated = updated || (this.tampered != tampered)
        this.tampered = tampered

        // Any update takes the lock out of the bootloader state, but this alone does not trigger a
        // notification.
        this.inBootloader = false

        if (updated) onStateChanged.accept(value())
    }

    companion object {

        /**
         * The value is in seconds; postRestartVisibility multiplies it by 1000 to get a 7000 ms
         * counter.
         */
        const val TIME_OUT = 7

        private var timerThread: HandlerThread? = null

        @JvmStatic
        fun timerThreads(): HandlerThread {
            // A new thread is started on first use, or when the previous one has died. All
            // managers and mechanisms share it.
            timerThread?.let { if (!it.isAlive) null else it } ?: run {
                timerThread = HandlerThread("LockStateTimers").apply { start() }
            }
            return timerThread!!
        }

        /**
         * Runs on the timer thread. It cancels any running counter, marks visibility Visible and
         * restarts the counter. When a tick reports 1000 ms or less remaining, visibility drops to
         * Unknown, so each repeated call pushes that moment back.
         */
        private fun postRestartVisibility(manager: LockStateManager) {
        manager.visibilityTimer = manager.visibilityTimer ?: object : LockStateCounter(TIME_OUT * 1000L) {
            override fun onFinish() {
            }

            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished <= 1000L) {
                    manager.visibility = Visibility.Unknown
                }
            }
        }
            manager.visibilityTimer?.cancel()
            manager.visibility = Visibility.Visible
            manager.visibilityTimer = manager.visibilityTimer ?: object : LockStateCounter(TIME_OUT * 1000L) {
                override fun onFinish() {
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (millisUntilFinished <= 1000L) {
                        manager.visibility = Visibility.Unknown
                    }
                }
            }
            manager.visibilityTimer?.start()
        }
    }

    @JvmName("resetVisibilityTimer\$mlbluetoothsdk_release")
    internal fun resetVisibilityTimer() {
        // Posted rather than run inline, so the visibility change and the counter start happen on
        // the shared timer thread.
        Handler(timerThreads().looper).post {
            postRestartVisibility(this)
        }
    }

    /**
     * Builds a new snapshot on each call from the current fields and each mechanism's
     * mechanismState.
     */
    fun value(): LockState {
        return LockState(
            visibility,
            primary.mechanismState,
            secondary.mechanismState,
            keypadActive,
            tampered,
            jammed
        )
    }
}
