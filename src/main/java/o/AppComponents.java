package o;

import com.evvelix.enterprise.core.CoreModule;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;

/**
 * Builds the app component. Dagger generates its implementation in javac, which Kotlin code
 * cannot name; it calls this instead.
 */
public final class AppComponents {
    private AppComponents() {
    }

    public static AppComponent create(VaultEnterpriseApp app) {
        return DaggerAppComponent.factory().create(app, new CoreModule(app));
    }
}
