package com.evvelix.enterprise.vaultenterprise.viewmodel.account;

import com.evvelix.enterprise.core.model.Authorization;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The stored sign-ins were read: the first one gives the new-password screen its rules. */
public final class AuthLoadedHandler implements Function1<List<Authorization>, Unit> {
    private final NewPasswordViewModel viewModel;

    public AuthLoadedHandler(NewPasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(List<Authorization> authorizations) {
        if (!authorizations.isEmpty()) {
            viewModel.setAuthorization(authorizations.get(0));
        }
        return Unit.INSTANCE;
    }
}
