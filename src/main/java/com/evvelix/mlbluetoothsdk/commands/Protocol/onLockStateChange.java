package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;
import com.evvelix.mlbluetoothsdk.validation.StringArrayValidationRule;

public final class onLockStateChange extends StringArrayValidationRule {
    private static int opState;
    private static int opSeed;
    static {
        // The native library of j is not part of this build and is not loaded.
        opState = 0;
        opSeed = 1;
    }

    public static native long j(int a);

    /**
     * The string decoders call native j under this name.
     */
    public static long toLong(int a) {
        return j(a);
    }
    private int minLength;

    public onLockStateChange(int i, String[] strArr) {
        super(strArr);
        this.ruleType = ValidationRuleType.AMINLEN;
        this.minLength = i;
    }

    @Override
    public final boolean isValid() {
        return (Boolean) dispatch(new Object[]{this}, 1020421974, -1020421974, System.identityHashCode(this));
    }

    // Valid when the array has at least minLength entries.
    private static Object evaluate(Object[] objArr) {
        onLockStateChange rule = (onLockStateChange) objArr[0];
        int i = opSeed;
        int i1 = (i ^ 0x21) + ((i & 0x21) << 1);
        opState = i1 % 128;
        if (i1 % 2 != 0) {
            int length = rule.value.length;
            throw null;
        }
        if (rule.value.length >= rule.minLength) {
            int i2 = (i & 0x79) + (i | 0x79);
            opState = i2 % 128;
            int i3 = i2 % 2;
            return Boolean.TRUE;
        }
        i += 119;
        opState = i % 128;
        int i2 = i % 2;
        return Boolean.FALSE;
    }

    public static Object dispatch(Object[] tempData, int methodId, int t, int b) {
        return evaluate(tempData);
    }
}
