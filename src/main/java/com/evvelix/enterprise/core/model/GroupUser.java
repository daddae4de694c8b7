package com.evvelix.enterprise.core.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A user that belongs to a site group (user_groups table).
 */
@Entity(tableName = "user_groups", primaryKeys = {"group_identifier", "user_identifier"})
public class GroupUser {
    @ColumnInfo(name = "group_identifier")
    public int groupIdentifier;
    @ColumnInfo(name = "user_identifier")
    public int userIdentifier;
    @ColumnInfo(name = "username")
    public String username;
    @ColumnInfo(name = "is_group_admin")
    public boolean isGroupAdmin;
    @ColumnInfo(name = "is_org_admin")
    public boolean isOrgAdmin;
    @ColumnInfo(name = "customer_id")
    public int customerId;
    @ColumnInfo(name = "first_name")
    public String firstName;
    @ColumnInfo(name = "last_name")
    public String lastName;
    @ColumnInfo(name = "full_name")
    public String fullName;
}
