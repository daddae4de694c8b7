package events;

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.NewPasswordViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The stored sign-in could not be read for the new-password screen: it reports the failure. */
public final class AuthLoadErrorHandler implements Function1<Throwable, Unit> {
    private final NewPasswordViewModel viewModel;

    public AuthLoadErrorHandler(NewPasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Throwable error) {
        VaultEnterpriseApp.Companion.logError(error);
        viewModel.events.onNext(new UnexpectedError());
        return Unit.INSTANCE;
    }
}
