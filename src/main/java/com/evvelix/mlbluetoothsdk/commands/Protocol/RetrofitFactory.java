/*
 * Builds a Retrofit client for a given base URL, backed by an OkHttp client with a 45-second
 * connect timeout and certificate pinning. createRetrofit validates the URL and asks createClient
 * for the HTTP client. createClient in turn asks createCertificatePinnerBuilder for two pattern
 * and pin pairs, each produced by decodeString from the four static key chars. The static counters
 * opState, opSeed, decodeCounter and decodeSeed are shared across these methods, and their parity
 * decides whether some steps throw NullPointerException.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.google.gson.Gson;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import retrofit2.converter.gson.GsonConverterFactory;

import com.evvelix.mlbluetoothsdk.commands.memory.BaseMemoryInteraction;
import com.evvelix.mlbluetoothsdk.online.models.AuditEventIndexRequest;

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

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class RetrofitFactory {
    /**
     * These four chars hold zero until initKeys runs, which the static initializer below does
     * during class initialization, before any method of the class runs.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    public static void initKeys() {
        // Calling initKeys again only restores the same four values.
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
        // With the initial decodeSeed of 1, i is 74, which is even, so the first call passes this
        // check and decodeCounter becomes 74.
        int i = decodeSeed + 73;
        decodeCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        // A null data gives a null array, and encoded.length then throws NullPointerException.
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
            // With decodeCounter at 74, i2 is 195 and i3 is 1, so two consecutive chars form each
            // block. An odd-length input would then read past the end and throw
            // ArrayIndexOutOfBoundsException.
            if (i3 == 0) {
                block[0] = encoded[pos];
                block[1] = encoded[pos];
            } else {
                block[0] = encoded[pos];
                pos++;
                block[1] = encoded[pos];
            }
            // Each round first updates block[1] from block[0], then updates block[0] from the new
            // block[1]. The order matters because the second step reads the first step's result.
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
                // delta is an int, not a char: it starts at 58224 and goes negative after the
                // second round, 17721 then -22782, rather than wrapping at 16 bits.
                delta -= 40503;
            }
            int start = cursor.index;
            // Each two-char block fills two consecutive output slots, starting at the cursor's
            // current index.
            decoded[start] = block[0];
            decoded[start + 1] = block[1];
            // The loop can only end at the break above, so this call has to move cursor.index up
            // to encoded.length or beyond.
            AuditEventIndexRequest.advance(cursor, cursor);
        }
        // length must not exceed decoded.length, or the String constructor throws
        // StringIndexOutOfBoundsException; any characters past length are dropped.
        output[0] = new String(decoded, 0, length);
    }

    private static int opState;
    private static int opSeed = 1;
    static {
        initKeys();
    }

    static {
        // The results of these platform calls are discarded. With the initial opSeed of 1, i is
        // 102, which is even, so class initialization does not throw.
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
        // HttpUrl.get throws IllegalArgumentException for a malformed URL.
        Objects.requireNonNull(str, "baseUrl == null");
        HttpUrl baseUrl = HttpUrl.get(str);
        List<String> list = baseUrl.pathSegments();
        // OkHttp reports a trailing slash as an empty last path segment, so a base ending in /api/
        // passes and one ending in /api fails.
        if (!"".equals(list.get(list.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        OkHttpClient client = createClient();
        Objects.requireNonNull(client, "client == null");
        Gson serializer = new Gson();
        // With the Gson converter, request and response bodies are mapped to and from JSON using a
        // default Gson instance.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create(serializer)).build();
        int i = opState + 7;
        opSeed = i % 128;
        int i1 = i % 2;
        return retrofit;
    }

    private static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // 45 seconds converts to 45000 ms, which fits in an int and is not zero, so neither check
        // below throws.
        long millis = timeUnit.toMillis(45L);
        if (millis > 2147483647L) {
            String message = "timeout" + " too large.";
            throw new IllegalArgumentException(message.toString());
        }
        if (millis == 0L) {
            String message = "timeout" + " too small.";
            throw new IllegalArgumentException(message.toString());
        }
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        CertificatePinner.Builder pinnerBuilder = createCertificatePinnerBuilder();
        CertificatePinner certificatePinner = pinnerBuilder.build();
        builder.certificatePinner(certificatePinner);
        OkHttpClient okHttpClient = new OkHttpClient(builder);
        // On the first call opSeed is still 1, so i is 70, which is even, and the client is
        // returned.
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
        // The conditional yields the sign of the timeout, so i is 21, 22 or 23; a positive timeout
        // gives 21.
        int i = 22 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] result = new Object[1];
        decodeString("", i, result);
        String pattern = ((String) result[0]).intern();
        // For a fading edge length below 65536 the shift yields 0, so i2 is 51.
        int i2 = 51 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        String[] pins = new String[1];
        Object[] result2 = new Object[1];
        decodeString("", i2, result2);
        pins[0] = ((String) result2[0]).intern();
        // OkHttp rejects a connection to a host matching the pattern when its certificate chain
        // contains none of the listed pins; a malformed pattern or pin makes add throw.
        builder.add(pattern, pins);
        int i3 = 20 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] result3 = new Object[1];
        decodeString("", i3, result3);
        String pattern2 = ((String) result3[0]).intern();
        int i4 = TextUtils.indexOf("", "", 0, 0) + 51;
        String[] pins2 = new String[1];
        Object[] result4 = new Object[1];
        decodeString("", i4, result4);
        pins2[0] = ((String) result4[0]).intern();
        builder.add(pattern2, pins2);
        int i5 = opSeed + 119;
        opState = i5 % 128;
        int i6 = i5 % 2;
        return builder;
    }
}
