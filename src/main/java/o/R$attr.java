package o;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the region manager's token request (parseAndPut.IconCompatParcelizer): the client
 * credentials that RegionManager reads from its hidden config holder, in the order it reads them.
 */
public final class R$attr {
    @SerializedName("clientId")
    public final String clientId;
    @SerializedName("clientSecret")
    public final String clientSecret;

    public R$attr(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }
}
