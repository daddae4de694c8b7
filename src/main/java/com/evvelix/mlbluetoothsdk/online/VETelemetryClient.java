/*
 * Uploads device and encounter audit trails to a per-region telemetry service, authenticating with
 * license credentials and caching one token per region. The public send methods queue work with
 * AsyncJob, and that work reaches its handler through dispatch, which picks a handler from the sum
 * of two integers. Each upload first gets a token from fetchToken, then enqueues a Retrofit call
 * and reports the outcome through the MLCommandCallback. fetchToken reuses the cached AuthResponse
 * while it is valid and otherwise calls authenticate with retries. The static region maps are
 * assigned in the constructor, which getClient runs.
 */
package com.evvelix.mlbluetoothsdk.online;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.commands.Protocol.RetrofitFactory;
import com.evvelix.mlbluetoothsdk.enums.MLRegion;
import com.evvelix.mlbluetoothsdk.license.ApiAuthModel;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.online.apis.VETelemetryAPI;
import com.evvelix.mlbluetoothsdk.online.models.AuthRequest;
import com.evvelix.mlbluetoothsdk.online.models.AuthResponse;
import com.evvelix.mlbluetoothsdk.online.models.DeviceAuditTrail;
import com.evvelix.mlbluetoothsdk.online.models.EncounterAuditTrail;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;
import com.evvelix.mlbluetoothsdk.utility.DateUtility;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

/**
 * Singleton that holds per-region credentials, Retrofit APIs and cached auth responses.
 */
@SuppressWarnings("unchecked") public class VETelemetryClient {
    private static volatile VETelemetryClient instance;
    private final String telemetryTag = "TelemClient";
    /**
     * In the shown code this value only seeds tokenLeeway: 1000 here gives a leeway of 2000 ms.
     */
    private long connectTimeout = 1000;
    // Tokens that expire within this many milliseconds count as expired
    private long tokenLeeway = connectTimeout * 2;
    /**
     * Credentials copied from LicenseManager at construction; authenticate reads Li and Pw from
     * this map.
     */
    private static volatile HashMap<MLRegion, ApiAuthModel> authModels;
    /**
     * Cached auth responses keyed by region; every read and write synchronizes on this map, and
     * getClient recreates it if it is null.
     */
    private HashMap<MLRegion, AuthResponse> responses;
    /**
     * One Retrofit API per region whose model had a Url; a region with no entry makes the upload
     * or authenticate call throw, and that exception is caught.
     */
    private static volatile HashMap<MLRegion, VETelemetryAPI> apis;

    private VETelemetryClient() {
        authModels = new HashMap<>(LicenseManager.getApiAuthModels());
        responses = new HashMap<>();
        apis = new HashMap<>();
        // Models with a null Url get no API, and regions come from parsing R, so two models naming
        // the same region leave only one API.
        for (ApiAuthModel model : authModels.values()) {
            if (model.Url != null) {
                VETelemetryAPI api =
                        RetrofitFactory.createRetrofit(model.Url).create(VETelemetryAPI.class);
                MLRegion region = MLRegion.fromString(model.R);
                apis.put(region, api);
            }
        }
    }

    /**
     * Uploads the encounter events in the background; on success the callback receives the region.
     */
    public void sendEncounterEvents(
            MLRegion region,
            EncounterAuditTrail trail,
            MLCommandCallback<MLRegion> callback) {
        AsyncJob.doInBackground(() -> uploadEncounterAuditTrail(region, trail, callback));
    }

    /**
     * Same background path for device trails; on success the callback receives the string
     * "Success".
     */
    public void sendAuditTrail(MLRegion mlRegion, DeviceAuditTrail deviceAuditTrail, MLCommandCallback<String> mlCallback) {
        AsyncJob.doInBackground(() -> uploadDeviceAuditTrail(mlRegion, deviceAuditTrail, mlCallback));
    }

    /**
     * Lazily builds the single instance under the class lock, so concurrent first calls create
     * only one client and one set of region maps.
     */
    public static synchronized VETelemetryClient getClient() {
        if (instance == null) {
            instance = new VETelemetryClient();
        } else if (instance.responses == null) {
            instance.responses = new HashMap<>();
        }
        return instance;
    }

