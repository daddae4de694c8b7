package o;

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The phone app's Dagger component, built once by VaultEnterpriseApp at start. Classes that are
 * not created by Dagger (fragments, the loader, repositories) inject themselves through it.
 */
@Singleton
@Component
public interface AppComponent {

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance VaultEnterpriseApp app);
    }
}
