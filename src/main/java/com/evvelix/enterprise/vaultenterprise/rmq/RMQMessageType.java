package com.evvelix.enterprise.vaultenterprise.rmq;

import o.dispatchOnDestinationChanged;

/**
 * Each key must equal its annotation value. handleDelivery matches a key against the last segment
 * of the routing key. UNKNOWN, with an empty key, comes first and is also the fallback.
 */
public enum RMQMessageType {
    @dispatchOnDestinationChanged(read = "")
    UNKNOWN(""),
    @dispatchOnDestinationChanged(read = "PadlockDeviceSettings")
    PADLOCK_DEVICE_SETTINGS("PadlockDeviceSettings"),
    @dispatchOnDestinationChanged(read = "LockBoxDeviceSettings")
    LOCK_BOX_DEVICE_SETTINGS("LockBoxDeviceSettings"),
    @dispatchOnDestinationChanged(read = "RelayDeviceSettings")
    RELAY_DEVICE_SETTINGS("RelayDeviceSettings"),
    @dispatchOnDestinationChanged(read = "HighSecurityPadlockDeviceSettings")
    HIGH_SECURITY_PADLOCK_SETTINGS("HighSecurityPadlockDeviceSettings"),
    @dispatchOnDestinationChanged(read = "AddDevice")
    ADD_DEVICE("AddDevice"),
    @dispatchOnDestinationChanged(read = "RemoveDevice")
    REMOVE_DEVICE("RemoveDevice"),
    @dispatchOnDestinationChanged(read = "AddGroup")
    ADD_GROUP("AddGroup"),
    @dispatchOnDestinationChanged(read = "RemoveGroup")
    REMOVE_GROUP("RemoveGroup"),
    @dispatchOnDestinationChanged(read = "AdminChange")
    ADMIN_CHANGE("AdminChange"),
    @dispatchOnDestinationChanged(read = "ActiveChange")
    ACTIVE_CHANGE("ActiveChange"),
    /**
     * Handled the same way as the four device-specific settings types.
     */
    @dispatchOnDestinationChanged(read = "DeviceSettings")
    DEVICE_SETTINGS("DeviceSettings");
    
    /**
     * Holds no state. Only its byte constructor can be called from outside.
     */
    public static final IconCompatParcelizer RemoteActionCompatParcelizer = new IconCompatParcelizer((byte) 0);
    final String key;

    RMQMessageType(String key) {
        this.key = key;
    }

    public static final class IconCompatParcelizer {
        private IconCompatParcelizer() {
        }

        public IconCompatParcelizer(byte b) {
            this();
        }
    }
}
