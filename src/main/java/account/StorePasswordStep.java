package account;

import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository;

import io.reactivex.CompletableSource;

import kotlin.jvm.functions.Function1;

/** Stores the new password with the sign-in, for the next sign-in and token refresh. */
public final class StorePasswordStep implements Function1<Authorization, CompletableSource> {
    private final String password;
    private final AccountService accountService;

    public StorePasswordStep(String password, AccountService accountService) {
        this.password = password;
        this.accountService = accountService;
    }

    @Override
    public CompletableSource invoke(Authorization authorization) {
        return ProfileRepository.IconCompatParcelizer(password, accountService.profileRepository, authorization);
    }
}
