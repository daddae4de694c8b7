/*
 * Holds one customer entry read from JSON through Gson, with its permission flags and two optional
 * schedule sources. schedules turns the sources into role-tagged schedules for a given user, and
 * toFellowshipCustomer copies the identity and permission fields into a FellowshipCustomer.
 */
package com.evvelix.enterprise.api.entity

import com.google.gson.annotations.SerializedName
import me.FellowshipCustomer
import com.evvelix.enterprise.core.model.RoleSchedule as Schedule
import me.ScheduleSource
import com.evvelix.enterprise.core.model.enums.Role as ScheduleRole

internal data class CustomerListItem(
  @SerializedName("id")
  val id: Int,
  @SerializedName("customerName")
  val customerName: String,
  @SerializedName("canViewPrimaryCode")
  val canViewPrimaryCode: Boolean,
  @SerializedName("canViewSecondaryCodes")
  val canViewSecondaryCodes: Boolean,

  @SerializedName("canAccessCurrentTac")
  var canAccessCurrentTac: Boolean?,
  @SerializedName("canAccessFutureTac")
  var canAccessFutureTac: Boolean?,
  @SerializedName("canRemoveLockBoxShackle")
  var canRemoveLockBoxShackle: Boolean?,
  @SerializedName("canViewHistory")
  var canViewHistory: Boolean?,
  @SerializedName("canEditSecondaryCodes")
  var canEditSecondaryCodes: Boolean?,
  @SerializedName("canEditDeviceName")
  var canEditDeviceName: Boolean?,
  @SerializedName("canEditDeviceNotes")
  var canEditDeviceNotes: Boolean?,
  @SerializedName("canAddExistingDeviceToGroup")
  var canAddExistingDeviceToGroup: Boolean?,

  @SerializedName("standardUserSchedule")
  var standardUserSchedule: ScheduleSource?,

  @SerializedName("groupAdminSchedule")
  var groupAdminSchedule: ScheduleSource?,
) {
  /**
   * Each present source becomes a schedule tagged with this customer's id and its role;
   * isLocalSchedule is true only when userId equals this id. For example, userId 5 on customer 5
   * with both sources gives two local schedules, standard user first.
   */
  fun schedules(userId: Int): List<Schedule> {
    val standardUserSchedule = standardUserSchedule?.toSchedule(
      anywhereId = this.id,
      anywhereScheduleRole = ScheduleRole.STANDARD_USER,
      isLocalSchedule = userId == this.id
    )

    val groupAdminSchedule = groupAdminSchedule?.toSchedule(
      anywhereId = this.id,
      anywhereScheduleRole = ScheduleRole.GROUP_ADMIN,
      isLocalSchedule = userId == this.id
    )

    return when {
      standardUserSchedule == null && groupAdminSchedule == null -> {
        emptyList()
      }
      // The !! cannot fail here, because the first branch already handled the case where both are
      // null.
      groupAdminSchedule == null -> {
        listOf(standardUserSchedule!!)
      }
      standardUserSchedule == null -> {
        listOf(groupAdminSchedule)
      }
      else -> {
        listOf(standardUserSchedule, groupAdminSchedule)
      }
    }
  }

  /**
   * Only the id, the name and the permission flags are copied; neither schedule source is carried
   * over.
   */
  fun toFellowshipCustomer() = FellowshipCustomer(
    id = this.id,
    customerName = this.customerName,
    canViewPrimaryCode =  this.canViewPrimaryCode,
    canViewSecondaryCodes = this.canViewSecondaryCodes,
    canAccessCurrentTac = this.canAccessCurrentTac,
    canAccessFutureTac = this.canAccessFutureTac,
    canRemoveLockBoxShackle = this.canRemoveLockBoxShackle,
    canViewHistory = this.canViewHistory,
    canEditSecondaryCodes = this.canEditSecondaryCodes,
    canEditDeviceName = this.canEditDeviceName,
    canEditDeviceNotes = this.canEditDeviceNotes,
    canAddExistingDeviceToGroup = this.canAddExistingDeviceToGroup
  )
}
