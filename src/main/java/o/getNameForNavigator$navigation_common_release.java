package o;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the password-reset request that ProfileRepository sends before sign-in: the user name
 * ("customer account\bemail") and the two values RegionManager reads for the stored region.
 */
public final class getNameForNavigator$navigation_common_release {
    @SerializedName("userName")
    public final String userName;
    @SerializedName("clientId")
    public final String clientId;
    @SerializedName("clientSecret")
    public final String clientSecret;

    public getNameForNavigator$navigation_common_release(String userName, String clientId, String clientSecret) {
        this.userName = userName;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }
}
