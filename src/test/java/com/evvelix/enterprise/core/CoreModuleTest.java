package com.evvelix.enterprise.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.evvelix.enterprise.core.database.MLDatabase;
import com.evvelix.enterprise.core.model.Authorization;

import java.time.ZonedDateTime;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stored sign-in outlives a restart, and the first open leaves the file keyed with the stored key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreModuleTest {
    @Test
    public void storedAuthorizationSurvivesRestart() {
        Context context = ApplicationProvider.getApplicationContext();
        MLDatabase database = new CoreModule(context).RemoteActionCompatParcelizer();
        Authorization authorization = new Authorization();
        authorization.userName = "pat";
        authorization.expiration = ZonedDateTime.parse("2031-05-04T10:15Z");
        authorization.userInfo.userId = 42;
        Completable.fromAction(() -> database.getAuthorizationDao().write(authorization)).subscribeOn(Schedulers.io()).blockingAwait();
        database.close();

        DatabaseSettings settings = new DatabaseSettings(context, "db_settings");
        assertTrue(settings.IconCompatParcelizer());
        String key = settings.RemoteActionCompatParcelizer();
        MLDatabase restarted = new CoreModule(context).RemoteActionCompatParcelizer();
        Authorization stored = restarted.getAuthorizationDao().loadAuthorization().subscribeOn(Schedulers.io()).blockingGet();

        assertEquals(key, settings.RemoteActionCompatParcelizer());
        assertEquals(authorization, stored);
        restarted.close();
    }
}
