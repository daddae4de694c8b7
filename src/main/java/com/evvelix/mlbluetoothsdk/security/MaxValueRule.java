package com.evvelix.mlbluetoothsdk.security;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;

import internal.ValidationRule;

public final class MaxValueRule extends ValidationRule {
    private int maxValue;

    @Override
    public final boolean isValid(Object value) {
        // Inclusive upper bound: a value equal to maxValue passes. The value must be an Integer.
        return ((Integer) value).intValue() <= this.maxValue;
    }

    public MaxValueRule(int i) {
        ValidationRuleType type = ValidationRuleType.MAX;
        this.maxValue = i;
    }
}
