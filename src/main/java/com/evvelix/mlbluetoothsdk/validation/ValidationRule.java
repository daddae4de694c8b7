/*
 * Root type of the validation rules; each subclass answers isValid, and ruleType holds a rule-kind
 * label.
 */
package com.evvelix.mlbluetoothsdk.validation;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;

public abstract class ValidationRule {
    public ValidationRuleType ruleType;

    public abstract boolean isValid();
}
