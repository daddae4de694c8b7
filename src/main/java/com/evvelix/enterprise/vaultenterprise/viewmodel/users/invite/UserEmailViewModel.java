package com.evvelix.enterprise.vaultenterprise.viewmodel.users.invite;

import textinput.TextFieldValue;

import com.google.android.gms.internal.measurement.f6_2;

import functions.SuspendFunction2;

import helpers.Helpers;

import lifecycle.BaseViewModel;

import kotlin.coroutines.Continuation;

import invitestate.UserEmailState;

import coroutines.CoroutineContext;
import coroutines.CoroutineScope;

import base.ResultUtils;
import base.Unit;

import flow.MutableStateFlow;
import flow.StateFlow;
import flow.StateFlowFactory;

import repository.EmailRepository;
import repository.InviteUseCase;

import suspension.CoroutineSingletons;

import lambdas.CoroutineDebugInfo;
import lambdas.CoroutineLambda;

import dispatchers.CoroutineDispatcher;

/**
 * Email is kept in a flow that getEmailState creates on first use. Call it before onEmailChanged
 * or currentState.
 */
public final class UserEmailViewModel extends BaseViewModel {
    public UserEmailViewModel(
        CoroutineDispatcher ioDispatcher,
        CoroutineContext mainDispatcher,
        EmailRepository emailRepository,
        InviteUseCase inviteUseCase
    ) {
        super();
        this.ioDispatcher = ioDispatcher;
        this.mainDispatcher = mainDispatcher;
        this.emailRepository = emailRepository;
        this.inviteUseCase = inviteUseCase;
    }

    public final CoroutineContext ioDispatcher;
    public final CoroutineContext mainDispatcher;
    public final EmailRepository emailRepository;

    public final InviteUseCase inviteUseCase;

    public MutableStateFlow<UserEmailState> stateFlow;

    public final StateFlow<UserEmailState> getEmailState(final String initialEmail) {
        if (this.stateFlow == null) {
            TextFieldValue userEmail = new TextFieldValue(initialEmail, Helpers.range(initialEmail.length(), initialEmail.length()), 4);
            this.stateFlow = StateFlowFactory.create(new UserEmailState(userEmail, EmailValidation.Idle.INSTANCE, false));
        }
        return this.stateFlow;
    }

    public final UserEmailState currentState() {
        // Throws NullPointerException if getEmailState has not run yet, since stateFlow is still
        // null.
        return (UserEmailState) this.stateFlow.getValue();
    }

    public final void onEmailChanged(TextFieldValue textFieldValue) {
        setState(UserEmailState.copy(currentState(), textFieldValue, null, false, 6));
    }

    public final void updateValidation(final EmailValidation validation) {
        // The update runs later, on mainDispatcher inside viewModelScope, not before this method
        // returns. It reads currentState when it runs, so an email edit made in between is kept.
        CoroutineScope scope = Helpers.viewModelScope(this);
        @CoroutineDebugInfo(c = "com.evvelix.enterprise.vaultenterprise.viewmodel.users.invite.UserEmailViewModel$launchUi$1", f = "UserEmailViewModel.kt", l = {}, m = "invokeSuspend")
        final class LaunchUi extends CoroutineLambda implements SuspendFunction2 {
            public LaunchUi(EmailValidation validation, Continuation<? super LaunchUi> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                return ((LaunchUi) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                // The constructor ignores its argument. invokeSuspend reads updateValidation's own
                // validation, so passing null here loses nothing.
                return (Continuation<Unit>) (Continuation) new LaunchUi(null, (Continuation) continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows a failed resume result before any state is touched.
                ResultUtils.throwOnFailure(result);
                UserEmailViewModel model = UserEmailViewModel.this;
                model.setState(UserEmailState.copy(model.currentState(), null, validation, false, 5));
                return Unit.INSTANCE;
            }
        }
        LaunchUi launchUi = new LaunchUi(validation, null);
        f6_2.s(scope, mainDispatcher, null, launchUi, 2);
    }

    public final void setState(final UserEmailState newState) {
        // Does nothing until getEmailState has created the flow, so early updates are dropped.
        if (this.stateFlow != null) {
            this.stateFlow.setValue(newState);
        }
    }
}
