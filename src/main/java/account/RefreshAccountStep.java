package account;

import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository;

import io.reactivex.CompletableSource;

import kotlin.jvm.functions.Function1;

/** After the change: the stored sign-in no longer asks for a new password. */
public final class RefreshAccountStep implements Function1<Authorization, CompletableSource> {
    private final AccountService accountService;

    public RefreshAccountStep(AccountService accountService) {
        this.accountService = accountService;
    }

    @Override
    public CompletableSource invoke(Authorization authorization) {
        return ProfileRepository.IconCompatParcelizer(accountService.profileRepository, authorization);
    }
}
