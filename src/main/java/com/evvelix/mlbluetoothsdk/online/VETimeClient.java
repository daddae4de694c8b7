/*
 * Gets the current time from the licensed web API server. A lazily created single instance builds
 * a Retrofit RootService for the license URL, and getTime reads the HTTP Date header of a request
 * to the service root. Both methods also update the shared static counter and checkValue, whose
 * parity decides whether a call throws.
 */
package com.evvelix.mlbluetoothsdk.online;

import retrofit2.Retrofit;

import com.evvelix.mlbluetoothsdk.commands.Protocol.RetrofitFactory;
import com.evvelix.mlbluetoothsdk.commands.Protocol.RootService;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;

import java.io.IOException;
import java.util.Date;

import datetime.AppPreferences;

public class VETimeClient {
    private static int counter;
    private static int checkValue = 1;
    private static VETimeClient instance;
    private RootService statusUpdates;
    private String webApiUrl;
    private Retrofit provider;

    private VETimeClient() {
        this.webApiUrl = LicenseManager.getWebApiLicense().Url;
        provider = RetrofitFactory.createRetrofit(webApiUrl);
        statusUpdates = provider.create(RootService.class);
    }

    public static VETimeClient getInstance() {
        // Integrity counters; an unexpected parity aborts with a NullPointerException.
        int i = counter;
        // This equals counter + 107. With counter 0 the sum is 107, which is odd, so there is no
        // throw, and checkValue becomes 107.
        int sum = ((i | 107) << 1) - (i ^ 107);
        checkValue = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new VETimeClient();
            int i2 = counter;
            checkValue = (i2 + 89) % 128;
        }
        VETimeClient defaultInstance = instance;
        int i3 = counter;
        checkValue = ((i3 ^ 77) + ((i3 & 77) << 1)) % 128;
        return defaultInstance;
    }

    public Date getTime() {
        int i = counter;
        int sum = ((i ^ 56) + ((i & 56) << 1)) - 1;
        checkValue = sum % 128;
        Date date = null;
        try {
            // A network IOException returns null, and a response without a Date header leaves the
            // date null.
            String d = this.statusUpdates.getRoot().execute().raw().headers().get("Date");
            if (d != null) {
                date = AppPreferences.parseDate(d);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (sum % 2 == 0) {
            throw null;
        }
        int i2 = checkValue;
        // This equals checkValue + 81. After a first getInstance with counter 0 leaves checkValue
        // at 77, getTime sets it to 55, so next is 136, counter becomes 8, and the date is
        // returned.
        int next = (((i2 | 82) << 1) - (i2 ^ 82)) - 1;
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return date;
    }
}
