/*
 * Declares the Retrofit interface for uploading audit and encounter data. authenticate returns the
 * token that each upload then carries in the X-APIToken header. Each upload posts a trail object
 * as its body and expects a String reply.
 */
package com.evvelix.mlbluetoothsdk.online.apis;

import retrofit2.Call;

import com.evvelix.mlbluetoothsdk.online.models.AuthRequest;
import com.evvelix.mlbluetoothsdk.online.models.AuthResponse;
import com.evvelix.mlbluetoothsdk.online.models.DeviceAuditTrail;
import com.evvelix.mlbluetoothsdk.online.models.EncounterAuditTrail;
import com.evvelix.mlbluetoothsdk.online.models.VirtualAuditTrail;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface VETelemetryAPI {
	@POST("authentication")
	public Call<AuthResponse> authenticate(@Body AuthRequest in);

	/**
	 * Posts a device's audit events together with the index of the first event in the batch.
	 */
	@POST("deviceAuditTrail/uploadAuditEvents")
	public Call<String> uploadEvents(@Header("X-APIToken") String token, @Body DeviceAuditTrail trail);

	@POST("deviceEncounter/uploadEncounterEvents")
	public Call<String> uploadEncounterEvents(@Header("X-APIToken") String token, @Body EncounterAuditTrail trail);

	@POST("deviceAuditTrail/uploadVirtualAuditEvents")
	public Call<String> uploadVirtualAuditEvents(@Header("X-APIToken") String token, @Body VirtualAuditTrail trail);
}
