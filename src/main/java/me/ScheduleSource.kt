package me

import com.evvelix.enterprise.core.model.RoleSchedule
import com.evvelix.enterprise.core.model.enums.Role
import com.google.gson.annotations.SerializedName

/**
 * A role's access schedule as a customer of the API lists it (CustomerListItem): the week days and
 * the daily window. toSchedule makes the role_schedules row of it.
 */
data class ScheduleSource(
    @SerializedName("monday") val monday: Boolean,
    @SerializedName("tuesday") val tuesday: Boolean,
    @SerializedName("wednesday") val wednesday: Boolean,
    @SerializedName("thursday") val thursday: Boolean,
    @SerializedName("friday") val friday: Boolean,
    @SerializedName("saturday") val saturday: Boolean,
    @SerializedName("sunday") val sunday: Boolean,
    @SerializedName("startHour") val startHour: Int,
    @SerializedName("startMinute") val startMinute: Int,
    @SerializedName("endHour") val endHour: Int,
    @SerializedName("endMinute") val endMinute: Int
) {
    fun toSchedule(anywhereId: Int, anywhereScheduleRole: Role, isLocalSchedule: Boolean): RoleSchedule =
        RoleSchedule().also {
            it.monday = monday
            it.tuesday = tuesday
            it.wednesday = wednesday
            it.thursday = thursday
            it.friday = friday
            it.saturday = saturday
            it.sunday = sunday
            it.startHour = startHour
            it.startMinute = startMinute
            it.endHour = endHour
            it.endMinute = endMinute
            it.isPrimaryCustomerSchedule = isLocalSchedule
            it.role = anywhereScheduleRole.name
            it.customerId = anywhereId
        }
}
