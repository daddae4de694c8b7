/*
 * Validates a string array for the ArrowCodeValid rule type. isValid wraps the rule in an array
 * and hands it to dispatch, which passes it straight to evaluate, where the checks run on the
 * inherited value array. Each branch also rewrites the class-wide opState and opSeed counters,
 * which all instances share, through roundabout bitwise sums. Some branches throw
 * NullPointerException depending on whether the new counter is odd or even.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;
import com.evvelix.mlbluetoothsdk.validation.StringArrayValidationRule;

public final class ArrowCodeRule extends StringArrayValidationRule {
    /**
     * These counters carry over between calls, so what evaluate returns or throws can depend on
     * how many earlier checks ran.
     */
    private static int opState = 1;
    private static int opSeed;

    public ArrowCodeRule(String[] strArr) {
        super(strArr);
        this.ruleType = ValidationRuleType.ArrowCodeValid;
    }

    @Override
    public final boolean isValid() {
        // dispatch never reads the three int arguments; only the first array element matters.
        return (Boolean) dispatch(new Object[]{this}, 202627558, -202627558, System.identityHashCode(this));
    }

    private static Object evaluate(Object[] objArr) {
        boolean defaultResult = false;
        StringArrayValidationRule rule = (ArrowCodeRule) objArr[0];
        int state = opState;
        int i = (state ^ 0xf | state & 0xf) << 1;
        int i1 = -(~state & 0xf | state & ~0xf);
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        opSeed = i2 % 128;
        int i3 = i2 % 2;
        // value[0] is read before the loop, so an empty array throws
        // ArrayIndexOutOfBoundsException and a null array throws NullPointerException.
        if (!rule.value[0].equals("")) {
            int state1 = opState;
            int i4 = state1 & 0x77;
            int i5 = ~i4 & (state1 | 0x77);
            int i6 = -(-(i4 << 1));
            int i7 = (i5 & i6) + (i6 | i5);
            opSeed = i7 % 128;
            int i8 = i7 % 2;
            int i9 = state1 & 0x63;
            int i10 = -(-(state1 ^ 0x63 | i9));
            int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
            opSeed = i11 % 128;
            if (i11 % 2 != 0) {
                throw null;
            }
            return Boolean.FALSE;
        }
        String[] value = rule.value;
        int length = value.length;
        int i4 = opSeed;
        int i5 = i4 ^ 0x51;
        int i6 = (i4 & 0x51 | i5) << 1;
        int i7 = -i5;
        int i8 = (i6 & i7) + (i6 | i7);
        opState = i8 % 128;
        int i9 = i8 % 2;
        int index = 0;
        // Every entry has to match the pattern.
        while (index < length) {
            int i11 = opSeed;
            int i12 = i11 & 0xd;
            int i13 = -(-(i11 ^ 0xd | i12));
            int i14 = ((i12 | i13) << 1) - (i13 ^ i12);
            opState = i14 % 128;
            int i15 = i14 % 2;
            if (!value[index].matches("")) {
                int i16 = opSeed + 70;
                int i17 = ~i16 + (i16 << 1);
                opState = i17 % 128;
                // ~x + (x << 1) equals x - 1, so i17 is opSeed + 69, and the value returned for
                // this entry follows that number's parity.
                return i17 % 2 == 0 ? true : defaultResult;
            }
            // Increments index by one.
            int i16 = (index ^ 0xffffffce) + ((index & ~0x31) << 1) - 1;
            int i17 = (i16 ^ 0x34 | i16 & 0x34) << 1;
            int i18 = -(~i16 & 0x34 | i16 & ~0x34);
            // Worked case for index 0: i16 is -51, i17 is -6, i18 is 7, and (2 << 1) + -3 gives 1.
            index = ((i17 & i18) << 1) + (i17 ^ i18);
            int state1 = opState;
            int i19 = ((state1 | 0x69) << 1) - (state1 ^ 0x69);
            opSeed = i19 % 128;
            int i20 = i19 % 2;
        }
        int i11 = opSeed;
        int i12 = i11 ^ 0x73;
        int i13 = -(-((i11 & 0x73) << 1));
        // (a ^ b) + ((a & b) << 1) equals a + b, so i14 is opSeed + 115, and its parity decides
        // between throwing and returning TRUE.
        int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
        opState = i14 % 128;
        if (i14 % 2 == 0) {
            throw null;
        }
        return Boolean.TRUE;
    }

    public static Object dispatch(Object[] tempData, int methodId, int p, int t) {
        return evaluate(tempData);
    }

}
