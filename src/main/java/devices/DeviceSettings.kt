package devices

/**
 * The settings block of a device in the VE API's device items (ConnectedLockListItem.deviceSettings).
 * The app reads none of its members; the locks' settings come from the locks themselves over
 * Bluetooth.
 */
class DeviceSettings
