package keys

/**
 * The obfuscator's key table: per slot, the bytes that the watch XORs over an encoded value (the
 * SDK licence key of MainWearableActivity). The table is not in this repository and is not
 * recreated, so no slot has an entry: a lookup finds nothing, and the job that needs the hidden
 * value stops there.
 */
class KeyTable(val slot: Slot) {
    enum class Slot { SdkLicense }

    val values: Map<Slot, List<Int>> = emptyMap()
}
