package com.evvelix.mlbluetoothsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLProductDelegate;
import com.evvelix.mlbluetoothsdk.enums.MLBroadcastState;
import com.evvelix.mlbluetoothsdk.lockstate.LockState;
import com.evvelix.mlbluetoothsdk.lockstate.MechanismOptions;
import com.evvelix.mlbluetoothsdk.lockstate.MechanismState;
import com.evvelix.mlbluetoothsdk.lockstate.Visibility;
import com.evvelix.mlbluetoothsdk.lockstate.internal.LockStateManager;
import com.evvelix.mlbluetoothsdk.models.MLFirmwareUpdateStatus;
import com.evvelix.mlbluetoothsdk.models.audittrail.MLAuditTrailEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Lock state: a product's LockStateManager turns unlock and visibility events into LockStates and
 * hands each change to the product's delegate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockStateTest {
    private final List<LockState> changes = new ArrayList<>();

    private final IMLProductDelegate delegate = new IMLProductDelegate() {
        @Override public void didConnect(MLProduct product) { }
        @Override public void didFailToConnect(MLProduct product, Exception error) { }
        @Override public void shouldUpdateProductData(MLProduct product) { }
        @Override public void didDisconnect(MLProduct product) { }
        @Override public void firmwareUpdateStatusUpdate(MLProduct product, MLFirmwareUpdateStatus status) { }
        @Override public void onLockStateChange(MLProduct product, LockState newState) { changes.add(newState); }
        @Override public void didReadAuditEntries(MLProduct product, MLAuditTrailEntry[] entries) { }
        @Override public void didUploadAuditEntries(MLProduct product, MLAuditTrailEntry[] entries) { }
        @Override public void didChangeState(MLProduct product, MLBroadcastState state) { }
    };

    /** Runs the lock state timers for the given time. */
    private static void runTimers(Duration duration) {
        ShadowLooper timers = shadowOf(LockStateManager.timerThreads().getLooper());
        timers.idle();
        for (long ms = 0; ms < duration.toMillis(); ms += 500) {
            timers.idleFor(Duration.ofMillis(500));
        }
    }

    private LockState last() {
        return changes.get(changes.size() - 1);
    }

    @Test
    public void unlockCountsDownWhileVisibleThenVisibilityLapses() {
        MLProduct product = new MLProduct("ABC123", delegate);
        LockState initial = product.state();
        assertEquals(Visibility.Unknown, initial.getVisibility());
        assertEquals(MechanismState.Unknown.INSTANCE, initial.getPrimary());

        Visibility.resetVisibility(product);
        runTimers(Duration.ZERO);
        assertTrue(product.state().isVisible());
        assertTrue(last().isVisible());

        product.lockState.transitionPendingUnlocked(MechanismOptions.Primary);
        assertEquals(MechanismState.PendingUnlock.INSTANCE, last().getPrimary());

        product.lockState.transitionUnlocked(MechanismOptions.Primary, 3);
        runTimers(Duration.ZERO);
        assertEquals(new MechanismState.Unlocked(3), last().getPrimary());
        runTimers(Duration.ofSeconds(1));
        assertEquals(2, last().getPrimary().countdown());
        runTimers(Duration.ofSeconds(2));
        assertEquals(new MechanismState.Unlocked(0), product.state().getPrimary());

        // Without another visibility report the lock counts as out of sight about 6 s after the
        // last one, and a finished unlock is then no longer known.
        runTimers(Duration.ofSeconds(4));
        assertFalse(product.state().isVisible());
        assertEquals(MechanismState.Unknown.INSTANCE, last().getPrimary());
    }

    @Test
    public void unlockWithoutCountdownIsReported() {
        MLProduct product = new MLProduct("ABC125", delegate);
        Visibility.resetVisibility(product);
        runTimers(Duration.ZERO);

        product.lockState.transitionPendingUnlocked(MechanismOptions.Primary);
        product.lockState.transitionUnlocked(MechanismOptions.Primary, 0);
        runTimers(Duration.ZERO);
        assertEquals(new MechanismState.Unlocked(0), last().getPrimary());
        assertEquals(new MechanismState.Unlocked(0), product.state().getPrimary());
    }

    @Test
    public void unlockWithoutPendingUnlockIsIgnored() {
        MLProduct product = new MLProduct("ABC124", delegate);
        Visibility.resetVisibility(product);
        runTimers(Duration.ZERO);

        product.lockState.transitionUnlocked(MechanismOptions.Primary, 3);
        runTimers(Duration.ZERO);
        assertEquals(MechanismState.Unknown.INSTANCE, product.state().getPrimary());

        product.lockState.transitionPendingUnlocked(MechanismOptions.Primary);
        product.lockState.transitionCancelPendingUnlock(MechanismOptions.Primary);
        assertEquals(MechanismState.Unknown.INSTANCE, last().getPrimary());
    }
}
