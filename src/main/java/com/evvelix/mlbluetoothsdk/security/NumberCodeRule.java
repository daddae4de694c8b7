package com.evvelix.mlbluetoothsdk.security;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;

import internal.ValidationRule;

public final class NumberCodeRule extends ValidationRule<String[]> {

    @Override
    public final boolean isValid(Object value) {
        // Expects at least one element, and checks only the first: any first code except "0"
        // passes.
        return !((String[]) value)[0].equals("0");
    }

    public NumberCodeRule() {
        ValidationRuleType type = ValidationRuleType.NumberCodeValid;
    }
}
