package com.evvelix.mlbluetoothsdk.online.apis;

import bb.b_2;

import com.evvelix.mlbluetoothsdk.online.models.AuditEventIndexRequest;
import com.evvelix.mlbluetoothsdk.online.models.AuditEventIndexResponse;
import com.evvelix.mlbluetoothsdk.online.models.AuthRequest;
import com.evvelix.mlbluetoothsdk.online.models.AuthResponse;
import com.evvelix.mlbluetoothsdk.online.models.DeviceUpdateRequest;
import com.evvelix.mlbluetoothsdk.online.models.UpdateCommandResponse;
import com.evvelix.mlbluetoothsdk.online.models.UpdateCompleteAcknowledgement;

import db.a_2;
import db.i_2;
import db.o_2;

/**
 * authenticate is the only call here that takes no X-APIToken value. Every other call takes that
 * token alongside its request object.
 */
public interface VESdkWebAPI {
	@o_2("authentication")
	public b_2<AuthResponse> authenticate(@a_2 AuthRequest in);

	@o_2("device/firmware")
	public b_2<UpdateCommandResponse> getFirmwareUpdate(@i_2("X-APIToken") String token, @a_2 DeviceUpdateRequest request);

	/**
	 * UpdateCompleteAcknowledgement is both the request and the reply type here, and again for
	 * confirmfactoryreset.
	 */
	@o_2("device/firmware/validate")
	public b_2<UpdateCompleteAcknowledgement> postFirmwareUpdatecomplete(@i_2("X-APIToken") String token, @a_2 UpdateCompleteAcknowledgement request);

	/**
	 * Factory reset reuses the firmware call's DeviceUpdateRequest and UpdateCommandResponse, so a
	 * change to either model affects both calls.
	 */
	@o_2("device/factoryreset")
	public b_2<UpdateCommandResponse> getFactoryReset(@i_2("X-APIToken") String token, @a_2 DeviceUpdateRequest request);

	@o_2("device/confirmfactoryreset")
	public b_2<UpdateCompleteAcknowledgement> confirmFactoryResetComplete(@i_2("X-APIToken") String token, @a_2 UpdateCompleteAcknowledgement request);

	@o_2("device/getLatestAuditEventIndex")
	public b_2<AuditEventIndexResponse> getLatestAuditEventIndex(@i_2("X-APIToken") String token, @a_2 AuditEventIndexRequest request);
}
