package com.evvelix.common.marshalling;

import com.evvelix.common.model.LockWearableDTO;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;

import o.access$addEntryToBackStack;
import o.access$getEntrySavedState$p;
import o.access$get_navigatorProvider$p;
import o.forFloat;
import o.getHostLifecycleState$navigation_runtime_release;
import o.updateBackStackLifecycle$navigation_runtime_release;

/**
 * Converts lock DTO lists to and from a string through one mapper that is built once per adapter
 * and then reused.
 */
public final class GsonLocksAdapter implements ILocksAdapter {
    /**
     * The captured list type is shared by the registered adapter and by composeDTO, so writing and
     * reading agree on the element type.
     */
    private final Type listOfLockWearableDTOsType = new GsonLocksAdapter$listOfLockWearableDTOsType$1().getType();
    // Adapter for the DTO list type, registered on the mapper below
    private final access$get_navigatorProvider$p<? extends Object> dtoAdapter = new access$addEntryToBackStack()
            .MediaBrowserCompat$CustomActionResultReceiver(getHostLifecycleState$navigation_runtime_release.get(listOfLockWearableDTOsType));
    private final access$addEntryToBackStack gsonDtos = new updateBackStackLifecycle$navigation_runtime_release()
            .MediaBrowserCompat$CustomActionResultReceiver(listOfLockWearableDTOsType, dtoAdapter).write();

    public final access$addEntryToBackStack getGsonDtos() {
        return this.gsonDtos;
    }

    @Override
    public final String stringifyDTO(List<LockWearableDTO> dtos) {
        forFloat.write(dtos, "");
        access$addEntryToBackStack mapper = this.gsonDtos;
        String json;
        // A null list skips serializing the list and passes access$getEntrySavedState$p.read to
        // the mapper instead.
        if (dtos == null) {
            json = mapper.RemoteActionCompatParcelizer(access$getEntrySavedState$p.read);
        } else {
            // The list's runtime class is passed here, while reading uses the captured generic
            // type.
            json = mapper.IconCompatParcelizer(dtos, dtos.getClass());
        }
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(json, "");
        return json;
    }

    @Override
    public final List<LockWearableDTO> composeDTO(String json) {
        forFloat.write(json, "");
        access$addEntryToBackStack mapper = this.gsonDtos;
        Type type = this.listOfLockWearableDTOsType;
        Object result;
        // A null string skips the mapper entirely and leaves the result null.
        if (json == null) {
            result = null;
        } else {
            result = mapper.MediaBrowserCompat$CustomActionResultReceiver(new StringReader(json), type);
        }
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(result, "");

        // Unchecked cast: the elements are whatever the mapper built for the captured type.
        return (List) result;
    }
}
