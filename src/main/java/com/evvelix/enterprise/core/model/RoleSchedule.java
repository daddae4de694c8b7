package com.evvelix.enterprise.core.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * The weekly hours in which a role may use the locks of a customer (role_schedules table).
 */
@Entity(tableName = "role_schedules", primaryKeys = {"role", "customerId"})
public class RoleSchedule {
    @ColumnInfo(name = "monday")
    public boolean monday;
    @ColumnInfo(name = "tuesday")
    public boolean tuesday;
    @ColumnInfo(name = "wednesday")
    public boolean wednesday;
    @ColumnInfo(name = "thursday")
    public boolean thursday;
    @ColumnInfo(name = "friday")
    public boolean friday;
    @ColumnInfo(name = "saturday")
    public boolean saturday;
    @ColumnInfo(name = "sunday")
    public boolean sunday;
    @ColumnInfo(name = "start_hour")
    public int startHour;
    @ColumnInfo(name = "start_minute")
    public int startMinute;
    @ColumnInfo(name = "end_hour")
    public int endHour;
    @ColumnInfo(name = "end_minute")
    public int endMinute;
    @ColumnInfo(name = "is_primary_customer_schedule")
    public boolean isPrimaryCustomerSchedule;
    @ColumnInfo(name = "role")
    public @NonNull String role;
    @ColumnInfo(name = "customerId")
    public int customerId;

    public RoleSchedule() {
        this.role = "";
    }
}
