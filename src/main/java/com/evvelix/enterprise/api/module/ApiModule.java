package com.evvelix.enterprise.api.module;

import j$.time.ZonedDateTime;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import o.DialogHostKt;
import o.ProcessUtils;
import o.access$addEntryToBackStack;
import o.flushLocations;
import o.forFloat;
import o.getContent$navigation_compose_release;
import o.getLastLocation;
import o.id;
import o.inferFromValueType;
import o.isAtLeastO;
import o.isAtLeastT;
import o.murmurhash3_x86_32;
import o.onTransitionComplete$navigation_compose_release;
import o.parseAndPut;
import o.updateBackStackLifecycle$navigation_runtime_release;
import o.writeInt;
import o.writeIntArray;
import o.writeStringMapToJson;
import o.zzbc;
import o.zzbd;
import o.zzbp;

public final class ApiModule {
    /**
     * This is identical to the EU and VERM gson providers, so keep all three in step when changing
     * serialization, including the ZonedDateTime adapter.
     */
    @writeInt(write = "gsonNA")
    @writeIntArray
    public final access$addEntryToBackStack read() {
        updateBackStackLifecycle$navigation_runtime_release gsonBuilder = new updateBackStackLifecycle$navigation_runtime_release();
        gsonBuilder.write = true;
        return gsonBuilder.MediaBrowserCompat$CustomActionResultReceiver(ZonedDateTime.class,
                new onTransitionComplete$navigation_compose_release()).write();
    }

    @writeInt(write = "restAdapterNA")
    @writeIntArray
    public final zzbp MediaBrowserCompat$CustomActionResultReceiver(@writeInt(write = "gsonNA") access$addEntryToBackStack gson) {
        isAtLeastT.read clientBuilder = DialogHostKt.write(new isAtLeastT.read());
        // Pin certificates for the API hosts
        murmurhash3_x86_32.read pinnerBuilder = new getContent$navigation_compose_release()
                .read("*.vendorapi.example", "*.vendorapi-eu.example");
        murmurhash3_x86_32 certificatePinner = new murmurhash3_x86_32(id.MediaSessionCompat$QueueItem((Iterable) pinnerBuilder.write));
        // This must run before the assignment below. When the new pinner differs from the one
        // already on the builder, TimeFormatText is cleared; an equal pinner keeps it.
        if (!forFloat.IconCompatParcelizer(certificatePinner, clientBuilder.MediaBrowserCompat$CustomActionResultReceiver)) {
            clientBuilder.TimeFormatText = null;
        }
        clientBuilder.MediaBrowserCompat$CustomActionResultReceiver = certificatePinner;
        // 45-second timeouts
        clientBuilder.MediaMetadataCompat = ProcessUtils.RemoteActionCompatParcelizer("timeout", 45L, TimeUnit.SECONDS);
        clientBuilder.TimeDependentText = ProcessUtils.RemoteActionCompatParcelizer("timeout", 45L, TimeUnit.SECONDS);
        clientBuilder.inflateStyle = ProcessUtils.RemoteActionCompatParcelizer("timeout", 45L, TimeUnit.SECONDS);
        isAtLeastT client = new isAtLeastT(clientBuilder);
        zzbp.IconCompatParcelizer retrofitBuilder = new zzbp.IconCompatParcelizer();
        Objects.requireNonNull("https://veapi.vendorapi.example/v1/", "baseUrl == null");
        zzbp.IconCompatParcelizer builder = retrofitBuilder.read(isAtLeastO.write("https://veapi.vendorapi.example/v1/"));
        Objects.requireNonNull(client, "client == null");
        // The cast requires the built client to also be a call factory; otherwise
        // ClassCastException is thrown here.
        writeStringMapToJson.RemoteActionCompatParcelizer callFactory = (writeStringMapToJson.RemoteActionCompatParcelizer) client;
        Objects.requireNonNull(callFactory, "factory == null");
        builder.MediaBrowserCompat$CustomActionResultReceiver = callFactory;
        Objects.requireNonNull(gson, "gson == null");
        zzbd.IconCompatParcelizer converterFactory = (zzbd.IconCompatParcelizer) new getLastLocation(gson);
        List<zzbd.IconCompatParcelizer> converterFactories = builder.write;
        Objects.requireNonNull(converterFactory, "factory == null");
        // The gson passed in becomes the converter, so the qualifier on the parameter decides
        // which gson configuration this adapter uses.
        converterFactories.add(converterFactory);
        zzbc.read callAdapterFactory = (zzbc.read) new flushLocations(null);
        List<zzbc.read> callAdapterFactories = builder.RemoteActionCompatParcelizer;
        Objects.requireNonNull(callAdapterFactory, "factory == null");
        callAdapterFactories.add(callAdapterFactory);
        return builder.IconCompatParcelizer();
    }

