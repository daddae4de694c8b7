package com.evvelix.mlbluetoothsdk.database.dao;

import com.evvelix.mlbluetoothsdk.database.entities.AuditEntry;

import java.util.List;

public interface AuditEntryDao {

    void insertAll(List<AuditEntry> entryList);

    void delete(AuditEntry entry);

    void deleteEntriesForDevice(String deviceId);

    List<AuditEntry> getAllEntries();

    List<String> getDeviceIdList();

    List<AuditEntry> getEntriesForDevice(String deviceId);
}
