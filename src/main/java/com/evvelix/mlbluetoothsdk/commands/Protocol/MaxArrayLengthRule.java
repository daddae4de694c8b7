/*
 * Checks that a string array has no more than a given number of entries, for the AMAXLEN rule
 * type. isValid sends the rule to dispatch, which compares the inherited array's length with
 * maxLength and returns a boxed Boolean. Each call also rewrites the shared static opState from
 * opSeed, but neither counter changes the result here.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;
import com.evvelix.mlbluetoothsdk.validation.StringArrayValidationRule;

public final class MaxArrayLengthRule extends StringArrayValidationRule {
    private static int opState = 1;
    private static int opSeed;
    /**
     * Inclusive upper bound, set once by the constructor; an array whose length equals it passes.
     */
    private int maxLength;

    public MaxArrayLengthRule(int i, String[] strArr) {
        super(strArr);
        this.ruleType = ValidationRuleType.AMAXLEN;
        this.maxLength = i;
    }

    @Override
    public final boolean isValid() {
        // dispatch ignores the three int arguments.
        return (Boolean) dispatch(new Object[]{this}, -491003846, 491003846, System.identityHashCode(this));
    }

    // Valid when the array has at most maxLength entries.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        MaxArrayLengthRule rule = (MaxArrayLengthRule) objArr[0];
        int seed = opSeed;
        int i4 = (seed | 5) << 1;
        int i5 = -(seed & ~5 | ~seed & 5);
        int i6 = (i4 & i5) + (i4 | i5);
        opState = i6 % 128;
        int i7 = i6 % 2;
        Boolean result;
        // A null array throws NullPointerException here. With maxLength 3, arrays of 0 to 3
        // entries give true and an array of 4 gives false.
        if (rule.value.length <= rule.maxLength) {
            int i8 = seed & 0x45;
            int i9 = seed ^ 0x45 | i8;
            int i10 = ((i8 | i9) << 1) - (i8 ^ i9);
            opState = i10 % 128;
            int i11 = i10 % 2;
            result = true;
        } else {
            int i8 = seed & 0x55;
            int i9 = -(-(seed ^ 0x55 | i8));
            int i10 = (i8 & i9) + (i8 | i9);
            opState = i10 % 128;
            int i11 = i10 % 2;
            result = Boolean.FALSE;
        }
        return result;
    }
}
