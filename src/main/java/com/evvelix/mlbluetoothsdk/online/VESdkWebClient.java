/*
 * Talks to an online device-update service over Retrofit. It authenticates with the web API
 * license credentials and caches the returned token. It uses that token to fetch firmware or
 * factory-reset commands, acknowledge their completion and read a device's latest audit event
 * index. Public methods build a request and hand the work to AsyncJob background threads, so
 * results arrive only through MLCommandCallback. Every internal step goes through the static
 * dispatch router, which picks a handler from key plus offset and passes arguments in an Object
 * array whose slot order each handler fixes. Token requests run obtainApiToken, which reuses the
 * cached AuthResponse while checkTokenFresh accepts it and otherwise calls authenticate with
 * retries and pauses.
 */
package com.evvelix.mlbluetoothsdk.online;

import retrofit2.Call;
import retrofit2.Response;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.commands.Protocol.RetrofitFactory;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.online.apis.VESdkWebAPI;
import com.evvelix.mlbluetoothsdk.online.enums.UpdateType;
import com.evvelix.mlbluetoothsdk.online.models.AuditEventIndexRequest;
import com.evvelix.mlbluetoothsdk.online.models.AuditEventIndexResponse;
import com.evvelix.mlbluetoothsdk.online.models.AuthRequest;
import com.evvelix.mlbluetoothsdk.online.models.AuthResponse;
import com.evvelix.mlbluetoothsdk.online.models.DeviceUpdateRequest;
import com.evvelix.mlbluetoothsdk.online.models.UpdateCommandResponse;
import com.evvelix.mlbluetoothsdk.online.models.UpdateCompleteAcknowledgement;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;
import com.evvelix.mlbluetoothsdk.utility.DateUtility;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

/**
 * Used as a lazily created singleton through getClient; the private constructor keeps callers on
 * that path.
 */
public class VESdkWebClient {

    /**
     * Retrofit proxy for the service, built once in the constructor; every handler reads it
     * through the client passed in args.
     */
    private VESdkWebAPI api;
    /**
     * Last successful authentication, written only by obtainApiToken and reused while
     * checkTokenFresh accepts it; null until the first success.
     */
    private AuthResponse authResponse;
    // A token counts as fresh only if it stays valid for at least this long.
    private long tokenSkewMillis = 60000L;
    /**
     * Volatile so that refreshClient, which reads it on a background thread without locking, sees
     * the assignment made in getClient.
     */
    private static volatile VESdkWebClient _instance;

    private VESdkWebClient(){
        // The base URL is the license Url with "v1/" appended, fixed for the life of the
        // singleton.
        api = RetrofitFactory.createRetrofit(LicenseManager.getWebApiLicense().Url + "v1/").create(VESdkWebAPI.class);
    }

    private static void runScheduledTasks()
    {
        // Key plus offset is 7, which routes to refreshClient; the seed is the current time, which
        // the selector ignores.
        dispatch(new Object[0], 746804748, -746804741, (int) System.currentTimeMillis());
    }

    /**
     * Runs on the calling thread and can block while obtainApiToken retries and sleeps, about 12.5
     * seconds of pauses if all five attempts fail.
     */
    public static void triggerScheduledTasks(){
        runScheduledTasks();
    }

    /**
     * Static entry to the private getUpdateDataInBackground; the token lookup and the network call
     * run on the calling thread, and the outcome goes only to callback.
     */
    public static void runUpdateDataJob(VESdkWebClient client, MLCommandCallback callback, UpdateType type,
            DeviceUpdateRequest request) {
        client.getUpdateDataInBackground(callback, type, request);
    }

    /**
     * Synchronized so only one instance is constructed; the first call also starts a background
     * token prefetch, so later requests can usually reuse the cached token.
     */
    public static synchronized VESdkWebClient getClient(){
        if(_instance == null){
            _instance = new VESdkWebClient();
            AsyncJob.doInBackground(() -> triggerScheduledTasks());
        }
        return _instance;
    }

    /**
     * Returns at once; on the background thread callback receives TRUE for a 2xx status, or an
     * exception otherwise.
     */
    public void acknowledgeUpdateComplete(String deviceId, int commandId, UpdateType type, MLCommandCallback<Boolean> callback){
        final UpdateCompleteAcknowledgement request = new UpdateCompleteAcknowledgement(deviceId, commandId);
        AsyncJob.doInBackground(()-> acknowledgeInBackground(type, request, callback));
    }

