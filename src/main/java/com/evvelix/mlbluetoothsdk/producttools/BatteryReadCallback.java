package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.models.MLBatteryLevelModel;

import java.util.Date;

/**
 * Forwards a command result either to {@link FactoryResetManager} as a
 * battery level, or to {@link ProductTimeManager} as a date, depending
 * upon the mode.
 */
public final class BatteryReadCallback implements MLCommandCallback {

    /**
     * Determines which of the two possible delegate methods is
     * invoked: 0 for the battery result, anything else for the
     * time result.
     */
    public final int mode;

    /**
     * The wrapped target. Depending upon mode, this instance
     * will be cast to one of {@link FactoryResetManager}, or {@link
     * ProductTimeManager}.
     */
    public final Object target;

    /**
     * The callback passed on to the delegate method.
     */
    public final MLCommandCallback callback;

    /**
     * @param target The wrapped target. Depending upon mode, this
     * instance will be cast to one of {@link FactoryResetManager}, or
     * {@link ProductTimeManager}.
     *
     * @param callback The callback passed on to the delegate method.
     *
     * @param mode Determines which of the two possible delegate methods
     * is invoked.
     */
    public BatteryReadCallback(
            Object target,
            MLCommandCallback callback,
            int mode) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void result(Object object, Exception exception) {

        // The mode must match the target and the result type. For mode 0, target must be a
        // FactoryResetManager and the result an MLBatteryLevelModel. For any other mode, they must
        // be a ProductTimeManager and a Date.
        switch (mode) {
            case 0: {
                FactoryResetManager.invokeBattery(
                        (FactoryResetManager)target,
                        callback,
                        (MLBatteryLevelModel)object,
                        exception);
                break;
            }
            default: {
                // A target or result of the wrong class for the mode throws ClassCastException
                // here. A null result passes the cast.
                ProductTimeManager.handleLockTimeResult(
                        (ProductTimeManager)target,
                        callback,
                        (Date)object,
                        exception);
                break;
            }
        }
    }
}
