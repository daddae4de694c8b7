package account;

import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository;
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil;

import javax.inject.Inject;

/**
 * The signed-in user's account as the new-password screen changes it: the current sign-in comes
 * from authenticationUtil, the calls and the stored record from profileRepository (see the steps in
 * this package).
 */
public final class AccountService {
    public final AuthenticationUtil authenticationUtil;
    public final ProfileRepository profileRepository;

    @Inject
    public AccountService(AuthenticationUtil authenticationUtil, ProfileRepository profileRepository) {
        this.authenticationUtil = authenticationUtil;
        this.profileRepository = profileRepository;
    }
}
