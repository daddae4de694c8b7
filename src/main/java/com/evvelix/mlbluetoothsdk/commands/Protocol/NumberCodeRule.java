/*
 * Checks the first entry of a string array for the NumberCodeValid rule type. isValid passes the
 * rule through dispatch to evaluate, which compares value[0] with "0" and returns TRUE for any
 * other string. Both branches also rewrite the shared static opState and opSeed counters.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;
import com.evvelix.mlbluetoothsdk.validation.StringArrayValidationRule;

public final class NumberCodeRule extends StringArrayValidationRule {
    private static int opSeed;
    private static int opState = 1;


    @Override
    public final boolean isValid() {
        return (Boolean) dispatch(new Object[]{this}, 1860962284, -1860962284, System.identityHashCode(this));
    }

    // Valid when the first entry is not "0".
    private static Object evaluate(Object[] objArr) {
        StringArrayValidationRule rule = (NumberCodeRule) objArr[0];
        int i = opSeed;
        int i1 = i & 0x39;
        // a - ~b - 1 equals a + b, and the two operands add up to opSeed + 57, so with the initial
        // opSeed of 0, i2 is 57.
        int i2 = i1 - ~(i ^ 0x39 | i1) - 1;
        opState = i2 % 128;
        int i3 = i2 % 2;
        // Only value[0] is examined. An empty array throws ArrayIndexOutOfBoundsException and a
        // null first entry throws NullPointerException. Any string other than "0", such as "00",
        // gives TRUE.
        if (!rule.value[0].equals("0")) {
            int i4 = opSeed;
            int i5 = i4 ^ 0x79;
            int i6 = -(-((i4 & 0x79) << 1));
            int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
            opState = i7 % 128;
            int i8 = i7 % 2;
            int i9 = (i4 & 0x1b) + (i4 | 0x1b);
            opState = i9 % 128;
            int i10 = i9 % 2;
            return Boolean.TRUE;
        }
        int state = opState;
        int i4 = state & 0x59;
        int i5 = -(-(state ^ 0x59 | i4));
        int i6 = (i4 & i5) + (i5 | i4);
        opSeed = i6 % 128;
        // When i6 is odd, the integer division by zero throws ArithmeticException before the
        // return is reached.
        if (i6 % 2 != 0) {
            int j = 70 / 0;
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    public static Object dispatch(Object[] temp, int i, int f, int z) {
        return evaluate(temp);
    }

    public NumberCodeRule(String[] strArr) {
        super(strArr);
        this.ruleType = ValidationRuleType.NumberCodeValid;
    }
}
