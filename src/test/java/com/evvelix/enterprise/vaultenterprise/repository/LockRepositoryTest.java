package com.evvelix.enterprise.vaultenterprise.repository;

import static org.junit.Assert.assertEquals;

import com.evvelix.enterprise.api.entity.SignInResponse;
import com.evvelix.enterprise.api.module.ApiModule;
import com.evvelix.enterprise.core.model.Lock;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** The locks of the signed-in user, downloaded from the stand-in server and renamed through the repository. */
@RunWith(RobolectricTestRunner.class)
public class LockRepositoryTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.seeded().start(0);
        System.setProperty(ApiModule.API_URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiModule.API_URL_PROPERTY);
        server.stop();
    }

    private static List<String> names(List<Lock> locks) {
        List<String> names = new ArrayList<>();
        for (Lock lock : locks) {
            names.add(lock.name);
        }
        return names;
    }

    @Test
    public void downloadsTheLocksAndKeepsARename() {
        AuthorizationRepository authorizations = new AuthorizationRepository();
        SignInResponse session = authorizations.authorize("acme", "admin@acme.example", "Admin-1234").blockingFirst();
        authorizations.save(session.getToken(), session.getExpiration(), "admin@acme.example", "Admin-1234", session, "acme")
                .blockingFirst();
        // the region that a lookup for the account stores
        authorizations.regionManager.sharedPreferences.setRegionFor("acme", "NA");
        LockRepository repository = new LockRepository();

        List<Lock> downloaded = repository.lockService.fetchLocks().blockingFirst();

        assertEquals(List.of("Front gate", "Key box"), names(downloaded));
        assertEquals(names(downloaded), names(repository.lockDao.getAll().subscribeOn(Schedulers.io()).blockingGet()));

        Lock gate = repository.lockDao.findByDeviceId("A1B2C3").subscribeOn(Schedulers.io()).blockingGet();
        gate.name = "Back gate";
        repository.updateLock(gate).blockingFirst();

        assertEquals(List.of("Back gate", "Key box"), names(repository.lockService.fetchLocks().blockingFirst()));
    }
}
