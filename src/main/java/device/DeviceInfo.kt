package device

/** The phone's details (SubscriptionService holds a field of it; nothing is kept here). */
class DeviceInfo
