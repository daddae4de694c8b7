/*
 * Subclassing TypeToken keeps the element type past erasure, so getType() yields the wildcard list
 * type that Gson needs for lock DTO lists.
 */
package com.evvelix.common.marshalling;

import com.evvelix.common.model.LockWearableDTO;

import java.util.List;

import com.google.gson.reflect.TypeToken;

// Captures the generic list type for deserialization
public final class GsonLocksAdapter$listOfLockWearableDTOsType$1
        extends TypeToken<List<? extends LockWearableDTO>> {
    GsonLocksAdapter$listOfLockWearableDTOsType$1() {
    }
}
