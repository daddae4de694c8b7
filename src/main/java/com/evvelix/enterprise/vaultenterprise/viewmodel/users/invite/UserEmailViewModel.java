/*
 * Holds an email-entry state in a MutableStateFlow that is created lazily, the first time
 * getEmailState is called, from the given starting email, Idle validation and false. Text edits
 * replace the state at once on the caller's thread. Validation results are applied in a coroutine
 * launched in the view model's scope on mainDispatcher. Both paths read the current value from the
 * flow and write a copy back through setState, so getEmailState must be called first.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.users.invite;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;

import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.ViewModel;

import kotlin.coroutines.Continuation;

import invitestate.UserEmailState;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import repository.EmailRepository;
import repository.InviteUseCase;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UserEmailViewModel extends ViewModel {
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

    /**
     * Only the first call uses initialEmail; later calls return the same flow, whatever email they
     * pass.
     */
    public final StateFlow<UserEmailState> getEmailState(final String initialEmail) {
        if (this.stateFlow == null) {
            TextFieldValue userEmail = UserEmailState.textAtEnd(initialEmail);
            this.stateFlow = StateFlowKt.MutableStateFlow(new UserEmailState(userEmail, EmailValidation.Idle.INSTANCE, false));
        }
        return this.stateFlow;
    }

    /**
     * Throws NullPointerException if called before getEmailState has created the flow.
     */
    public final UserEmailState currentState() {
        return (UserEmailState) this.stateFlow.getValue();
    }

    /**
     * Builds the next state with UserEmailState.copy from the current state and the new text
     * value, so it needs the flow to exist as well.
     */
    public final void onEmailChanged(TextFieldValue textFieldValue) {
        setState(UserEmailState.copy(currentState(), textFieldValue, null, false, 6));
    }

    public final void updateValidation(final EmailValidation validation) {
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // The coroutine body for the launch below. invoke makes a fresh instance through create
        // and runs invokeSuspend with Unit. The validation reaches invokeSuspend by capture from
        // updateValidation, not through the constructor argument, which is why create can pass
        // null.
        @DebugMetadata(c = "com.evvelix.enterprise.vaultenterprise.viewmodel.users.invite.UserEmailViewModel$launchUi$1", f = "UserEmailViewModel.kt", l = {}, m = "invokeSuspend")
        final class LaunchUi extends SuspendLambda implements Function2<Object, Object, Object> {
            public LaunchUi(EmailValidation validation, Continuation<? super LaunchUi> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                return ((LaunchUi) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new LaunchUi(null, (Continuation) continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, before any state is
                // touched.
                ResultKt.throwOnFailure(result);
                UserEmailViewModel model = UserEmailViewModel.this;
                model.setState(UserEmailState.copy(model.currentState(), null, validation, false, 5));
                return Unit.INSTANCE;
            }
        }
        LaunchUi launchUi = new LaunchUi(validation, null);
        // DEFAULT start schedules the body on mainDispatcher. Because the coroutine is tied to
        // viewModelScope, a validation that arrives after that scope is cancelled never reaches
        // the state.
        BuildersKt.launch(scope, mainDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, launchUi);
    }

    public final void setState(final UserEmailState newState) {
        // Before getEmailState has created the flow, new states are dropped rather than stored.
        if (this.stateFlow != null) {
            this.stateFlow.setValue(newState);
        }
    }
}
