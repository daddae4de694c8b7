/*
 * Declares one Retrofit GET request to the server root, ignoring any response body.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import retrofit2.http.GET;

import retrofit2.Call;

public interface RootService {
    @GET("/")
    Call<Void> getRoot();
}
