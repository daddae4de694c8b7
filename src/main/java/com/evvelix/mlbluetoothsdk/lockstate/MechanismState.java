/*
 * Closed set of mechanism states made of six stateless singletons plus Unlocked, which carries a
 * countdown and is created per value. getValue maps each state to a MechanismStateOptions
 * constant. countdown, equals and toString treat Unlocked specially, while hashCode uses only the
 * runtime class. The nested subclasses call the marker constructor because the no-argument one is
 * private.
 */
package com.evvelix.mlbluetoothsdk.lockstate;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MechanismState {
    public abstract MechanismStateOptions getValue();

    /**
     * The marker argument is ignored; every subclass passes null.
     */
    public MechanismState(DefaultConstructorMarker marker) {
        this();
    }

    private MechanismState() {
    }

    /**
     * Non-Unlocked states report 0, for example Locked.INSTANCE gives 0 while Unlocked(5) gives 5,
     * so a 0 alone does not prove the state is Unlocked.
     */
    public final int countdown() {
        if (this instanceof Unlocked) {
            return ((Unlocked) this).getCountdown();
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof MechanismState)) {
            return false;
        }
        // Two Unlocked states are equal only with the same countdown, so Unlocked(5) equals
        // Unlocked(5) but not Unlocked(3); other states compare by getValue, and an Unlocked never
        // equals a non-Unlocked state because the paths return false or their values differ.
        boolean z = this instanceof Unlocked;
        if (z && (other instanceof Unlocked) && ((Unlocked) this).getCountdown() == ((Unlocked) other).getCountdown()) {
            return true;
        }
        return !z && getValue() == ((MechanismState) other).getValue();
    }

    @Override
    public int hashCode() {
        // A class-based hash stays consistent with equals, because equal states always share a
        // class, while Unlocked states with different countdowns merely collide.
        return getClass().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        // Produces the simple class name, plus the countdown for Unlocked, giving for example
        // "Unlocked countdown: 5" or "Locked".
        sb.append(this instanceof Unlocked ? " countdown: " + ((Unlocked) this).getCountdown() : "");
        return sb.toString();
    }

    public static final class Open extends MechanismState {
        /**
         * The private constructor allows no other Open instances, so this shared instance is the
         * only Open value.
         */
        public static final Open INSTANCE = new Open();

        private Open() {
            super(null);
        }

        @Override
        public MechanismStateOptions getValue() {
            return MechanismStateOptions.Open;
        }
    }

    public static final class Unknown extends MechanismState {
        public static final Unknown INSTANCE = new Unknown();

        private Unknown() {
            super(null);
        }

        @Override
        public MechanismStateOptions getValue() {
            return MechanismStateOptions.Unknown;
        }
    }

    public static final class Locked extends MechanismState {
        public static final Locked INSTANCE = new Locked();

        private Locked() {
            super(null);
        }

        @Override
        public MechanismStateOptions getValue() {
            return MechanismStateOptions.Locked;
        }
    }

    public static final class PendingUnlock extends MechanismState {
        public static final PendingUnlock INSTANCE = new PendingUnlock();

        private PendingUnlock() {
            super(null);
        }

        @Override
        public MechanismStateOptions getValue() {
            return MechanismStateOptions.PendingUnlock;
        }
    }

    public static final class PendingRelock extends MechanismState {
        public static final PendingRelock INSTANCE = new PendingRelock();

        private PendingRelock() {
            super(null);
        }

        @Override
        public MechanismStateOptions getValue() {
            return MechanismStateOptions.PendingRelock;
        }
    }

    public static final class OpenLocked extends MechanismState {
        public static final OpenLocked INSTANCE = new OpenLocked();

        private OpenLocked() {
            super(null);
        }

        @Override
        public MechanismStateOptions getValue() {
            return MechanismStateOptions.OpenLocked;
        }
    }

    public static final class Unlocked extends MechanismState {
        private final int countdown;

        /**
         * No range check is made, so any int, negatives included, is stored as given.
         */
        public Unlocked(int countdown) {
            super(null);
            this.countdown = countdown;
        }

        public final int getCountdown() {
            return this.countdown;
        }

        @Override
        public MechanismStateOptions getValue() {
            return MechanismStateOptions.Unlocked;
        }

        static {
            // libcb18f7 is not part of this build and is not loaded; its natives stay unbound.
        }

        public static native char g(int i, int i2);

        /**
         * The string decoders call native g under this name.
         */
        public static char decodeChar(int i, int i2) {
            // Passes both arguments straight to the native g and returns its char unchanged.
            return g(i, i2);
        }
    }
}
