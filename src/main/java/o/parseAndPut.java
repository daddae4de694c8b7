package o;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The region manager's API (the "vermClient" of ApiModule), as RegionManager calls it: first a
 * token for the app's client credentials, then the region of an account key.
 */
public interface parseAndPut {
    /** POST token: a token and its expiration for the client credentials. */
    @POST("token")
    Maybe<ComposableSingletons$ComposeNavigatorKt$lambda_1$1> IconCompatParcelizer(@Body R$attr credentials);

    /** POST clientinfo: the region of the account key (404 ENTITY_NOT_FOUND for an unknown key). */
    @POST("clientinfo")
    Observable<validateName$navigation_common_release> read(@Header("Authorization") String token, @Body addNavigator request);
}
