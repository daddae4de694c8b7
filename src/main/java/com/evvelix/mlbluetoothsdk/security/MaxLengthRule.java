package com.evvelix.mlbluetoothsdk.security;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;

import internal.ValidationRule;

public final class MaxLengthRule extends ValidationRule<String[]> {
    private int maxLength;

    @Override
    public final boolean isValid(Object value) {
        // Counts array elements, not the length of any string; exactly maxLength elements still
        // passes.
        return ((String[]) value).length <= this.maxLength;
    }

    public MaxLengthRule(int i) {
        ValidationRuleType type = ValidationRuleType.AMAXLEN;
        this.maxLength = i;
    }
}
