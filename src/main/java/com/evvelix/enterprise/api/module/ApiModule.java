/*
 * Builds three parallel HTTP stacks for Dagger: the NA API, the EU API and the region manager,
 * each bound under its own @Named qualifier. For each region, a Gson provider feeds a Retrofit
 * provider. That provider builds its own OkHttpClient and base URL, and a client provider turns
 * the Retrofit into a service proxy. Every provider is @Singleton, so the component builds each
 * chain once and shares it. The static baseUrl helper decides for each chain whether an address
 * from a system property replaces the built-in host.
 */
package com.evvelix.enterprise.api.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import java.time.ZonedDateTime;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import o.inferFromValueType;
import o.parseAndPut;
import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public final class ApiModule {
    /**
     * The setting that points the three clients at this machine for runs and tests: with the JVM
     * system property vaultenterprise.api.url set (for example http://127.0.0.1:8080), NA is served
     * under /v1/, EU under /eu/v1/ and the region manager under /verm/ of that address. Unset, the
     * placeholder hosts below are used.
     */
    public static final String API_URL_PROPERTY = "vaultenterprise.api.url";

    static HttpUrl baseUrl(String placeholder, String localPath) {
        String local = System.getProperty(API_URL_PROPERTY);
        return HttpUrl.get(local == null || local.isEmpty() ? placeholder : local.replaceAll("/+$", "") + localPath);
    }

    @Named("gsonNA")
    @Provides
    @Singleton
    public final Gson provideGsonNA() {
        // serializeNulls makes Gson write null fields as JSON null instead of dropping them from
        // request bodies, and ZonedDateTime fields are routed through ZonedDateTimeTypeAdapter.
        GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls();
        return gsonBuilder.registerTypeAdapter(ZonedDateTime.class,
                new ZonedDateTimeTypeAdapter()).create();
    }

    @Named("restAdapterNA")
    @Provides
    @Singleton
    public final Retrofit provideRestAdapterNA(@Named("gsonNA") Gson gson) {
        // Each region gets a fresh builder, so the NA, EU and VERM clients share no connection
        // pool or dispatcher.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Pin certificates for the API hosts
        // (the code holds the host patterns but no sha256 pins, so the pinner pins nothing)
        CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder()
                .add("*.vendorapi.example").add("*.vendorapi-eu.example");
        CertificatePinner certificatePinner = pinnerBuilder.build();
        clientBuilder.certificatePinner(certificatePinner);
        // 45-second timeouts
        clientBuilder.connectTimeout(45L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(45L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(45L, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        Objects.requireNonNull("https://veapi.vendorapi.example/v1/", "baseUrl == null");
        Retrofit.Builder builder = retrofitBuilder.baseUrl(baseUrl("https://veapi.vendorapi.example/v1/", "/v1/"));
        Objects.requireNonNull(client, "client == null");
        builder.client(client);
        Objects.requireNonNull(gson, "gson == null");
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converterFactory);
        // Service methods may return RxJava 2 types. The plain create() factory runs each request
        // on whichever thread subscribes, so callers pick the scheduler.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build();
    }

    @Named("veMobileApiClientNA")
    @Provides
    @Singleton
    public final inferFromValueType provideVeMobileApiClientNA(@Named("restAdapterNA") Retrofit retrofit) {
        // Retrofit generates a proxy implementing inferFromValueType against the NA adapter.
        // create already returns that type, so the cast changes nothing.
        return (inferFromValueType) retrofit.create(inferFromValueType.class);
    }

    @Named("gsonEU")
    @Provides
    @Singleton
    public final Gson provideGsonEU() {
        // This has the same configuration as the NA Gson but is a separate instance, so each
        // region's adapter gets its own.
        GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls();
        return gsonBuilder.registerTypeAdapter(ZonedDateTime.class,
                new ZonedDateTimeTypeAdapter()).create();
    }

    @Named("restAdapterEU")
    @Provides
    @Singleton
    public final Retrofit provideRestAdapterEU(@Named("gsonEU") Gson gson) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Pin certificates for the API hosts
        // (the code holds the host patterns but no sha256 pins, so the pinner pins nothing)
        CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder()
                .add("*.vendorapi.example").add("*.vendorapi-eu.example");
        CertificatePinner certificatePinner = pinnerBuilder.build();
        clientBuilder.certificatePinner(certificatePinner);
        // 45-second timeouts
        clientBuilder.connectTimeout(45L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(45L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(45L, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        Objects.requireNonNull("https://veapi.vendorapi-eu.example/v1/", "baseUrl == null");
        Retrofit.Builder builder = retrofitBuilder.baseUrl(baseUrl("https://veapi.vendorapi-eu.example/v1/", "/eu/v1/"));
        Objects.requireNonNull(client, "client == null");
        builder.client(client);
        Objects.requireNonNull(gson, "gson == null");
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converterFactory);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build();
    }

    @Named("veMobileApiClientEU")
    @Provides
    @Singleton
    public final inferFromValueType provideVeMobileApiClientEU(@Named("restAdapterEU") Retrofit retrofit) {
        // The interface is the same as the NA client's. Only the qualifier, and the Retrofit
        // behind it, decide whether calls reach NA or EU, so injecting the wrong @Named value
        // sends calls to the other region without error.
        return (inferFromValueType) retrofit.create(inferFromValueType.class);
    }

    @Named("gsonVERM")
    @Provides
    @Singleton
    public final Gson provideGsonVERM() {
        GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls();
        return gsonBuilder.registerTypeAdapter(ZonedDateTime.class,
                new ZonedDateTimeTypeAdapter()).create();
    }

    @Named("restAdapterVERM")
    @Provides
    @Singleton
    public final Retrofit provideRestAdapterVERM(@Named("gsonVERM") Gson gson) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Pin certificates for the API hosts
        // (the code holds the host patterns but no sha256 pins, so the pinner pins nothing)
        CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder()
                .add("*.vendorapi.example").add("*.vendorapi-eu.example");
        CertificatePinner certificatePinner = pinnerBuilder.build();
        clientBuilder.certificatePinner(certificatePinner);
        // 45-second timeouts
        clientBuilder.connectTimeout(45L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(45L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(45L, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        Objects.requireNonNull("https://veregionmanager.vendorapi.example", "baseUrl == null");
        // This default is a bare host, which HttpUrl gives the path /, meeting Retrofit's
        // trailing-slash rule. Service paths therefore sit at the host root by default and under
        // /verm/ locally.
        Retrofit.Builder builder = retrofitBuilder.baseUrl(baseUrl("https://veregionmanager.vendorapi.example", "/verm/"));
        Objects.requireNonNull(client, "client == null");
        builder.client(client);
        Objects.requireNonNull(gson, "gson == null");
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converterFactory);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build();
    }

    @Named("vermClient")
    @Provides
    @Singleton
    public final parseAndPut provideVermClient(@Named("restAdapterVERM") Retrofit retrofit) {
        // The region-manager proxy is built from parseAndPut, not from the interface the NA and EU
        // clients use.
        return (parseAndPut) retrofit.create(parseAndPut.class);
    }
}
