/*
 * Holds the parsed SDK license in one eagerly created instance and answers permission queries from
 * it. useLicense splits a pipe-separated key, decodes each segment, and fills the license model, a
 * per-region map of API credentials and the web API login. The static query methods then read
 * those fields from the single instance. useLicense must succeed before any query, since license
 * and apiAuthModels start out null. isValid becomes true only after every segment parsed, and any
 * failure surfaces as MLInvalidLicenseException.
 */
package com.evvelix.mlbluetoothsdk.license;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.util.Log;

import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.commands.Protocol.Decoder;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.MLRegion;
import com.evvelix.mlbluetoothsdk.enums.SettingType;
import com.evvelix.mlbluetoothsdk.errors.MLInvalidLicenseException;
import com.evvelix.mlbluetoothsdk.utility.EpochDateDeserializer;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Decodes and stores the SDK license.
 */
public class LicenseManager {

    /**
     * Built during class initialization, while INSTANCE is still null, so the constructor guard
     * lets exactly this one construction through.
     */
    private static volatile LicenseManager INSTANCE = new LicenseManager();

    private LicenseModel license;
    private Map<MLRegion, ApiAuthModel> apiAuthModels;
    private ApiAuthModel webApiLicense;

    public boolean isValid = false;

    private LicenseManager() {
        // Any later construction, such as one made through reflection, finds INSTANCE already set
        // and throws.
        if (INSTANCE != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Returns the instance of the LicenseManager
     * @return LicenseManger
     */
    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns whether or not the license allows you to retrieve the location of the lock.
     * @return Boolean
     */
    public static boolean canRetrieveLocation() {
        // Location is allowed unless the DisableGPS command value appears in the license's command
        // list, so this check is inverted compared with isCommandAllowed.
        return !LicenseManager.getInstance().license.getCommands().contains(CommandType.DisableGPS.getValue());
    }

    /**
     * Get a specific commands ID to check whether its in the license.
     * @param CommandType
     * @return Boolean
     */
    public static boolean isCommandAllowed(CommandType CommandType) {
        return LicenseManager.getInstance().license.getCommands().contains(CommandType.getValue());
    }

    public static boolean isSettingAllowed(SettingType setting) {
        return LicenseManager.getInstance().license.getSettings().contains(setting.getValue());
    }

    public static boolean isLicenseExpired() {
        return LicenseManager.getInstance().license.getExpireDate().before(new Date());
    }

    public static ApiAuthModel getWebApiLicense() {
        return LicenseManager.getInstance().webApiLicense;
    }
    public static Map<MLRegion, ApiAuthModel> getApiAuthModels() { return LicenseManager.getInstance().apiAuthModels; }
    public static Boolean isPermittedInSelectedRegion(MLProduct product) {
        // A product is permitted only if the key supplied credentials for its region; regions
        // absent from the key return false.
        return getInstance().apiAuthModels.containsKey(product.region);
    }

    /**
     * Parse an SDK Key.
     * @param licenseKey
     * @throws MLInvalidLicenseException
     */
    public void useLicense(String licenseKey) throws MLInvalidLicenseException {
        try {

            // Segment 0 is the license, segment 1 the web API login, and segments 2 onward each
            // give one region; a key with fewer than two segments throws
            // ArrayIndexOutOfBoundsException, which the catch turns into
            // MLInvalidLicenseException, while a two-segment key yields an empty region map.
            String[] data = licenseKey.split("\\|");
            String decodedLicense = Decoder.decode(data[0]);
            String decodedLogin = Decoder.decode(data[1]);

            // JSON parser that reads dates as epoch values
            GsonBuilder builder = new GsonBuilder();
            // Only Date-typed fields, such as LicenseModel.Exp and any dates in ApiAuthModel, go
            // through the epoch adapter.
            builder.registerTypeAdapter(Date.class, new EpochDateDeserializer());
            Gson gson = builder.create();

            this.license = (LicenseModel) gson.fromJson(decodedLicense, LicenseModel.class);

            // Parse the per-region API credentials
            this.apiAuthModels = new LinkedHashMap<>();
            for (int i = 2; i < data.length; i++) {
                ApiAuthModel m = (ApiAuthModel) gson.fromJson(Decoder.decode(data[i]), ApiAuthModel.class);

                // A region segment without an R field defaults to North America.
                if (m.R == null) {
                    m.R = MLRegion.NorthAmerica.getValue();
                }

                MLRegion region = MLRegion.fromString(m.R);

                // An unrecognized region value aborts the whole license; a repeated region
                // overwrites the earlier credentials but keeps that region's first insertion
                // position in the LinkedHashMap.
                if (region != null) {
                    this.apiAuthModels.put(region, m);
                } else {
                    throw new MLInvalidLicenseException();
                }
            }

            this.webApiLicense = (ApiAuthModel) gson.fromJson(decodedLogin, ApiAuthModel.class);

            // Set only after every segment parsed, so a failing call never sets it to true.
            this.isValid = true;

            Log.d("MLSDK", "License Valid - Expires " + this.license.getExpireDate().toString());

        } catch (Exception e) {
            // Every failure, including a null key, a decoding error, bad JSON or the region check,
            // is reported as this same exception with no cause attached.
            throw new MLInvalidLicenseException();
        }
    }

}
