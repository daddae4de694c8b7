/*
 * Declares the Room database class: one abstract getter per DAO, which a concrete subclass
 * implements, plus empty nested marker classes whose instances the migration classes hold. It also
 * nests a click listener that turns the language picker's checked button into a NewLanguage event
 * for the settings presenter, and a method that wipes the contents of every table.
 */
package com.evvelix.enterprise.core.database;

import android.view.View;

import androidx.room.RoomDatabase;

import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao;
import com.evvelix.enterprise.vaultenterprise.dao.CustomerSpaceDAO;
import com.evvelix.enterprise.vaultenterprise.dao.DeviceGroupDAO;
import com.evvelix.enterprise.vaultenterprise.dao.DeviceShareInfosDAO;
import com.evvelix.enterprise.vaultenterprise.dao.FellowshipCustomerDAO;
import com.evvelix.enterprise.vaultenterprise.dao.GroupDAO;
import com.evvelix.enterprise.vaultenterprise.dao.GroupUserDAO;
import com.evvelix.enterprise.vaultenterprise.dao.LockDAO;
import com.evvelix.enterprise.vaultenterprise.dao.LogDAO;
import com.evvelix.enterprise.vaultenterprise.dao.PendingAckDAO;
import com.evvelix.enterprise.vaultenterprise.dao.RoleScheduleDAO;
import com.evvelix.enterprise.vaultenterprise.dao.UsersDao;

import io.reactivex.Observer;

import o.LanguageViews;
import o.SettingsPresenter;

public abstract class MLDatabase extends RoomDatabase {

    // Migrations markers
    public static final class LocksMarker {}
    public static final class LogsMarker {}
    public static final class BridgesMarker {}
    public static final class GroupsMarker {}
    public static final class DeviceGroupsMarker {}
    public static final class PhoneNumberMarker {}

    public abstract LockDAO getLockDao();

    public abstract LogDAO getLogDao();

    public abstract AuthorizationDao getAuthorizationDao();

    public abstract GroupDAO getGroupDao();

    public abstract DeviceGroupDAO getDeviceGroupDao();

    public abstract DeviceShareInfosDAO getDeviceShareInfosDao();

    public abstract PendingAckDAO getPendingAckDao();

    public abstract RoleScheduleDAO getRoleScheduleDao();

    public abstract FellowshipCustomerDAO getFellowshipCustomerDao();

    public abstract CustomerSpaceDAO getCustomerSpaceDao();

    public abstract UsersDao getUsersDao();

    public abstract GroupUserDAO getGroupUserDao();

    /**
     * The accept button of the settings' language picker: hands the checked language (null for the
     * device's language) to the settings presenter.
     */
    public static final class LanguageAcceptListener implements View.OnClickListener {
        private final LanguageViews.Root root;
        private final LanguageViews views;
        private final Observer<? super SettingsPresenter.Event> events;

        /**
         * Stores the three collaborators as given; none is checked for null, so a null argument
         * shows up as a NullPointerException on the first click.
         */
        public LanguageAcceptListener(LanguageViews.Root root, LanguageViews views, Observer<? super SettingsPresenter.Event> events) {
            this.root = root;
            this.views = views;
            this.events = events;
        }

        @Override
        public void onClick(View view) {
            String languageCode = null;
            // The checks run English, French, German, then Spanish, and the first checked button
            // wins. With only French checked, the event carries root.getFrenchCode(); with none
            // checked, languageCode stays null.
            if (views.getEnglishButton().isChecked()) {
                languageCode = root.getEnglishCode();
            } else if (views.getFrenchButton().isChecked()) {
                languageCode = root.getFrenchCode();
            } else if (views.getGermanButton().isChecked()) {
                languageCode = root.getGermanCode();
            } else if (views.getSpanishButton().isChecked()) {
                languageCode = root.getSpanishCode();
            }
            // An event goes out on every click, even when the language has not changed, so
            // repeated clicks send duplicate events.
            events.onNext(new SettingsPresenter.NewLanguage(languageCode));
        }
    }

    /** Clears every table (Room's clearAllTables) under the name some callers use. */
    public void MediaBrowserCompat$SearchResultReceiver() {
        // Room's clearAllTables deletes rows but keeps the tables and the schema version, so no
        // migration runs afterwards.
        clearAllTables();
    }

}
