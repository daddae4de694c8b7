package com.evvelix.enterprise.core.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.time.ZonedDateTime;

/**
 * One audit event of a lock, as stored in the logs table.
 */
@Entity(tableName = "logs")
public class Log {
    @PrimaryKey
    @ColumnInfo(name = "log_identifier")
    public long id;
    @ColumnInfo(name = "log_kms_device_id")
    public String kmsDeviceId;
    @ColumnInfo(name = "log_occurred_on")
    public ZonedDateTime occurredOn;
    @ColumnInfo(name = "log_reported_on")
    public ZonedDateTime reportedOn;
    @ColumnInfo(name = "log_event_type")
    public int eventType;
    @ColumnInfo(name = "log_username")
    public String username;
    @ColumnInfo(name = "log_user_first_name")
    public String userFirstName;
    @ColumnInfo(name = "log_user_last_name")
    public String userLastName;
    @ColumnInfo(name = "log_notes")
    public String notes;
    @ColumnInfo(name = "log_detail_text")
    public String detailText;
    @ColumnInfo(name = "group_id")
    public Integer groupId;
    @ColumnInfo(name = "log_event_detail_valid_on")
    public ZonedDateTime eventDetailValidOn;
    @ColumnInfo(name = "log_event_detail_expires_on")
    public ZonedDateTime eventDetailExpiresOn;
    @ColumnInfo(name = "log_code_name")
    public String codeName;
}
