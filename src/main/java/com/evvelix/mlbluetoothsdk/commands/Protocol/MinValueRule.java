/*
 * Checks an Integer against a lower bound for the MIN rule type. isValid passes the rule through
 * dispatch to evaluate, which compares the unboxed value with minValue. The shared static opState
 * and opSeed counters decide whether evaluate throws NullPointerException before or after that
 * comparison.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;
import com.evvelix.mlbluetoothsdk.validation.IntegerValidationRule;

public final class MinValueRule extends IntegerValidationRule {
    private static int opState;
    private static int opSeed = 1;
    private int minValue;

    public MinValueRule(int i, Integer num) {
        super(num);
        this.ruleType = ValidationRuleType.MIN;
        this.minValue = i;
    }

    @Override
    public final boolean isValid() {
        return (Boolean) dispatch(new Object[]{this}, -1788980998, 1788980998, System.identityHashCode(this));
    }

    // Valid when the value is at least minValue.
    private static Object evaluate(Object[] objArr) {
        MinValueRule rule = (MinValueRule) objArr[0];
        int state = opState;
        int i = state & 0xf;
        int i1 = -(-(state | 0xf));
        int i2 = (i & i1) + (i1 | i);
        opSeed = i2 % 128;
        // (a & b) + (a | b) equals a + b, so i2 is opState + 15. With the initial opState of 0 it
        // is 15, which is odd, so the comparison runs.
        if (i2 % 2 == 0) {
            rule.value.intValue();
            throw null;
        }
        // Unboxing a null value throws NullPointerException. With minValue 5, a value of 5 gives
        // true and 4 gives false.
        if (rule.value.intValue() >= rule.minValue) {
            int i3 = opSeed;
            int i4 = (i3 ^ 0x50) + ((i3 & 0x50) << 1) - 1;
            opState = i4 % 128;
            int i5 = i4 % 2;
            return Boolean.TRUE;
        }
        // (-1 << 1) - ~x equals x - 1, so i3 is opSeed + 49, and its parity decides between
        // throwing and returning FALSE.
        int i3 = (-1 << 1) - ~(opSeed + 50);
        opState = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    public static Object dispatch(Object[] tempData, int methodId, int t, int b) {
        return evaluate(tempData);
    }
}