    private void acknowledgeInBackground(UpdateType type, UpdateCompleteAcknowledgement request, MLCommandCallback callback){
        // Routes to validateAndAcknowledge (8); the slots must be client, type, request, callback
        // in that order.
        dispatch(new Object[]{this, type, request, callback}, -1815428509, 1815428517, System.identityHashCode(this));
    }

    public void getUpdateData(String deviceId, int commandId, UpdateType type, MLCommandCallback<UpdateCommandResponse> callback){
        final DeviceUpdateRequest request = new DeviceUpdateRequest(deviceId, commandId);
        // The job carries client, callback, type and request; since this method returns nothing,
        // the result can only reach the caller through callback.
        AsyncJob.doInBackground(new SdkBackgroundJob(this, callback, type, request, 0));
    }

    private void getUpdateDataInBackground(MLCommandCallback callback, UpdateType type, DeviceUpdateRequest request) {
        // Routes to fetchUpdateCommand (5).
        dispatch(new Object[]{this, callback, type, request}, 1269466763, -1269466758, System.identityHashCode(this));
    }

    public void getWebsAuditCounter(String deviceIdentifier, MLCommandCallback<AuditEventIndexResponse> callback) {
        final AuditEventIndexRequest request = new AuditEventIndexRequest();
        request.deviceIdentifier = deviceIdentifier;
        // The request carries only deviceIdentifier; the lookup itself runs on a background
        // thread.
        AsyncJob.doInBackground(() -> getAuditCounterInBackground(request, callback));
    }

    private void getAuditCounterInBackground(AuditEventIndexRequest request, MLCommandCallback callback) {
        // Routes to fetchAuditCounter (6).
        dispatch(new Object[]{this, request, callback}, -577272309, 577272315, System.identityHashCode(this));
    }

    private String getApiToken() {
        // Routes to fetchApiToken (1), which makes five attempts with exceptions swallowed, so the
        // result is a token or null.
        return (String) dispatch(new Object[]{this}, 1519041600, -1519041599, System.identityHashCode(this));
    }

    private String awaitApiToken(int attempts, boolean backoff){
        // Routes to obtainApiToken (4); the seed here is the attempt count, which does not change
        // the route.
        return (String) dispatch(new Object[]{this, Integer.valueOf(attempts), Boolean.valueOf(backoff)}, 1925461717,
                -1925461713, attempts);
    }

    private boolean isTokenFresh(AuthResponse response) {
        // Routes to checkTokenFresh (9).
        return (Boolean) dispatch(new Object[]{this, response}, -1720877126, 1720877135, System.identityHashCode(this));
    }

    private AuthResponse getAuthResponse() {
        // Routes to authenticate (3); it can throw an IOException even though none is declared.
        return (AuthResponse) dispatch(new Object[]{this}, -821838496, 821838499, System.identityHashCode(this));
    }

    private Call<UpdateCompleteAcknowledgement> postUpdateComplete(UpdateType type,
            UpdateCompleteAcknowledgement request, String token) {
        // Routes to postFirmwareComplete (2).
        return (Call) dispatch(new Object[]{this, type, request, token}, -363388277, 363388279,
                System.identityHashCode(this));
    }

    private Call<UpdateCommandResponse> getFirmwareUpdate(UpdateType type, DeviceUpdateRequest request, String token) {
        // Key plus offset is 0, which matches no case, so the default branch runs requestUpdate.
        return (Call) dispatch(new Object[]{this, type, request, token}, 672768794, -672768794,
                System.identityHashCode(this));
    }

