/*
 * A minimum-bound integer rule: isValid returns true when the inherited value is at least the
 * constructor's bound, and each call also rewrites two static counters shared by every instance.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;
import com.evvelix.mlbluetoothsdk.validation.IntegerValidationRule;

public final class MLBluetoothSDK extends IntegerValidationRule {
    /**
     * Each modulo step keeps these in 0..127, and a call on any instance changes them.
     */
    private static int sequence = 1;
    private static int lastState = 0;

    private int bluetoothReady;
    
    /**
     * bluetoothReady is the inclusive minimum: with bound 5, value 5 passes and value 4 fails.
     */
    public MLBluetoothSDK(int bluetoothReady, Integer integer) {
        super(integer);
        this.ruleType = ValidationRuleType.MIN;
        this.bluetoothReady = bluetoothReady;
    }

    @Override
    public final boolean isValid() {
        // The sequence/lastState arithmetic is opaque state mixing; the
        // divisions by zero throw an ArithmeticException on some parities.
        int mixedState = (lastState ^ 87) + ((lastState & 87) << 1);
        sequence = mixedState % 128;
        int parity = mixedState % 2;
        if (this.value.intValue() >= this.bluetoothReady) {
            int currentSequence = sequence;
            int mixedSequence = ((currentSequence & 41) - (~(currentSequence | 41))) - 1;
            lastState = mixedSequence % 128;
            int sequenceParity = mixedSequence % 2;
            int nextState = ((lastState ^ 122) + ((lastState & 122) << 1)) - 1;
            sequence = nextState % 128;
            if (nextState % 2 == 0) {
                int trap = 55 / 0;
            }
            return true;
        }
        int currentSequence = sequence;
        // The same sum pattern again, here sequence plus 109.
        int mixedSequence = (currentSequence ^ 109) + ((currentSequence & 109) << 1);
        lastState = mixedSequence % 128;
        if (mixedSequence % 2 != 0) {
            int trap = 35 / 0;
        }
        return false;
    }
}
