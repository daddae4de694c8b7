package com.evvelix.mlbluetoothsdk.commands.Protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the classes that the build kept encrypted, by index; BaseCommand and StartSession take
 * the session cipher (index 67, with its static bluetoothDown and didDiscoverDevice methods) from
 * here. Those encrypted classes are not part of this build and are not decrypted, so every lookup
 * fails with ClassNotFoundException, which the commands report as a failed encrypt, decrypt or
 * session check.
 */
public final class ClassResolver {
    /** Methods already found, by the callers' cache keys. */
    public static final Map<Integer, Object> methodCache = new HashMap<>();

    private ClassResolver() {
    }

    public static Object resolveClass(int index, int offset, char key) throws ClassNotFoundException {
        throw new ClassNotFoundException("Encrypted class " + index + " is not part of this build");
    }
}
