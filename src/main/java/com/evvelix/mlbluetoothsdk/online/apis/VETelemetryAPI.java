package com.evvelix.mlbluetoothsdk.online.apis;

import bb.b_2;

import com.evvelix.mlbluetoothsdk.online.models.AuthRequest;
import com.evvelix.mlbluetoothsdk.online.models.AuthResponse;
import com.evvelix.mlbluetoothsdk.online.models.DeviceAuditTrail;
import com.evvelix.mlbluetoothsdk.online.models.EncounterAuditTrail;
import com.evvelix.mlbluetoothsdk.online.models.VirtualAuditTrail;

import db.a_2;
import db.i_2;
import db.o_2;

/**
 * This uses the same "authentication" path and models as VESdkWebAPI. The three upload calls
 * return their reply as a plain String, not a model.
 */
public interface VETelemetryAPI {
	@o_2("authentication")
	public b_2<AuthResponse> authenticate(@a_2 AuthRequest in);

	@o_2("deviceAuditTrail/uploadAuditEvents")
	public b_2<String> uploadEvents(@i_2("X-APIToken") String token, @a_2 DeviceAuditTrail trail);

	@o_2("deviceEncounter/uploadEncounterEvents")
	public b_2<String> uploadEncounterEvents(@i_2("X-APIToken") String token, @a_2 EncounterAuditTrail trail);

	@o_2("deviceAuditTrail/uploadVirtualAuditEvents")
	public b_2<String> uploadVirtualAuditEvents(@i_2("X-APIToken") String token, @a_2 VirtualAuditTrail trail);
}
