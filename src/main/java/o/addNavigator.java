package o;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the region manager's client-info request (parseAndPut.read): the account key whose
 * region is asked for (RegionManager passes the customer account).
 */
public final class addNavigator {
    @SerializedName("accountKey")
    public final String accountKey;

    public addNavigator(String accountKey) {
        this.accountKey = accountKey;
    }
}
