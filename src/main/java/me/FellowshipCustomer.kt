package me

import com.evvelix.enterprise.core.model.FellowshipCustomer as Customer

/**
 * Core FellowshipCustomer with all twelve permissions, in the named-argument form that
 * CustomerListItem.toFellowshipCustomer builds it by (the Java constructor takes the first eight).
 */
fun FellowshipCustomer(
    id: Int,
    customerName: String,
    canViewPrimaryCode: Boolean,
    canViewSecondaryCodes: Boolean,
    canAccessCurrentTac: Boolean?,
    canAccessFutureTac: Boolean?,
    canRemoveLockBoxShackle: Boolean?,
    canViewHistory: Boolean?,
    canEditSecondaryCodes: Boolean?,
    canEditDeviceName: Boolean?,
    canEditDeviceNotes: Boolean?,
    canAddExistingDeviceToGroup: Boolean?
): Customer = Customer(
    id, customerName, canViewPrimaryCode, canViewSecondaryCodes, canAccessCurrentTac, canAccessFutureTac,
    canRemoveLockBoxShackle, canViewHistory
).also {
    it.canEditSecondaryCodes = canEditSecondaryCodes
    it.canEditDeviceName = canEditDeviceName
    it.canEditDeviceNotes = canEditDeviceNotes
    it.canAddExistingDeviceToGroup = canAddExistingDeviceToGroup
}
