package com.evvelix.mlbluetoothsdk;

@SuppressWarnings({"WeakerAccess", "unused", "EmptyMethod"})
public final class R {
  private R() {}
}
