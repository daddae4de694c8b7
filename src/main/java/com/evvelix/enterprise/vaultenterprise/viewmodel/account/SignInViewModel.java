/*
 * Sets up sign-in: the constructor registers one SignInHandler, built from the repositories,
 * logger and tracker, into a fresh SignInActions, and onCleared clears those actions when the
 * model is discarded.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.account;

import actions.SignInActions;
import actions.SignInHandler;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;

import data.SignInRepository;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;

import logging.ErrorLogger;

import tracking.AccountTracker;

public final class SignInViewModel extends ViewModel {
    public final SignInActions actions;

    public SignInViewModel(AccountTracker tracker, SignInRepository signInRepository, AuthorizationRepository authorizationRepository, ErrorLogger errorLogger) {
        // Only the authorization repository is checked for null; the other dependencies reach the
        // handler as given.
        Intrinsics.checkNotNullParameter(authorizationRepository, "authorizationRepository");
        SignInActions signInActions = new SignInActions();
        signInActions.register(new SignInHandler(authorizationRepository, errorLogger, tracker, signInRepository));
        this.actions = signInActions;
    }

    @Override
    protected void onCleared() {
        actions.clear();
    }
}
