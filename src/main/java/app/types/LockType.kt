package app.types

import com.evvelix.enterprise.core.model.enums.SKU

/** A lock's kind, with the label the watch shows beside its id. */
enum class LockType(@JvmField val label: String) {
    PORTABLE_LOCK_BOX("Portable lock box"),
    WALL_MOUNT_LOCK_BOX("Wall mount lock box"),
    INDOOR_PADLOCK("Indoor padlock"),
    OUTDOOR_PADLOCK("Outdoor padlock"),
    RELAY("Relay"),
    HIGH_SECURITY_PADLOCK("High security padlock"),
    DEADBOLT("Deadbolt"),
    UNKNOWN("Unknown");

    companion object {
        /** The kind of a lock the phone sent, by its SKU's name; any other SKU is UNKNOWN. */
        @JvmStatic
        fun of(sku: SKU?): LockType = entries.firstOrNull { it.name == sku?.name } ?: UNKNOWN
    }
}
