package com.evvelix.enterprise.vaultenterprise.viewmodel.account;

import base.UiEvent;

import events.PasswordChanged;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The password was changed and the new one stored: the loading overlay goes and the screen is told,
 * which signs out when the change came from the settings and goes on otherwise.
 */
public final class PasswordChangeHandler implements Function0<Unit> {
    private final NewPasswordViewModel viewModel;
    public final boolean fromSettings;

    public PasswordChangeHandler(NewPasswordViewModel viewModel, boolean fromSettings) {
        this.viewModel = viewModel;
        this.fromSettings = fromSettings;
    }

    @Override
    public Unit invoke() {
        if (viewModel.uiEvents != null) {
            viewModel.uiEvents.onNext(new UiEvent.HideLoading());
        }
        viewModel.events.onNext(new PasswordChanged());
        return Unit.INSTANCE;
    }
}
