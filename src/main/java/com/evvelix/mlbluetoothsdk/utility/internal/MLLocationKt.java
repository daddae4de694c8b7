/*
 * Declares an empty final class with no members of its own.
 */
package com.evvelix.mlbluetoothsdk.utility.internal;

public final class MLLocationKt {}
