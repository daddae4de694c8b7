package o;

import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository;
import com.evvelix.enterprise.vaultenterprise.repository.UsersRepository;
import com.evvelix.enterprise.vaultenterprise.rmq.DeviceSettingsMessageProcess;
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil;
import com.evvelix.enterprise.vaultenterprise.utils.ProfileRefresherUtil;
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager;

/**
 * The app component's injection methods under the obfuscated names that some classes call them
 * by. AppComponent extends it.
 */
public interface PagingDataTransforms$map$$inlined$transform$1$2$1 {
    void RemoteActionCompatParcelizer(RegionManager regionManager);

    void IconCompatParcelizer(AuthenticationUtil authenticationUtil);

    void IconCompatParcelizer(UsersRepository usersRepository);

    void read(ProfileRepository profileRepository);

    void RemoteActionCompatParcelizer(ProfileRefresherUtil profileRefresherUtil);
    void read(DeviceSettingsMessageProcess process);
}