    @writeInt(write = "veMobileApiClientNA")
    @writeIntArray
    public final inferFromValueType IconCompatParcelizer(@writeInt(write = "restAdapterNA") zzbp retrofit) {
        // NA and EU both expose inferFromValueType, and only the qualifier chosen at injection
        // picks the region.
        return (inferFromValueType) retrofit.RemoteActionCompatParcelizer(inferFromValueType.class);
    }

    @writeInt(write = "gsonEU")
    @writeIntArray
    public final access$addEntryToBackStack RemoteActionCompatParcelizer() {
        updateBackStackLifecycle$navigation_runtime_release gsonBuilder = new updateBackStackLifecycle$navigation_runtime_release();
        gsonBuilder.write = true;
        return gsonBuilder.MediaBrowserCompat$CustomActionResultReceiver(ZonedDateTime.class,
                new onTransitionComplete$navigation_compose_release()).write();
    }

    @writeInt(write = "restAdapterEU")
    @writeIntArray
    public final zzbp write(@writeInt(write = "gsonEU") access$addEntryToBackStack gson) {
        isAtLeastT.read clientBuilder = DialogHostKt.write(new isAtLeastT.read());
        // Pin certificates for the API hosts
        murmurhash3_x86_32.read pinnerBuilder = new getContent$navigation_compose_release()
                .read("*.vendorapi.example", "*.vendorapi-eu.example");
        murmurhash3_x86_32 certificatePinner = new murmurhash3_x86_32(id.MediaSessionCompat$QueueItem((Iterable) pinnerBuilder.write));
        if (!forFloat.IconCompatParcelizer(certificatePinner, clientBuilder.MediaBrowserCompat$CustomActionResultReceiver)) {
            clientBuilder.TimeFormatText = null;
        }
        clientBuilder.MediaBrowserCompat$CustomActionResultReceiver = certificatePinner;
        // 45-second timeouts
        clientBuilder.MediaMetadataCompat = ProcessUtils.RemoteActionCompatParcelizer("timeout", 45L, TimeUnit.SECONDS);
        clientBuilder.TimeDependentText = ProcessUtils.RemoteActionCompatParcelizer("timeout", 45L, TimeUnit.SECONDS);
        clientBuilder.inflateStyle = ProcessUtils.RemoteActionCompatParcelizer("timeout", 45L, TimeUnit.SECONDS);
        isAtLeastT client = new isAtLeastT(clientBuilder);
        zzbp.IconCompatParcelizer retrofitBuilder = new zzbp.IconCompatParcelizer();
        Objects.requireNonNull("https://veapi.vendorapi-eu.example/v1/", "baseUrl == null");
        // This is the same as NA apart from the host, which the pinner's "*.vendorapi-eu.example"
        // pattern covers.
        zzbp.IconCompatParcelizer builder = retrofitBuilder.read(isAtLeastO.write("https://veapi.vendorapi-eu.example/v1/"));
        Objects.requireNonNull(client, "client == null");
        writeStringMapToJson.RemoteActionCompatParcelizer callFactory = (writeStringMapToJson.RemoteActionCompatParcelizer) client;
        Objects.requireNonNull(callFactory, "factory == null");
        builder.MediaBrowserCompat$CustomActionResultReceiver = callFactory;
        Objects.requireNonNull(gson, "gson == null");
        zzbd.IconCompatParcelizer converterFactory = (zzbd.IconCompatParcelizer) new getLastLocation(gson);
        List<zzbd.IconCompatParcelizer> converterFactories = builder.write;
        Objects.requireNonNull(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        zzbc.read callAdapterFactory = (zzbc.read) new flushLocations(null);
        List<zzbc.read> callAdapterFactories = builder.RemoteActionCompatParcelizer;
        Objects.requireNonNull(callAdapterFactory, "factory == null");
        callAdapterFactories.add(callAdapterFactory);
        return builder.IconCompatParcelizer();
    }

    @writeInt(write = "veMobileApiClientEU")
    @writeIntArray
    public final inferFromValueType RemoteActionCompatParcelizer(@writeInt(write = "restAdapterEU") zzbp retrofit) {
        return (inferFromValueType) retrofit.RemoteActionCompatParcelizer(inferFromValueType.class);
    }

    @writeInt(write = "gsonVERM")
    @writeIntArray
    public final access$addEntryToBackStack MediaBrowserCompat$CustomActionResultReceiver() {
        updateBackStackLifecycle$navigation_runtime_release gsonBuilder = new updateBackStackLifecycle$navigation_runtime_release();
        gsonBuilder.write = true;
        return gsonBuilder.MediaBrowserCompat$CustomActionResultReceiver(ZonedDateTime.class,
                new onTransitionComplete$navigation_compose_release()).write();
    }

    @writeInt(write = "restAdapterVERM")
    @writeIntArray
    public final zzbp read(@writeInt(write = "gsonVERM") access$addEntryToBackStack gson) {
        isAtLeastT.read clientBuilder = DialogHostKt.write(new isAtLeastT.read());
        // Pin certificates for the API hosts
        murmurhash3_x86_32.read pinnerBuilder = new getContent$navigation_compose_release()
                .read("*.vendorapi.example", "*.vendorapi-eu.example");
        murmurhash3_x86_32 certificatePinner = new murmurhash3_x86_32(id.MediaSessionCompat$QueueItem((Iterable) pinnerBuilder.write));
        if (!forFloat.IconCompatParcelizer(certificatePinner, clientBuilder.MediaBrowserCompat$CustomActionResultReceiver)) {
            clientBuilder.TimeFormatText = null;
        }
        clientBuilder.MediaBrowserCompat$CustomActionResultReceiver = certificatePinner;
        // 45-second timeouts
        clientBuilder.MediaMetadataCompat = ProcessUtils.RemoteActionCompatParcelizer("timeout", 45L, TimeUnit.SECONDS);
        clientBuilder.TimeDependentText = ProcessUtils.RemoteActionCompatParcelizer("timeout", 45L, TimeUnit.SECONDS);
        clientBuilder.inflateStyle = ProcessUtils.RemoteActionCompatParcelizer("timeout", 45L, TimeUnit.SECONDS);
        isAtLeastT client = new isAtLeastT(clientBuilder);
        zzbp.IconCompatParcelizer retrofitBuilder = new zzbp.IconCompatParcelizer();
        Objects.requireNonNull("https://veregionmanager.vendorapi.example", "baseUrl == null");
        zzbp.IconCompatParcelizer builder = retrofitBuilder.read(isAtLeastO.write("https://veregionmanager.vendorapi.example"));
        Objects.requireNonNull(client, "client == null");
        writeStringMapToJson.RemoteActionCompatParcelizer callFactory = (writeStringMapToJson.RemoteActionCompatParcelizer) client;
        Objects.requireNonNull(callFactory, "factory == null");
        builder.MediaBrowserCompat$CustomActionResultReceiver = callFactory;
        Objects.requireNonNull(gson, "gson == null");
        zzbd.IconCompatParcelizer converterFactory = (zzbd.IconCompatParcelizer) new getLastLocation(gson);
        List<zzbd.IconCompatParcelizer> converterFactories = builder.write;
        Objects.requireNonNull(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        zzbc.read callAdapterFactory = (zzbc.read) new flushLocations(null);
        List<zzbc.read> callAdapterFactories = builder.RemoteActionCompatParcelizer;
        Objects.requireNonNull(callAdapterFactory, "factory == null");
        callAdapterFactories.add(callAdapterFactory);
        return builder.IconCompatParcelizer();
    }

    @writeInt(write = "vermClient")
    @writeIntArray
    public final parseAndPut MediaBrowserCompat$CustomActionResultReceiver(@writeInt(write = "restAdapterVERM") zzbp retrofit) {
        // Unlike the NA and EU chains, this one yields a parseAndPut.
        return (parseAndPut) retrofit.RemoteActionCompatParcelizer(parseAndPut.class);
    }
}
