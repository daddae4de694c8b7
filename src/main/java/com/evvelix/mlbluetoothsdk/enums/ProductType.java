package com.evvelix.mlbluetoothsdk.enums;

/**
 * Kind of product. ProductHelper names the kinds an advertised SKU maps to; TemporaryMemoryMap
 * names the models its memory maps are kept for. Which model belongs to which kind is not known
 * here, so both namings are listed.
 */
public enum ProductType {
    indoorPadlock,
    outdoorPadlock,
    portableLockBox,
    wallMountLockBox,
    highSecurityPadlock,
    relay,
    deadbolt,

    MAC81,
    MAC321,
    LOC321,
    RAC45,
    RAC65,
    LOC55,
    LOC62
}
