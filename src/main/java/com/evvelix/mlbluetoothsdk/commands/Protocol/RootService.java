package com.evvelix.mlbluetoothsdk.commands.Protocol;

import db.g_2;

import retrofit2.Call;

public interface RootService {
    @g_2("/")
    Call<Void> getRoot();
}
