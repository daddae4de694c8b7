/*
 * Declares the Retrofit interface for the SDK's web service. authenticate trades an AuthRequest
 * for an AuthResponse without a token. Each other call sends that token in the X-APIToken header
 * along with a JSON body. The paths are relative, so they resolve against the base URL that the
 * Retrofit instance is built with.
 */
package com.evvelix.mlbluetoothsdk.online.apis;

import retrofit2.Call;

import com.evvelix.mlbluetoothsdk.online.models.AuditEventIndexRequest;
import com.evvelix.mlbluetoothsdk.online.models.AuditEventIndexResponse;
import com.evvelix.mlbluetoothsdk.online.models.AuthRequest;
import com.evvelix.mlbluetoothsdk.online.models.AuthResponse;
import com.evvelix.mlbluetoothsdk.online.models.DeviceUpdateRequest;
import com.evvelix.mlbluetoothsdk.online.models.UpdateCommandResponse;
import com.evvelix.mlbluetoothsdk.online.models.UpdateCompleteAcknowledgement;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface VESdkWebAPI {
	@POST("authentication")
	public Call<AuthResponse> authenticate(@Body AuthRequest in);

	/**
	 * Sends the device's identifier and current firmware version, and gets back the firmware
	 * commands and the version expected after they run.
	 */
	@POST("device/firmware")
	public Call<UpdateCommandResponse> getFirmwareUpdate(@Header("X-APIToken") String token, @Body DeviceUpdateRequest request);

	/**
	 * The request and the response share the UpdateCompleteAcknowledgement shape.
	 */
	@POST("device/firmware/validate")
	public Call<UpdateCompleteAcknowledgement> postFirmwareUpdatecomplete(@Header("X-APIToken") String token, @Body UpdateCompleteAcknowledgement request);

	@POST("device/factoryreset")
	public Call<UpdateCommandResponse> getFactoryReset(@Header("X-APIToken") String token, @Body DeviceUpdateRequest request);

	@POST("device/confirmfactoryreset")
	public Call<UpdateCompleteAcknowledgement> confirmFactoryResetComplete(@Header("X-APIToken") String token, @Body UpdateCompleteAcknowledgement request);

	@POST("device/getLatestAuditEventIndex")
	public Call<AuditEventIndexResponse> getLatestAuditEventIndex(@Header("X-APIToken") String token, @Body AuditEventIndexRequest request);
}
