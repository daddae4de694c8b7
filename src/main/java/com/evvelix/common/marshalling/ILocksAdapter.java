/*
 * Contract for turning a list of lock DTOs into a string and back.
 */
package com.evvelix.common.marshalling;

import com.evvelix.common.model.LockWearableDTO;

import java.util.List;

public interface ILocksAdapter {
    String stringifyDTO(List<LockWearableDTO> list);

    List<LockWearableDTO> composeDTO(String str);
}
