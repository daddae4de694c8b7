package com.evvelix.mlbluetoothsdk.security;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;

import internal.ValidationRule;

public final class ArrowCodeRule extends ValidationRule<String[]> {

    @Override
    public final boolean isValid(Object value) {
        String[] codes = (String[]) value;
        // Expects at least one element, and the first code must be "U". Every code, the first
        // included, must be exactly one of U, L, D or R.
        if (!codes[0].equals("U")) {
            return false;
        }
        for (String code : codes) {
            if (!code.matches("U|L|D|R")) {
                return false;
            }
        }
        return true;
    }

    public ArrowCodeRule() {
        ValidationRuleType type = ValidationRuleType.ArrowCodeValid;
    }
}
