/*
 * Lists sixteen lock states, each with an int code equal to its ordinal, 0 through 15.
 */
package com.evvelix.enterprise.core.model.enums;

public enum LockStatus {
    AUTHORIZED_NOT_FOUND(0),
    AUTHORIZED_AWAKE_UNKNOWN(1),
    WORKING(2),
    UNLOCKED(3),
    OPENED(4),
    LOCKED(5),
    UNAUTHORIZED_AWAKE(6),
    UNAUTHORIZED_NOT_FOUND(7),
    EXPIRED_AWAKE(8),
    EXPIRED_NOT_FOUND(9),
    UPDATE_FIRMWARE(10),
    UPDATING_FIRMWARE(11),
    END_FIRMWARE_UPDATE(12),
    BOOTLOADER_MODE(13),
    PENDING_RELOCK(14),
    OPEN_LOCKED(15);

    public static final Companion Companion = new Companion((byte) 0);

    LockStatus(int code) {
        this.code = code;
    }

    public final int code;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The byte argument is ignored; the constructor only delegates to the private one, and the
         * enum creates a single Companion at class load.
         */
        public Companion(byte marker) {
            this();
        }
    }
}
