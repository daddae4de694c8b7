package o;

import com.evvelix.enterprise.vaultenterprise.wearables.WearableRepository;

/**
 * The injection of the watch side of the phone app (WearableRepository). AppComponent extends it;
 * VaultEnterpriseApp.getWearableComponent hands it out.
 */
public interface WearableComponent {
    void inject(WearableRepository repository);
}
