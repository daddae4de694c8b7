/*
 * Reads the phone's charge as a percentage from the sticky battery-changed broadcast and compares
 * it with a threshold of 10. isPhoneBatteryAtMinimum queries the level twice through dispatch,
 * once for a log line and once for the test, and returns true when the level is at or above the
 * threshold. dispatch ignores its numeric arguments and forwards to queryBatteryPercent. Static
 * counters controlState and controlIndex change on each call.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evvelix.mlbluetoothsdk.utility.Logger;

public class PhoneBatteryTool {

    // Control-flow counters shared by the methods of this class
    private static int controlState = 1;
    private static int controlIndex = 0;
    /**
     * The level must reach this percent for isPhoneBatteryAtMinimum to return true; only the
     * constructor assigns it.
     */
    private float batteryThreshold;

    public PhoneBatteryTool() {
        this.batteryThreshold = 10.0F;
    }

    private static float readBatteryPercent(Context context) {
        return ((Float) dispatch(new Object[]{context}, 1679560607, -1679560607, (int) System.currentTimeMillis())).floatValue();
    }

    /**
     * a, b and param are ignored; every call goes to queryBatteryPercent.
     */
    public static Object dispatch(Object[] params, int a, int b, int param) {
        return queryBatteryPercent(params);
    }

    private static Object queryBatteryPercent(Object[] params) {
        // A null receiver makes registerReceiver return the last sticky battery intent without
        // registering anything.
        Intent intent = ((Context) params[0]).registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // Computes level * 100 / scale, so level 45 with scale 50 gives 90.0; a missing extra
        // falls back to -1 in that formula.
        float batteryLevel = (((float) (intent.getIntExtra("level", -1) * 100)) / ((float) intent.getIntExtra("scale", -1)));
        int i = controlIndex;
        int i2 = i + 11;
        int i3 = i2 % 128;
        controlState = i3;
        if (i2 % 2 == 0) {
            int i4 = 73 / 0;
            return batteryLevel;
        }
        return batteryLevel;
    }

    public boolean isPhoneBatteryAtMinimum(Context context) {
        int i = controlState;
        int i2 = i + 93;
        int i3 = i2 % 128;
        controlIndex = i3;
        int i4 = i2 % 2;
        StringBuilder sb = new StringBuilder("Phone battery + ");
        // The level is read here for logging and again for the comparison, so the two readings can
        // differ.
        sb.append(String.valueOf(((Float) dispatch(new Object[]{context}, 1679560607, -1679560607, (int) System.currentTimeMillis())).floatValue()));
        Logger.log("FactoryReset", sb.toString());
        // Equality counts as passing, so a reading of exactly 10.0 returns true.
        if (((Float) dispatch(new Object[]{context}, 1679560607, -1679560607, (int) System.currentTimeMillis())).floatValue() >= this.batteryThreshold) {
            int i5 = controlState;
            int i6 = i5 | 51;
            int i7 = i6 << 1;
            int i8 = -(i6 & (~(i5 & 51)));
            controlIndex = (((i7 ^ i8) + ((i8 & i7) << 1)) % 128);
            int i9 = ((i5 | 113) << 1) - (i5 ^ 113);
            controlIndex = i9 % 128;
            if (i9 % 2 != 0) {
                throw null;
            }
            return true;
        }
        int i10 = controlIndex;
        int i11 = i10 + 101;
        int i12 = i11 % 128;
        controlState = i12;
        int i13 = i11 % 2;
        return false;
    }
}