    /**
     * Router every handler call goes through: it calls the selected handler with args unchanged
     * and returns its result, which callers cast to the type they expect. Exceptions from a
     * handler, including undeclared IOExceptions, pass through untouched. Slots in the wrong order
     * fail with ClassCastException inside the handler.
     */
    public static Object dispatch(Object[] args, int key, int offset, int seed){
        Object objectValue = null;
        int notOffset = ~offset;
        int notSeed = ~seed;
        int notKey = ~key;
        // The selector evaluates to key + offset; seed does not affect it.
        switch ((~(key | seed) | (~(notOffset | seed) | ~(notKey | notSeed))) * 959
                + (~(offset | key) * -959 + ((~(notOffset | notSeed) | ~(notKey | seed) | ~(notSeed | key)) * 959
                + (offset * -958 + key * -958)))) {
            case 1: {
                objectValue = fetchApiToken(args);
                return objectValue;
            }
            case 2: {
                objectValue = postFirmwareComplete(args);
                return objectValue;
            }
            case 3: {
                objectValue = authenticate(args);
                return objectValue;
            }
            case 4: {
                objectValue = obtainApiToken(args);
                return objectValue;
            }
            case 5: {
                objectValue = fetchUpdateCommand(args);
                return objectValue;
            }
            case 6: {
                objectValue = fetchAuditCounter(args);
                return objectValue;
            }
            case 7: {
                objectValue = refreshClient(args);
                return objectValue;
            }
            case 8: {
                objectValue = validateAndAcknowledge(args);
                return objectValue;
            }
            case 9: {
                objectValue = checkTokenFresh(args);
                return objectValue;
            }
            // Selector 0, and any value outside 1 to 9, lands here.
            default: {
                objectValue = requestUpdate(args);
                return objectValue;
            }
        }
    }

    /**
     * A null response counts as stale, so the first token request always authenticates.
     */
    private static Object checkTokenFresh(Object[] args) {
        boolean isTokenFresh;
        VESdkWebClient client = (VESdkWebClient) args[0];
        AuthResponse authResponse = (AuthResponse) args[1];
        if (authResponse == null) {
            return false;
        }
        try {
            Date dateFromString = DateUtility.dateFromString(authResponse.tokenExpires);
            Date date = new Date();
            // Example: with tokenSkewMillis at 60000, an expiry 30 seconds away is not after now
            // plus 60 seconds, so the token counts as stale and is renewed early.
            isTokenFresh = dateFromString.after(new Date(date.getTime() + client.tokenSkewMillis));
        } catch (ParseException ex) {
            // An unparseable expiry counts as stale, which forces a new authentication.
            isTokenFresh = false;
        }
        return Boolean.valueOf(isTokenFresh);
    }

    private static Object fetchApiToken(Object[] args) {
        String apiToken;
        VESdkWebClient client = (VESdkWebClient) args[0];
        try {
            // Five attempts with exceptions suppressed. Each attempt is followed by a 2500 ms
            // pause (5 × 500), so a lookup where every attempt fails waits about 12.5 seconds.
            apiToken = (String) dispatch(new Object[]{client, Integer.valueOf(5), Boolean.TRUE}, 1925461717, -1925461713, 5);
        } catch (Exception e) {
            // Authentication failures arrive here as undeclared IOExceptions.
            if (!(e instanceof IOException)) {
                throw e;
            }
            // An I/O failure that reaches here becomes a null token, which callers report as
            // service unavailable.
            apiToken = null;
        }
        return apiToken;
    }

    private static Object fetchUpdateCommand(Object[] args) {
        VESdkWebClient client = (VESdkWebClient) args[0];
        MLCommandCallback callback = (MLCommandCallback) args[1];
        UpdateType updateType = (UpdateType) args[2];
        DeviceUpdateRequest deviceUpdateRequest = (DeviceUpdateRequest) args[3];
        String token;
        try {
            // One attempt with exceptions passed on, so an authentication I/O failure reaches the
            // catch below and callback sees the real cause; the attempt is still followed by a 500
            // ms pause.
            token = (String) dispatch(new Object[]{client, 1, Boolean.FALSE}, 1925461717, -1925461713, 1);
        } catch (Exception e2) {
            // Authentication failures arrive here as undeclared IOExceptions.
            if (!(e2 instanceof IOException)) {
                throw e2;
            }
            callback.result(null, e2);
            return null;
        }
        if (token != null) {
            // Routes to requestUpdate. An UpdateType other than Firmware or FactoryReset throws
            // UnsupportedOperationException here, outside the try, so it escapes to the caller
            // instead of reaching callback.
            Call call = (Call) dispatch(new Object[]{client, updateType, deviceUpdateRequest, token}, 672768794, -672768794,
                    System.identityHashCode(client));
            try {
                // execute() blocks this background thread; a non-2xx reply gives a null body and
                // takes the else branch.
                UpdateCommandResponse updateCommandResponse = (UpdateCommandResponse) call.execute().body();
                if (updateCommandResponse != null) {
                    callback.result(updateCommandResponse, null);
                } else {
                    // Runs the token lookup again and discards the result. It returns the cached
                    // token if that is still fresh, or re-authenticates for up to five attempts
                    // before callback is told.
                    dispatch(new Object[]{client}, 1519041600, -1519041599, System.identityHashCode(client));
                    callback.result(null, new Exception("Failed to get Firmware Update"));
                }
            } catch (Exception e) {
                dispatch(new Object[]{client}, 1519041600, -1519041599, System.identityHashCode(client));
                callback.result(null, e);
            }
        } else {
            // A null token here means authentication returned no body or its pause was
            // interrupted.
            callback.result(null, new Exception("UnexpectedError"));
        }
        return null;
    }

