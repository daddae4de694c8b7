/*
 * Two lock modes with int codes 1 and 2; Gson reads and writes each one as the string of its code.
 */
package com.evvelix.enterprise.core.model.enums;

import com.google.gson.annotations.SerializedName;

public enum LockMode {
    @SerializedName("1")
    WAKE(1),
    @SerializedName("2")
    WAKE_AND_TAP(2);

    LockMode(int code) {
        this.code = code;
    }

    private static final LockMode[] ORDERED = {
        WAKE,
        WAKE_AND_TAP
    };

    public final int code;
}
