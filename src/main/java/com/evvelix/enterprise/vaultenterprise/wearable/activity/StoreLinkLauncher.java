package com.evvelix.enterprise.vaultenterprise.wearable.activity;

import a6.y_2;

import android.content.Intent;
import android.net.Uri;

import b6.t_2;

import c6.a3_2;
import c6.d3_2;
import c6.g3_2;

import f9.o_2;

import h5.g0_2;

import j5.l_2;

import wearable.PlayStoreLauncher;

import s9.k_2;

import y4.n_2;

public final class StoreLinkLauncher extends k_2 implements r9.a_2 {
    public StoreLinkLauncher(MainWearableActivity mainWearableActivity) {
        super(0);
        this.activity = mainWearableActivity;
    }

    @Override
    public final Object a() {
        MainWearableActivity mainWearableActivity = this.activity;
        int code = MainWearableActivity.defaultCode;
        // The intent is only built here and is handed to the listener below. The market scheme
        // needs an installed store app to resolve.
        Intent intent = new Intent("android.intent.action.VIEW").addCategory("android.intent.category.BROWSABLE").setData(Uri.parse("market://details?id=com.example.app"));
        g5.a_2<t_2.a_2> api = t_2.a;
        g5.d_2 client = new g3_2(mainWearableActivity.getApplication(), g5.d_2.a_2.c);
        g0_2 apiClient = client.h;
        a3_2 pendingResult = new a3_2(apiClient);
        apiClient.a(pendingResult);
        y_2 task = l_2.a(pendingResult, d3_2.a);
        // Launch the store intent once the task succeeds
        PlayStoreLauncher onSuccessListener = new PlayStoreLauncher(mainWearableActivity, intent);
        n_2 listener = new n_2(onSuccessListener);
        task.d(a6.k_2.a, listener);
        // Returns at once, so the store opens later, and only if the task succeeds.
        return o_2.a;
    }

    public final MainWearableActivity activity;
}
