package account;

import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository;

import io.reactivex.CompletableSource;

import kotlin.jvm.functions.Function1;

/** Changes the signed-in user's password on the server (POST profile/password). */
public final class ChangePasswordStep implements Function1<Authorization, CompletableSource> {
    private final AccountService accountService;
    private final String oldPassword;
    private final String newPassword;

    public ChangePasswordStep(AccountService accountService, String oldPassword, String newPassword) {
        this.accountService = accountService;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public CompletableSource invoke(Authorization authorization) {
        return ProfileRepository.RemoteActionCompatParcelizer(accountService.profileRepository, oldPassword, newPassword, authorization);
    }
}
