package app

import com.evvelix.enterprise.core.model.Lock

/** Which locks can be opened right now: the Bluetooth layer knows which ones are in reach. */
fun interface DeviceFilter {
    fun matches(lock: Lock): Boolean
}
