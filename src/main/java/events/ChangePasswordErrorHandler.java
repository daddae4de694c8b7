package events;

import base.UiEvent;

import com.evvelix.enterprise.api.util.ApiError;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.NewPasswordViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The password change failed: the loading overlay goes and the failure is reported as the event
 * the screen shows for it.
 */
public final class ChangePasswordErrorHandler implements Function1<Throwable, Unit> {
    private final NewPasswordViewModel viewModel;

    public ChangePasswordErrorHandler(NewPasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Throwable error) {
        VaultEnterpriseApp.Companion.logError(error);
        if (viewModel.uiEvents != null) {
            viewModel.uiEvents.onNext(new UiEvent.HideLoading());
        }
        switch (ApiError.from(error).getType()) {
            case OLD_PASSWORD_INVALID:
                viewModel.events.onNext(new M14Error());
                break;
            case DOES_NOT_MEET_PASSWORD_REQUIREMENTS:
                viewModel.events.onNext(new PasswordRequirementsError());
                break;
            case DOES_NOT_MEET_PASSWORD_HISTORY_REQUIREMENTS:
                viewModel.events.onNext(new PasswordHistoryError());
                break;
            case INVALID_REQUEST:
                viewModel.events.onNext(new M8Error());
                break;
            case IO_EXCEPTION:
            case SERVER_TIME_OUT:
                viewModel.events.onNext(new NoConnectionEvent());
                break;
            default:
                viewModel.events.onNext(new GenericError());
        }
        return Unit.INSTANCE;
    }
}
