/*
 * Converts lists of lock DTOs to and from JSON text with Gson. One Type for the DTO list is built
 * once. A plain Gson supplies the adapter for that Type, and the adapter is registered on the
 * single mapper that both methods share. stringifyDTO writes a null list as JSON null, and
 * composeDTO returns null for null input instead of parsing.
 */
package com.evvelix.common.marshalling;

import com.evvelix.common.model.LockWearableDTO;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.TypeAdapter;
import o.forFloat;
import com.google.gson.reflect.TypeToken;
import com.google.gson.GsonBuilder;

public final class GsonLocksAdapter implements ILocksAdapter {
    /**
     * Field initializers run top to bottom, so this Type must be set before the two fields below
     * that read it.
     */
    private final Type listOfLockWearableDTOsType = new GsonLocksAdapter$listOfLockWearableDTOsType$1().getType();
    // Adapter for the DTO list type, registered on the mapper below
    private final TypeAdapter<? extends Object> dtoAdapter = new Gson()
            .getAdapter(TypeToken.get(listOfLockWearableDTOsType));
    private final Gson gsonDtos = new GsonBuilder()
            .registerTypeAdapter(listOfLockWearableDTOsType, dtoAdapter).create();

    public final Gson getGsonDtos() {
        return this.gsonDtos;
    }

    @Override
    public final String stringifyDTO(List<LockWearableDTO> dtos) {
        forFloat.write(dtos, "");
        Gson mapper = this.gsonDtos;
        String json;
        if (dtos == null) {
            json = mapper.toJson(JsonNull.INSTANCE);
        } else {
            // Here Gson picks its adapter by the list's runtime class, not by the registered list
            // Type.
            json = mapper.toJson(dtos, dtos.getClass());
        }
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(json, "");
        return json;
    }

    @Override
    public final List<LockWearableDTO> composeDTO(String json) {
        forFloat.write(json, "");
        Gson mapper = this.gsonDtos;
        Type type = this.listOfLockWearableDTOsType;
        Object result;
        // An empty string still goes to Gson, which returns null for an empty document, so callers
        // get null for both null and empty input.
        if (json == null) {
            result = null;
        } else {
            // Parsing through the registered list Type builds LockWearableDTO elements, and the
            // cast at the return is unchecked.
            result = mapper.fromJson(new StringReader(json), type);
        }
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(result, "");

        return (List) result;
    }
}