    private static Object postFirmwareComplete(Object[] args) {
        VESdkWebClient client = (VESdkWebClient) args[0];
        UpdateType updateType = (UpdateType) args[1];
        UpdateCompleteAcknowledgement updateCompleteAcknowledgement = (UpdateCompleteAcknowledgement) args[2];
        String token = (String) args[3];
        // Chooses the endpoint by type; the returned Call has not been executed yet.
        if (updateType == UpdateType.Firmware) {
            return client.api.postFirmwareUpdatecomplete(token, updateCompleteAcknowledgement);
        }
        if (updateType == UpdateType.FactoryReset) {
            return client.api.confirmFactoryResetComplete(token, updateCompleteAcknowledgement);
        }
        throw new UnsupportedOperationException();
    }

    private static Object validateAndAcknowledge(Object[] args) {
        VESdkWebClient client = (VESdkWebClient) args[0];
        UpdateType updateType = (UpdateType) args[1];
        UpdateCompleteAcknowledgement updateCompleteAcknowledgement = (UpdateCompleteAcknowledgement) args[2];
        MLCommandCallback callback = (MLCommandCallback) args[3];
        // Uses the five-attempt token lookup, so a null token here means every attempt failed.
        String token = (String) dispatch(new Object[]{client}, 1519041600, -1519041599, System.identityHashCode(client));
        if (token != null) {
            // Same type rule as the update path: an unsupported type throws before the try and
            // never reaches callback.
            Call call = (Call) dispatch(new Object[]{client, updateType, updateCompleteAcknowledgement, token}, -363388277,
                    363388279, System.identityHashCode(client));
            try {
                Response executed = call.execute();
                // Success means a 2xx status on the raw response; the body is not read.
                if (executed.raw().isSuccessful()) {
                    callback.result(Boolean.TRUE, null);
                } else {
                    dispatch(new Object[]{client}, 1519041600, -1519041599, System.identityHashCode(client));
                    // For example, a 403 on a Firmware acknowledgement yields "Failed to validate
                    // Firmware; Code: 403".
                    callback.result(null, new Exception("Failed to validate " + updateType.name() + "; Code: " + executed.raw().code()));
                }
            } catch (Exception e) {
                dispatch(new Object[]{client}, 1519041600, -1519041599, System.identityHashCode(client));
                callback.result(null, e);
            }
            return null;
        }
        callback.result(null, new Exception("Online Service Unavailable"));
        return null;
    }

    private static Object fetchAuditCounter(Object[] args) {
        VESdkWebClient client = (VESdkWebClient) args[0];
        AuditEventIndexRequest auditEventIndexRequest = (AuditEventIndexRequest) args[1];
        MLCommandCallback callback = (MLCommandCallback) args[2];
        String token = (String) dispatch(new Object[]{client}, 1519041600, -1519041599, System.identityHashCode(client));
        if (token != null) {
            AuditEventIndexResponse auditEventIndexResponse = null;
            // Unlike the update path, this endpoint is called on api directly, not through
            // dispatch.
            Call<AuditEventIndexResponse> latestAuditEventIndex = client.api.getLatestAuditEventIndex(token,
                    auditEventIndexRequest);
            try {
                auditEventIndexResponse = (AuditEventIndexResponse) latestAuditEventIndex.execute().body();
                if (auditEventIndexResponse != null) {
                    callback.result(auditEventIndexResponse, null);
                } else {
                    dispatch(new Object[]{client}, 1519041600, -1519041599, System.identityHashCode(client));
                    // The response is always null in this branch, so callers get null together
                    // with the exception.
                    callback.result(auditEventIndexResponse, new Exception("Failed to get Audit Ctr"));
                }
            } catch (Exception e) {
                dispatch(new Object[]{client}, 1519041600, -1519041599, System.identityHashCode(client));
                callback.result(null, e);
            }
        } else {
            callback.result(null, new Exception("Online Service Unavailable"));
        }
        return null;
    }

