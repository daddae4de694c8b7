package com.evvelix.mlbluetoothsdk.security;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;

import internal.ValidationRule;

public final class MinValueRule extends ValidationRule {
    private int minValue;

    @Override
    public final boolean isValid(Object value) {
        // Inclusive lower bound: a value equal to minValue passes. The value must be an Integer.
        return ((Integer) value).intValue() >= this.minValue;
    }

    public MinValueRule(int i) {
        ValidationRuleType type = ValidationRuleType.MIN;
        this.minValue = i;
    }
}
