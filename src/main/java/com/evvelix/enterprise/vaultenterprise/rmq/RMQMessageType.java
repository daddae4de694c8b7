/*
 * Lists the message kinds a delivery can carry. Each constant's key is the exact string expected
 * as the last routing-key segment, and @SerializedName gives Gson the same string.
 */
package com.evvelix.enterprise.vaultenterprise.rmq;

import com.google.gson.annotations.SerializedName;

/**
 * UNKNOWN, with an empty key, is the fallback when no key matches.
 */
public enum RMQMessageType {
    @SerializedName("")
    UNKNOWN(""),
    @SerializedName("PadlockDeviceSettings")
    PADLOCK_DEVICE_SETTINGS("PadlockDeviceSettings"),
    @SerializedName("LockBoxDeviceSettings")
    LOCK_BOX_DEVICE_SETTINGS("LockBoxDeviceSettings"),
    @SerializedName("RelayDeviceSettings")
    RELAY_DEVICE_SETTINGS("RelayDeviceSettings"),
    @SerializedName("HighSecurityPadlockDeviceSettings")
    HIGH_SECURITY_PADLOCK_SETTINGS("HighSecurityPadlockDeviceSettings"),
    @SerializedName("AddDevice")
    ADD_DEVICE("AddDevice"),
    @SerializedName("RemoveDevice")
    REMOVE_DEVICE("RemoveDevice"),
    @SerializedName("AddGroup")
    ADD_GROUP("AddGroup"),
    @SerializedName("RemoveGroup")
    REMOVE_GROUP("RemoveGroup"),
    @SerializedName("AdminChange")
    ADMIN_CHANGE("AdminChange"),
    @SerializedName("ActiveChange")
    ACTIVE_CHANGE("ActiveChange"),
    @SerializedName("DeviceSettings")
    DEVICE_SETTINGS("DeviceSettings");
    
    public static final IconCompatParcelizer RemoteActionCompatParcelizer = new IconCompatParcelizer((byte) 0);
    /**
     * Compared for equality with the routing-key segment; the consumer takes the first constant in
     * declaration order whose key matches.
     */
    final String key;

    RMQMessageType(String key) {
        this.key = key;
    }

    /**
     * Holds no state; the byte constructor only delegates to the private one.
     */
    public static final class IconCompatParcelizer {
        private IconCompatParcelizer() {
        }

        public IconCompatParcelizer(byte b) {
            this();
        }
    }
}