    private static Object requestUpdate(Object[] args) {
        VESdkWebClient client = (VESdkWebClient) args[0];
        UpdateType updateType = (UpdateType) args[1];
        DeviceUpdateRequest deviceUpdateRequest = (DeviceUpdateRequest) args[2];
        String token = (String) args[3];
        if (updateType == UpdateType.Firmware) {
            return client.api.getFirmwareUpdate(token, deviceUpdateRequest);
        }
        if (updateType == UpdateType.FactoryReset) {
            return client.api.getFactoryReset(token, deviceUpdateRequest);
        }
        throw new UnsupportedOperationException();
    }

    // Fetches an API token for the shared client so that it is cached ahead of use.
    private static Object refreshClient(Object[] args) {
        // Ignores args and reads the singleton, so it relies on getClient assigning _instance
        // before scheduling this task.
        VESdkWebClient client = _instance;
        dispatch(new Object[]{client}, 1519041600, -1519041599, System.identityHashCode(client));
        return null;
    }

    private static Object authenticate(Object[] args) {
        VESdkWebClient client = (VESdkWebClient) args[0];
        AuthRequest authRequest = new AuthRequest();
        // Credentials are read from the license on every call, so a license change takes effect at
        // the next authentication.
        authRequest.license = LicenseManager.getWebApiLicense().Li;
        authRequest.password = LicenseManager.getWebApiLicense().Pw;
        try {
            // A non-2xx reply gives a null body rather than an exception, which obtainApiToken
            // treats as a failed attempt and retries.
            return (AuthResponse) client.api.authenticate(authRequest).execute().body();
        } catch (Exception e) {
            // Pass I/O failures on unchanged through the dispatcher.
            throw rethrow(e);
        }
    }

    /**
     * Reads args as client, attempt count and a flag that, when true, swallows authentication
     * exceptions instead of rethrowing them.
     */
    private static Object obtainApiToken(Object[] args) {
        String token = null;
        VESdkWebClient client = (VESdkWebClient) args[0];
        int intValue = ((Number) args[1]).intValue();
        boolean booleanValue = ((Boolean) args[2]).booleanValue();
        // Reuse the cached token while it is still fresh.
        if (((Boolean) dispatch(new Object[]{client, client.authResponse}, -1720877126, 1720877135, System.identityHashCode(client))).booleanValue()) {
            return client.authResponse.apiToken;
        }
        AuthResponse authResponse = null;
        // Stops at the first non-null response or after intValue attempts; a zero or negative
        // count skips the loop and returns null unless the cached token is fresh.
        for (int i = 0; i < intValue && authResponse == null; i++) {
            try {
                authResponse = (AuthResponse) dispatch(new Object[]{client}, -821838496, 821838499, System.identityHashCode(client));
            } catch (Exception e) {
                if (!booleanValue) {
                    // With the flag false the first failure propagates at once, skipping the pause
                    // and any later attempts.
                    throw e;
                }
                authResponse = null;
            }
            try {
                // The pause is intValue × 500 ms after every attempt, successful or not, and does
                // not grow between attempts: 2500 ms each with 5 attempts, 500 ms with 1.
                Thread.sleep(intValue * 500L);
            } catch (InterruptedException e2) {
                // An interrupted wait discards the response and goes on with the next attempt.
                authResponse = null;
            }
        }
        if (authResponse != null) {
            // Only a successful response replaces the cache; a failed refresh leaves the previous
            // response, possibly expired, in place.
            client.authResponse = authResponse;
            token = authResponse.apiToken;
        }
        return token;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
