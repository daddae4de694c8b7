package com.evvelix.mlbluetoothsdk.producttools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import com.evvelix.mlbluetoothsdk.MLBluetoothSDK;
import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.entities.Encounter;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.online.models.EncounterAuditTrail;
import com.evvelix.mlbluetoothsdk.online.models.EncounterEvent;
import com.evvelix.mlbluetoothsdk.utility.DateUtility;
import com.evvelix.mlbluetoothsdk.utility.internal.FindMe;

import java.util.Date;

/***
 * This class is used to set a new battery level as well as build a new encounter audit trail.
 */
public class ProductEncounterManager {

    /** The product that is being tracked */
    private ProductManager productManager;
    /** The current battery level of the product. */
    private int batteryLevel;

    /***
     * This sets up a ProductEncounterManager that can be used to create encounter audit trails.
     * @param productManager The product that this ProductEncounterManager is for
     */
    public ProductEncounterManager(ProductManager productManager) {
        this.productManager = productManager;
    }

    /***
     * Reads the battery level and the location, then sends the encounter to the server. If sending
     * fails, a complete encounter is saved to the local database instead.
     * @param encounterDate The date of the encounter.
     * @param listener Receives "success", "savedToDb" or an error.
     */
    public void logEncounter(Date encounterDate, MLCommandCallback<String> listener){
        // Battery read, location request and upload run as a chain of callbacks. The listener is
        // answered by whichever step ends the chain, not by this method.
        productManager.product.readBatteryLevel(new ProductEncounterManager$2(this, encounterDate, listener));
    }

    /***
     * This builds an audit trail from the provided information.
     * @param productManager The product that this trail is for.
     * @param encounterDate The date the trail occurred.
     * @param location The location where the trail occurred.
     * @param batteryLevel The battery level at the time of the trail.
     * @return The EncounterAuditTrail object built from the provided info.
     */
    public static EncounterAuditTrail buildTrail(ProductEncounterManager productManager, Date encounterDate, Location location, int batteryLevel) {
        // Static bridge that lets the callback classes reach the private createTrail.
        return productManager.createTrail(encounterDate, location, batteryLevel);
    }

    /***
     * Builds an audit trail with a single event for this manager's device.
     * @param encounterDate The date the trail occurred.
     * @param location The location where the trail occurred, may be null.
     * @param batteryLevel The battery level at the time of the trail.
     * @return The EncounterAuditTrail object built from the provided info.
     */
    private EncounterAuditTrail createTrail(Date encounterDate, Location location, int batteryLevel) {
        EncounterAuditTrail trail = new EncounterAuditTrail();
        EncounterEvent event = new EncounterEvent();
        event.deviceIdentifier = productManager.product.deviceId;
        // Coordinates stay null when no location is given. The event is then sent without a
        // position and later fails isComplete.
        Double longitude = null;
        Double latitude = null;
        if (location != null) {
            longitude = location.getLongitude();
        }
        event.longitude = longitude;
        if (location != null) {
            latitude = location.getLatitude();
        }
        event.latitude = latitude;
        event.batteryLevel = batteryLevel;
        // The stored encounter copies this converted value, so the upload and the database use the
        // same form.
        event.encounteredOn = DateUtility.parseDate(encounterDate);
        // There is always exactly one event, and isComplete and trailToEncounter read only index
        // 0.
        trail.events = new EncounterEvent[]{event};
        return trail;
    }

    /***
     * This creates a local Encounter objects from an EncounterAuditTrail.
     * @param trail The audit trail to build the local encounter object from.
     * @return The local Encounter object.
     */
    public static Encounter trailToEncounter(ProductEncounterManager productManager, EncounterAuditTrail trail) {
        // Static bridge for the region callback, which calls it instead of the private instance
        // overload.
        return productManager.trailToEncounter(trail);
    }

