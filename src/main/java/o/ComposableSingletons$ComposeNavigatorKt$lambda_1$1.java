package o;

import com.google.gson.annotations.SerializedName;

/**
 * The region manager's token (answer to parseAndPut.IconCompatParcelizer). RegionManager keeps
 * the last one and reuses it while its expiration, parsed as a ZonedDateTime, is still ahead.
 */
public final class ComposableSingletons$ComposeNavigatorKt$lambda_1$1 {
    /** The token, sent back with each client-info request. */
    @SerializedName("token")
    public String RemoteActionCompatParcelizer;
    /** When the token expires, as ISO-8601 text with an offset. */
    @SerializedName("expiration")
    public String MediaBrowserCompat$CustomActionResultReceiver;
}
