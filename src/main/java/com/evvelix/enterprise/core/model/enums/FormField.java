/*
 * Three plain constants with no fields, one for each form input.
 */
package com.evvelix.enterprise.core.model.enums;

public enum FormField {
    OrgId,
    Email,
    Password
}
