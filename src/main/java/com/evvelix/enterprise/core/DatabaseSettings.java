package com.evvelix.enterprise.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Keeps the app database's passphrase, generated once per install, and whether the database file
 * has been moved to it, in the private preferences file named at construction. CoreModule reaches
 * both by name: IconCompatParcelizer() is the flag, RemoteActionCompatParcelizer() the passphrase.
 */
public final class DatabaseSettings {
    private static final String KEY = "key";
    private static final String KEY_MIGRATED = "key_migrated";

    private final SharedPreferences preferences;

    public DatabaseSettings(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** True once the database has been handed this install's passphrase. */
    public boolean IconCompatParcelizer() {
        return preferences.getBoolean(KEY_MIGRATED, false);
    }

    /**
     * The passphrase, generated on first use. The database is opened or rekeyed with it right after
     * this call, so from then on it is the key of the file: the flag is set here with it.
     */
    public synchronized String RemoteActionCompatParcelizer() {
        String key = preferences.getString(KEY, null);
        if (key == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            key = hex.toString();
        }
        preferences.edit().putString(KEY, key).putBoolean(KEY_MIGRATED, true).commit();
        return key;
    }
}
