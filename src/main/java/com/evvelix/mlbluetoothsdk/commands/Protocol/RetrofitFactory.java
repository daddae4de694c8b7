package com.evvelix.mlbluetoothsdk.commands.Protocol;

import a8.i_2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import cb.a_2;

import com.evvelix.mlbluetoothsdk.commands.memory.BaseMemoryInteraction;
import com.evvelix.mlbluetoothsdk.online.models.AuditEventIndexRequest;

import g9.r_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.BuiltInConverters;
import retrofit2.CallAdapter;
import retrofit2.CompletableFutureCallAdapterFactory;
import retrofit2.DefaultCallAdapterFactory;
import retrofit2.OptionalConverterFactory;
import retrofit2.Platform;
import retrofit2.Retrofit;

public final class RetrofitFactory {
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    public static void initKeys() {
        keyA = 0x5b45;
        keyB = 0x8e9e;
        keyC = 0xe56c;
        keyD = 0xfa6a;
    }

    private static int decodeCounter;
    private static int decodeSeed = 1;

    // Decodes an obfuscated string with a 16-round block cipher keyed by keyA..keyD
    // and keeps the first `length` characters.
    private static void decodeString(String data, int length, Object[] output) {
        int i = decodeSeed + 73;
        decodeCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        char[] encoded = (char[]) (data != null ? data.toCharArray() : data);
        DecodeCursor cursor = new DecodeCursor();
        char[] decoded = new char[encoded.length];
        cursor.index = 0;
        char[] block = new char[2];
        while (true) {
            int pos = cursor.index;
            if (pos >= encoded.length) {
                break;
            }
            int i2 = decodeCounter + 121;
            decodeSeed = i2 % 128;
            int i3 = i2 % 2;
            int delta = 58224;
            if (i3 == 0) {
                block[0] = encoded[pos];
                block[1] = encoded[pos];
            } else {
                block[0] = encoded[pos];
                pos++;
                block[1] = encoded[pos];
            }
            for (int round = 0; round < 16; round++) {
                int i4 = decodeCounter + 111;
                decodeSeed = i4 % 128;
                int i5 = i4 % 2;
                char high = block[1];
                char low = block[0];
                char mixed = BaseMemoryInteraction.mixRound(high,
                        low + delta ^ (low << 4) + (char) (int) (keyC ^ 0x295d5bec631c8016L), low >>> 5, keyD);
                block[1] = mixed;
                block[0] = BaseMemoryInteraction.mixRound(block[0],
                        mixed + delta ^ (mixed << 4) + (char) (int) (keyA ^ 0x295d5bec631c8016L), mixed >>> 5,
                        keyB);
                delta -= 40503;
            }
            int start = cursor.index;
            decoded[start] = block[0];
            decoded[start + 1] = block[1];
            AuditEventIndexRequest.advance(cursor, cursor);
        }
        output[0] = new String(decoded, 0, length);
    }

    private static int opState;
    private static int opSeed = 1;
    static {
        initKeys();
    }

    static {
        ViewConfiguration.getEdgeSlop();
        ExpandableListView.getPackedPositionType(0L);
        View.resolveSizeAndState(0, 0, 0);
        TextUtils.getTrimmedLength("");
        int i = opSeed + 101;
        opState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static Retrofit createRetrofit(String str) {
        Platform platform = Platform.PLATFORM;
        ArrayList converterFactories = new ArrayList();
        ArrayList callAdapterFactories = new ArrayList();
        Objects.requireNonNull(str, "baseUrl == null");
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.parse$okhttp(null, str);
        HttpUrl baseUrl = urlBuilder.build();
        List<String> list = baseUrl.pathSegments;
        if (!"".equals(list.get(list.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        OkHttpClient client = createClient();
        Objects.requireNonNull(client, "client == null");
        i_2 serializer = new i_2();
        converterFactories.add(new a_2(serializer));
        Executor callbackExecutor = platform.defaultCallbackExecutor();
        ArrayList adapterFactories = new ArrayList(callAdapterFactories);
        DefaultCallAdapterFactory executorCallAdapterFactory = new DefaultCallAdapterFactory(callbackExecutor);
        boolean hasJava8Types = platform.hasJava8Types;
        adapterFactories.addAll(hasJava8Types ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.INSTANCE, executorCallAdapterFactory}) : Collections.singletonList(executorCallAdapterFactory));
        ArrayList allConverterFactories = new ArrayList(converterFactories.size() + 1 + (hasJava8Types ? 1 : 0));
        allConverterFactories.add(new BuiltInConverters());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(hasJava8Types ? Collections.singletonList(OptionalConverterFactory.INSTANCE) : Collections.emptyList());
        Retrofit retrofit = new Retrofit(client, baseUrl, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(adapterFactories));
        int i = opState + 7;
        opSeed = i % 128;
        int i1 = i % 2;
        return retrofit;
    }

    private static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        long millis = timeUnit.toMillis(45L);
        if (millis > 2147483647L) {
            String message = Intrinsics.k(" too large.", "timeout");
            throw new IllegalArgumentException(message.toString());
        }
        if (millis == 0L) {
            String message = Intrinsics.k(" too small.", "timeout");
            throw new IllegalArgumentException(message.toString());
        }
        builder.r = (int) millis;
        CertificatePinner.Builder pinnerBuilder = createCertificatePinnerBuilder();
        CertificatePinner certificatePinner = new CertificatePinner(r_2.R(pinnerBuilder.pins), null);
        if (!Intrinsics.areEqual(certificatePinner, builder.certificatePinner)) {
            builder.routeDatabase = null;
        }
        builder.certificatePinner = certificatePinner;
        OkHttpClient okHttpClient = new OkHttpClient(builder);
        int i = opSeed + 69;
        opState = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return okHttpClient;
    }

    private static CertificatePinner.Builder createCertificatePinnerBuilder() {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int i = 22 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] result = new Object[1];
        decodeString("", i, result);
        String pattern = ((String) result[0]).intern();
        int i2 = 51 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        String[] pins = new String[1];
        Object[] result2 = new Object[1];
        decodeString("", i2, result2);
        pins[0] = ((String) result2[0]).intern();
        builder.a(pins, pattern);
        int i3 = 20 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] result3 = new Object[1];
        decodeString("", i3, result3);
        String pattern2 = ((String) result3[0]).intern();
        int i4 = TextUtils.indexOf("", "", 0, 0) + 51;
        String[] pins2 = new String[1];
        Object[] result4 = new Object[1];
        decodeString("", i4, result4);
        pins2[0] = ((String) result4[0]).intern();
        builder.a(pins2, pattern2);
        int i5 = opSeed + 119;
        opState = i5 % 128;
        int i6 = i5 % 2;
        return builder;
    }
}
