package com.evvelix.enterprise.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvelix.enterprise.api.entity.SignInRequest;
import com.evvelix.enterprise.api.entity.SignInResponse;
import com.evvelix.enterprise.api.module.ApiModule;
import com.evvelix.enterprise.api.util.ApiError;
import com.evvelix.enterprise.api.util.VaultEnterpriseError;

import java.time.ZonedDateTime;

import o.ComposableSingletons$ComposeNavigatorKt$lambda_1$1;
import o.NavigatorState;
import o.R$attr;
import o.addNavigator;
import o.inferFromValueType;
import o.parseAndPut;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.apiserver.ApiServer;

/** The API clients as ApiModule builds them, pointed by the setting at the stand-in server. */
public class ApiClientTest {
    private ApiServer server;
    private final ApiModule module = new ApiModule();

    @Before
    public void startServer() throws Exception {
        server = ApiServer.seeded().start(0);
        System.setProperty(ApiModule.API_URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiModule.API_URL_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    private inferFromValueType na() {
        return module.provideVeMobileApiClientNA(module.provideRestAdapterNA(module.provideGsonNA()));
    }

    private inferFromValueType eu() {
        return module.provideVeMobileApiClientEU(module.provideRestAdapterEU(module.provideGsonEU()));
    }

    private parseAndPut verm() {
        return module.provideVermClient(module.provideRestAdapterVERM(module.provideGsonVERM()));
    }

    private static VaultEnterpriseError errorOf(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            // a blocking call wraps a checked exception; subscribers get it unwrapped
            return ApiError.from(e.getClass() == RuntimeException.class ? e.getCause() : e).getType();
        }
        fail("the call succeeded");
        return null;
    }

    @Test
    public void passwordChangedThroughTheApiSignsInWithTheNewPassword() {
        inferFromValueType api = na();
        SignInResponse session = api.authorize(new SignInRequest("acme", "admin@acme.example", "Admin-1234")).blockingFirst();
        assertTrue(session.getExpiration().isAfter(ZonedDateTime.now()));

        api.read(session.getToken(), new NavigatorState("Admin-1234", "Changed-5678")).blockingAwait();

        assertEquals(VaultEnterpriseError.AUTHENTICATION_FAILED, errorOf(() ->
                api.authorize(new SignInRequest("acme", "admin@acme.example", "Admin-1234")).blockingFirst()));
        SignInResponse again = api.authorize(new SignInRequest("acme", "admin@acme.example", "Changed-5678")).blockingFirst();
        assertFalse(again.getToken().equals(session.getToken()));
    }

    @Test
    public void serverErrorBodyMapsToTheAppsErrorType() {
        inferFromValueType api = na();
        String token = api.authorize(new SignInRequest("acme", "admin@acme.example", "Admin-1234")).blockingFirst().getToken();

        assertEquals(VaultEnterpriseError.OLD_PASSWORD_INVALID, errorOf(() ->
                api.read(token, new NavigatorState("wrong", "Changed-5678")).blockingAwait()));
        assertEquals(VaultEnterpriseError.SESSION_NOT_FOUND, errorOf(() ->
                api.read("no-such-session", new NavigatorState("Admin-1234", "Changed-5678")).blockingAwait()));
    }

    @Test
    public void regionManagerTellsTheRegionAndOnlyThatRegionSignsIn() {
        parseAndPut verm = verm();
        // the client credentials come from a hidden holder; the stand-in takes whatever arrives
        ComposableSingletons$ComposeNavigatorKt$lambda_1$1 token = verm.IconCompatParcelizer(new R$attr(null, null)).blockingGet();
        assertTrue(ZonedDateTime.parse(token.MediaBrowserCompat$CustomActionResultReceiver).isAfter(ZonedDateTime.now()));

        assertEquals("EU", verm.read(token.RemoteActionCompatParcelizer, new addNavigator("eurodepot")).blockingFirst().RemoteActionCompatParcelizer);
        assertEquals(VaultEnterpriseError.ENTITY_NOT_FOUND, errorOf(() ->
                verm.read(token.RemoteActionCompatParcelizer, new addNavigator("nobody")).blockingFirst()));

        SignInRequest euAdmin = new SignInRequest("eurodepot", "admin@eurodepot.example", "Admin-1234");
        assertEquals(VaultEnterpriseError.AUTHENTICATION_FAILED, errorOf(() -> na().authorize(euAdmin).blockingFirst()));
        assertEquals("eurodepot\badmin@eurodepot.example", eu().authorize(euAdmin).blockingFirst().getUserName());
    }

    @Test
    public void unreachableServerIsAnIoError() {
        inferFromValueType api = na();
        server.stop();
        server = null;
        assertEquals(VaultEnterpriseError.IO_EXCEPTION, errorOf(() ->
                api.authorize(new SignInRequest("acme", "admin@acme.example", "Admin-1234")).blockingFirst()));
    }
}
