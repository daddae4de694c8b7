package com.evvelix.mlbluetoothsdk.online.models;

/**
 * Body of VETelemetryAPI.uploadVirtualAuditEvents. Nothing in the SDK builds one, and its fields
 * are not known here.
 */
public class VirtualAuditTrail {
}