    /***
     * Checks to see if an audit trail is valid.
     * @param trail The audit trail to verify.
     * @return If the audit trail is valid.
     */
    public static boolean isValid(EncounterAuditTrail trail) {
        // Valid means the first event has everything needed to store it offline. A trail without
        // coordinates is not valid.
        return isComplete(trail);
    }

    /***
     * Sets the battery level for this manager.
     * @param productManager The product that we are setting the battery level for.
     * @param batteryLevel The battery level to set.
     * @return The battery level that was set.
     */
    public static int setBatteryLevel(ProductEncounterManager productManager, int batteryLevel) {
        // This overwrites the value that trailToEncounter later stores, so it must be set before
        // the trail is converted.
        productManager.batteryLevel = batteryLevel;
        return batteryLevel;
    }

    /***
     * Gets the battery level for this manager.
     * @param productManager The product that we are getting the battery level for.
     * @return The battery level.
     */
    public static int getBatteryLevel(ProductEncounterManager productManager) {
        return productManager.batteryLevel;
    }

    /***
     * Gets the product manager that this ProductEncounterManager was constructed with.
     * @param productManager The product encounter manager in question.
     * @return The product manager that was used to create the product encounter manager.
     */
    public static ProductManager getProductManager(ProductEncounterManager productManager) {
        return productManager.productManager;
    }

    /***
     * Requests the current location of the device.
     * @param locationListener Receives the location.
     */
    public static void requestLocation(MLCommandCallback locationListener) {
        startLocationRequest(locationListener);
    }

    //region Private Helper Methods
    /***
     * This converts a EncounterAuditTrail to an encounter object.
     * @param audit The EncounterAuditTrail to convert
     * @return The Encounter created from the audit trail.
     */
    private Encounter trailToEncounter(EncounterAuditTrail audit) {
        Encounter encounter = new Encounter();
        encounter.deviceId = productManager.product.deviceId;
        // doubleValue throws on a null coordinate, so call this only on a trail that passed
        // isComplete.
        encounter.longitude = audit.events[0].longitude.doubleValue();
        encounter.latitude = audit.events[0].latitude.doubleValue();
        // This takes the manager's stored battery level, not the event's. Both hold the same value
        // when logEncounter built the trail.
        encounter.batteryLevel = batteryLevel;
        encounter.encounteredOn = audit.events[0].encounteredOn;
        // The region is stored as its value rather than as the enum.
        encounter.region = productManager.product.region.getValue();
        return encounter;
    }

    /**
     * This checks whether the coarse or the fine location permission is granted.
     * @param context The context of the application
     *
     * @return True if either location permission is granted, otherwise false.
     */
    private static boolean hasPermissions(Context context){
        // Returns false only when both coarse and fine are denied; either one granted is enough.
        if (context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /***
     * This checks that the first event of an EncounterAuditTrail has the fields needed to store it.
     * @param audit the encounter audit trail to check.
     * @return True if the event has a location, a date and a device identifier.
     */
    private static boolean isComplete(EncounterAuditTrail audit) {
        // Assumes at least one event, since an empty events array throws
        // ArrayIndexOutOfBoundsException. Only the first event is checked.
        EncounterEvent event = audit.events[0];
        return event != null
                && event.longitude != null
                && event.latitude != null
                && event.encounteredOn != null
                && event.deviceIdentifier != null;
    }

    /***
     * This is to handle the asynch request of the location for the trail.
     */
    private static void startLocationRequest(MLCommandCallback<Location> locationListener) {
        // Without a location license or permission the listener gets neither a location nor an error.
        if (LicenseManager.canRetrieveLocation() && hasPermissions(MLBluetoothSDK.getMLContext())) {
            try {
                // A NullPointerException from FindMe is reported to the listener rather than
                // propagated, so the chain still ends with a callback.
                FindMe.now(locationListener);
            } catch (NullPointerException e) {
                locationListener.result(null, new NullPointerException());
            }
            return;
        }
        // The location callback treats this null error as success and builds a trail with no
        // coordinates.
        locationListener.result(null, null);
    }
    //endregion
}
