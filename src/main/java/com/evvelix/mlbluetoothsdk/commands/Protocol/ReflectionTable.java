package com.evvelix.mlbluetoothsdk.commands.Protocol;

import java.util.Map;

/**
 * StartSession's name for ClassResolver.
 */
public final class ReflectionTable {
    public static final Map<Integer, Object> methodCache = ClassResolver.methodCache;

    private ReflectionTable() {
    }

    public static Object loadClass(int index, int offset, char key) throws ClassNotFoundException {
        return ClassResolver.resolveClass(index, offset, key);
    }
}
