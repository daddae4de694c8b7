package o;

import com.google.gson.annotations.SerializedName;

/**
 * The region manager's client info (answer to parseAndPut.read): the region ("NA" or "EU") that
 * RegionManager stores for the account key.
 */
public final class validateName$navigation_common_release {
    @SerializedName("region")
    public String RemoteActionCompatParcelizer;
}
