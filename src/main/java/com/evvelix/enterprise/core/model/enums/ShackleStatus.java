/*
 * Lists ten shackle states with int codes equal to their ordinals, 0 to 9. Their names and codes
 * match the first ten states of LockStatus.
 */
package com.evvelix.enterprise.core.model.enums;

public enum ShackleStatus {
    AUTHORIZED_NOT_FOUND(0),
    AUTHORIZED_AWAKE_UNKNOWN(1),
    WORKING(2),
    UNLOCKED(3),
    OPENED(4),
    LOCKED(5),
    UNAUTHORIZED_AWAKE(6),
    UNAUTHORIZED_NOT_FOUND(7),
    EXPIRED_AWAKE(8),
    EXPIRED_NOT_FOUND(9);

    public static final Companion Companion = new Companion((byte) 0);

    ShackleStatus(int code) {
        this.code = code;
    }

    public final int code;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker byte is ignored; this constructor only delegates to the private one, and the
         * enum builds a single Companion at class load.
         */
        public Companion(byte marker) {
            this();
        }
    }

    private static final ShackleStatus[] ORDERED = {
        AUTHORIZED_NOT_FOUND,
        AUTHORIZED_AWAKE_UNKNOWN,
        WORKING,
        UNLOCKED,
        OPENED,
        LOCKED,
        UNAUTHORIZED_AWAKE,
        UNAUTHORIZED_NOT_FOUND,
        EXPIRED_AWAKE,
        EXPIRED_NOT_FOUND
    };
}
