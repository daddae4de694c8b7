/*
 * Maps each constant to a fixed slash-prefixed path string, which callers read through the public
 * path field.
 */
package com.evvelix.common.model;

public enum DataPath {
    Count("/count"),
    Locks("/locks"),
    DataItemReceived("/data-item-received"),
    StartActivity("/start-activity"),
    Unknown("/unknown");

    public final String path;

    DataPath(String path) {
        this.path = path;
    }
}