    // The sum of selector and offset picks the operation; the salt does not affect it.
    public static Object dispatch(Object[] args, int selector, int offset, int salt) {
        // Sums used in this class: 1 uploads device events, 2 checks a token, 3 authenticates, 4
        // gets a cached or fresh token, 5 forwards to 4, and any other sum, such as 0, uploads
        // encounter events. For example -2086833520 + 2086833521 = 1.
        switch (selector + offset) {
            case 1:
                return uploadDeviceEvents(args);
            case 2:
                return checkTokenValid(args);
            case 3:
                return authenticate(args);
            case 4:
                return fetchToken(args);
            case 5:
                return fetchApiToken(args);
            default:
                return uploadEncounterEvents(args);
        }
    }

    private void uploadDeviceAuditTrail(MLRegion region, DeviceAuditTrail trail, MLCommandCallback callback) {
        // Sum 1 reaches uploadDeviceEvents, which unpacks the array in this order: client, region,
        // trail, callback.
        dispatch(new Object[]{this, region, trail, callback}, -2086833520, 2086833521, System.identityHashCode(this));
    }

    private void uploadEncounterAuditTrail(MLRegion region, EncounterAuditTrail trail, MLCommandCallback callback) {
        // Sum 0 falls to the default branch, uploadEncounterEvents.
        dispatch(new Object[]{this, region, trail, callback}, 2032965249, -2032965249, System.identityHashCode(this));
    }

    /**
     * Sum 3: a blocking authenticate call that returns null on any failure.
     */
    private static AuthResponse getAuthResponse(MLRegion region) {
        return (AuthResponse) dispatch(new Object[]{region}, 1464281529, -1464281526, (int) System.currentTimeMillis());
    }

    /**
     * Sum 2 reaches checkTokenValid.
     */
    private boolean isTokenValid(AuthResponse authResponse) {
        return (Boolean) dispatch(new Object[]{this, authResponse}, 562395670, -562395668, System.identityHashCode(this));
    }

    /**
     * Sum 4 reaches fetchToken.
     */
    private String getToken(MLRegion region) {
        return (String) dispatch(new Object[]{this, region}, 166015371, -166015367, System.identityHashCode(this));
    }

    private static String fetchApiToken(Object[] objArr) {
        VETelemetryClient client = (VETelemetryClient) objArr[0];
        MLRegion region = (MLRegion) objArr[1];
        // Sum 4, so this only forwards to fetchToken with the same client and region.
        String str = (String) dispatch(new Object[]{client, region}, 166015371, -166015367, System.identityHashCode(client));
        return str;
    }

