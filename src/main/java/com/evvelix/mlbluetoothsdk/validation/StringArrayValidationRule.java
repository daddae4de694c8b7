/*
 * Base class for rules that check a String array, which subclasses read from value in isValid.
 */
package com.evvelix.mlbluetoothsdk.validation;

public abstract class StringArrayValidationRule extends ValidationRule {
    public String[] value;

    public StringArrayValidationRule(String[] value) {
        this.value = value;
    }
}
