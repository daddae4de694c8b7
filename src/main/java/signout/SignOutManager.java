package signout;

import com.evvelix.enterprise.core.database.MLDatabase;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs the user out where no screen is at hand (the locks list's view model): the stored
 * session and the user's data go. The screen that sees the sign-out starts the app over.
 */
public final class SignOutManager {
    private final MLDatabase database;

    public SignOutManager(MLDatabase database) {
        this.database = database;
    }

    public void signOut() {
        Completable.fromAction(database::clearAllTables).subscribeOn(Schedulers.io()).subscribe();
    }
}