    private static String fetchToken(Object[] objArr) {
        VETelemetryClient client = (VETelemetryClient) objArr[0];
        MLRegion region = (MLRegion) objArr[1];
        AuthResponse authResponse;
        // Only the map access is locked, while validation and re-authentication run outside it;
        // two threads that both find an invalid token each authenticate, and the later put is the
        // one kept.
        synchronized (client.responses) {
            authResponse = client.responses.get(region);
        }
        if (!((Boolean) dispatch(new Object[]{client, authResponse}, 562395670, -562395668, System.identityHashCode(client)))) {
            // Authenticate again: up to five attempts, 500 ms apart
            AuthResponse freshResponse = null;
            // After each failed attempt the loop sleeps, including after the fifth, so five
            // failures wait about 2.5 s before returning null. An interrupt is swallowed and the
            // loop goes on.
            for (int attempt = 0; freshResponse == null && attempt < 5; attempt++) {
                freshResponse = (AuthResponse) dispatch(new Object[]{region}, 1464281529, -1464281526, (int) System.currentTimeMillis());
                if (freshResponse == null) {
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException unused) {
                    }
                } else {
                    synchronized (client.responses) {
                        client.responses.put(region, freshResponse);
                    }
                }
            }
            if (freshResponse != null) {
                return freshResponse.apiToken;
            }
            return null;
        }
        // The cached token is still valid, so no network call is made.
        return authResponse.apiToken;
    }

    /**
     * Sum 5 reaches fetchApiToken and then fetchToken. The upload callbacks call this, and it
     * re-authenticates only when the cached token is missing, unparseable or near expiry;
     * otherwise it returns the cached token.
     */
    public static String getApiToken(VETelemetryClient telemetryClient, MLRegion mlRegion) {
        return (String) dispatch(new Object[]{telemetryClient, mlRegion}, -103945086, 103945091, (int) System.currentTimeMillis());
    }

    private static boolean checkTokenValid(Object[] objArr) {
        VETelemetryClient client = (VETelemetryClient) objArr[0];
        AuthResponse authResponse = (AuthResponse) objArr[1];
        // With no cached response yet, the token counts as invalid, which triggers authentication.
        if (authResponse == null) {
            return false;
        }
        Date dateFromString;
        try {
            dateFromString = DateUtility.dateFromString(authResponse.tokenExpires);
        } catch (ParseException unused) {
            return false;
        }
        // Valid only if expiry is later than now plus tokenLeeway: with 2000 ms of leeway, a token
        // expiring 1500 ms from now counts as expired and gets replaced.
        return dateFromString.after(new Date(new Date().getTime() + client.tokenLeeway));
    }

    private static Object uploadDeviceEvents(Object[] objArr) {
        VETelemetryClient client = (VETelemetryClient) objArr[0];
        MLRegion region = (MLRegion) objArr[1];
        DeviceAuditTrail trail = (DeviceAuditTrail) objArr[2];
        MLCommandCallback callback = (MLCommandCallback) objArr[3];
        // Sum 4 fetches a token; null means every authentication attempt failed.
        String str = (String) dispatch(new Object[]{client, region}, 166015371, -166015367, System.identityHashCode(client));
        if (str != null) {
            try {
                // enqueue returns at once, and the outcome arrives later through this Callback. An
                // exception thrown while building or enqueuing the call goes to the catch below.
                apis.get(region).uploadEvents(str, trail).enqueue(new Callback<String>() {
                    @Override
                    public final void onResponse(Call<String> acknowledgeCallback, Response<String> httpResponse) {
                        // Only 204 counts as success; any other status, including 200, is reported
                        // as an error.
                        if (httpResponse.raw().code() != 204) {
                            // Refresh the token before reporting the error
                            getApiToken(client, region);
                            callback.result(null, new Exception(new StringBuilder("Http Error code ").append(httpResponse.raw().code()).toString()));
                            return;
                        }
                        callback.result("Success", null);
                    }

                    @Override
                    public final void onFailure(Call<String> acknowledgeCallback, Throwable th) {
                        getApiToken(client, region);
                        callback.result(null, new Exception(th.getLocalizedMessage()));
                    }
                });
            } catch (Exception e) {
                callback.result(null, e);
                return null;
            }
            return null;
        }
        // Reached when no token could be obtained.
        callback.result(null, new Exception("Online Services Unavailable"));
        return null;
    }

    private static Object uploadEncounterEvents(Object[] objArr) {
        VETelemetryClient client = (VETelemetryClient) objArr[0];
        MLRegion region = (MLRegion) objArr[1];
        EncounterAuditTrail trail = (EncounterAuditTrail) objArr[2];
        MLCommandCallback callback = (MLCommandCallback) objArr[3];
        String str = (String) dispatch(new Object[]{client, region}, 166015371, -166015367, System.identityHashCode(client));
        if (str != null) {
            try {
                // Same flow as uploadDeviceEvents, except that on success the callback receives
                // the region instead of "Success".
                apis.get(region).uploadEncounterEvents(str, trail).enqueue(new Callback<String>() {
                    @Override
                    public final void onResponse(Call<String> acknowledgeCallback, Response<String> httpResponse) {
                        if (httpResponse.raw().code() != 204) {
                            // Refresh the token before reporting the error
                            getApiToken(client, region);
                            callback.result(null, new Exception(new StringBuilder("Http Error code ").append(httpResponse.raw().code()).toString()));
                            return;
                        }
                        callback.result(region, null);
                    }

                    @Override
                    public final void onFailure(Call<String> acknowledgeCallback, Throwable th) {
                        getApiToken(client, region);
                        callback.result(null, new Exception(th.getLocalizedMessage()));
                    }
                });
                return null;
            } catch (Exception e) {
                callback.result(null, e);
                return null;
            }
        }
        callback.result(null, new Exception("Online Services Unavailable"));
        return null;
    }

    private static Object authenticate(Object[] objArr) {
        MLRegion region = (MLRegion) objArr[0];
        AuthRequest request = new AuthRequest();
        try {
            // A region without credentials throws here, and the exception becomes a null result.
            request.license = authModels.get(region).Li;
            request.password = authModels.get(region).Pw;
        } catch (Exception unused) {
            return null;
        }
        try {
            Call<AuthResponse> call = apis.get(region).authenticate(request);
            // execute blocks the calling thread until the response arrives. Retrofit's body() is
            // null for unsuccessful responses, which fetchToken treats as a failed attempt.
            return call.execute().body();
        } catch (Exception unused) {
            return null;
        }
    }

}
