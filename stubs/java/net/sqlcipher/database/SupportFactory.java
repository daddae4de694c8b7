/* Stand-in for SQLCipher's net.sqlcipher.database.SupportFactory (net.zetetic:android-database-sqlcipher):
 * the SQLCipher native library cannot load in the JVM host (Robolectric), so this factory hands on to
 * the framework's SQLite through androidx.sqlite's FrameworkSQLiteOpenHelperFactory. The passphrase is
 * kept but NOT applied: the database file is not encrypted, and SQLite ignores SQLCipher's PRAGMA key/rekey. */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
