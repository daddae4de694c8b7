/*
 * Lists ten entry-right event kinds as plain constants with no fields, so each one is told apart
 * only by identity, name or ordinal.
 */
package com.evvelix.enterprise.core.model.enums;

public enum EntryRightEventType {
    UPDATING_ENTRY_RIGHT,
    DELETING_ENTRY_RIGHT,
    ENTRY_RIGHT_CREATED,
    ENTRY_RIGHT_UPDATED,
    ENTRY_RIGHT_DELETED,
    ENTRY_RIGHT_CREATED_USER_TAB,
    ENTRY_RIGHT_UPDATED_USER_TAB,
    ENTRY_RIGHT_CREATED_LOCK_LIST_SHARE,
    ENTRY_RIGHT_CREATED_DETAILS_SHARE,
    /**
     * NONE is declared last, giving it ordinal 9, and inserting a constant before it changes that
     * ordinal.
     */
    NONE;

    private static final EntryRightEventType[] ORDERED = {
        UPDATING_ENTRY_RIGHT,
        DELETING_ENTRY_RIGHT,
        ENTRY_RIGHT_CREATED,
        ENTRY_RIGHT_UPDATED,
        ENTRY_RIGHT_DELETED,
        ENTRY_RIGHT_CREATED_USER_TAB,
        ENTRY_RIGHT_UPDATED_USER_TAB,
        ENTRY_RIGHT_CREATED_LOCK_LIST_SHARE,
        ENTRY_RIGHT_CREATED_DETAILS_SHARE,
        NONE
    };
}
