/*
 * Base class for rules that check one Integer, which subclasses read from value in isValid.
 */
package com.evvelix.mlbluetoothsdk.validation;

public abstract class IntegerValidationRule extends ValidationRule {
    public Integer value;

    public IntegerValidationRule(Integer value) {
        this.value = value;
    }
}
