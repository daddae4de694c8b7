package com.evvelix.mlbluetoothsdk;

/**
 * Completion of an SDK command: exactly one of result and error is set.
 */
public interface MLCommandCallback<T> {
    void result(T result, Exception error);
}
