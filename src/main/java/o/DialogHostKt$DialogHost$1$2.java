package o;

/**
 * Where the app database lives: its file name and the passphrase of databases written before the
 * per-install generated key (CoreModule opens such a file with it once and rekeys it).
 */
public final class DialogHostKt$DialogHost$1$2 {
    public static final RemoteActionCompatParcelizer RemoteActionCompatParcelizer = new RemoteActionCompatParcelizer();

    /** File name of the app database, under the app's databases folder. */
    private static final String DATABASE_NAME = "mldatabase.db";

    /**
     * The earlier passphrase did not come with the code and is not made up here: it is empty,
     * which SQLCipher takes as a plain, unkeyed database.
     */
    private static final String LEGACY_KEY = "";

    private DialogHostKt$DialogHost$1$2() {
    }

    public static String MediaBrowserCompat$CustomActionResultReceiver() {
        return DATABASE_NAME;
    }

    public static String IconCompatParcelizer() {
        return LEGACY_KEY;
    }

    /** The companion object the callers name before each read. */
    public static final class RemoteActionCompatParcelizer {
        RemoteActionCompatParcelizer() {
        }
    }
}
