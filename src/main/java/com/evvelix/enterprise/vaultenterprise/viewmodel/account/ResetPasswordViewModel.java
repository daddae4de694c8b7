/*
 * Runs a password-reset form. It keeps the known customer accounts, and the customer and e-mail
 * restored into the form, in an immutable ResetPasswordState, and it sends the reset request.
 * lookupAccount checks the input, switches the loading subject to Loading and passes the trimmed
 * values to requestPasswordReset. That method replaces any request in flight with one that runs on
 * the io scheduler and reports on the main thread to two callback objects. onResetSent and
 * onResetFailed set loading back to Idle, and the first also emits Submit; cancelRequests drops
 * the request and sets Idle.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.account;

import actions.AcknowledgeUpdateCallback;
import actions.CustomerRestoreEvent;
import actions.EmailRestoreEvent;
import actions.ResetFailureCallback;

import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn;
import io.reactivex.rxjava3.core.Single;

import base.RestorableViewModel;
import base.ViewEvent;

import java.util.Collections;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import logging.ErrorLogger;

import repository.PasswordRepository;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

import tracking.AccountTracker;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import com.evvelix.enterprise.vaultenterprise.fragment.ResetPasswordFragmentArgs;

import state.LoadingState;
import state.ResetPasswordEvent;

import util.EmailValidator;

public final class ResetPasswordViewModel extends RestorableViewModel<ResetPasswordViewModel.ResetPasswordState> {
    public final PasswordRepository passwordRepository;
    public final ErrorLogger errorLogger;
    /**
     * Holds the subscription of the latest request, or null before the first one; it is disposed
     * before a new request starts and by cancelRequests.
     */
    public AtomicReference pendingRequest;

    public ResetPasswordViewModel(PasswordRepository passwordRepository, AccountTracker tracker, ErrorLogger errorLogger) {
        super(new ResetPasswordState(0));
        this.passwordRepository = passwordRepository;
        this.errorLogger = errorLogger;
        // Mask 2 keeps the current restore state and replaces the customer accounts.
        updateState(ResetPasswordState.copy(this.viewState, tracker.trackedAccounts(), null, 2));
    }

    /**
     * Static, with the model as its first argument: cancels the previous request so only the
     * newest result reaches the callbacks, then subscribes and keeps the new subscription.
     */
    public static final void requestPasswordReset(ResetPasswordViewModel resetPasswordViewModel, String customer, String email) {
        AtomicReference atomicReference = resetPasswordViewModel.pendingRequest;
        if (atomicReference != null) {
            ((Disposable) atomicReference).dispose();
        }
        // The repository call runs on the io scheduler, and its result is observed on the Android
        // main thread, so both callbacks run on the main thread.
        Single request = resetPasswordViewModel.passwordRepository.resetPassword(customer, email).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        resetPasswordViewModel.pendingRequest = (AtomicReference) new SingleObserveOn(request, mainScheduler).subscribe(new AcknowledgeUpdateCallback(resetPasswordViewModel), new ResetFailureCallback(resetPasswordViewModel));
    }

    /**
     * Merges one restored field into the restore state and keeps the other: with customer C1 and
     * no e-mail, an EmailRestoreEvent carrying E1 yields (C1, E1). A missing restore state counts
     * as both fields null, mask 1 keeps the customer accounts, and other event types change
     * nothing.
     */
    public final void onRestoreEvent(ViewEvent event) {
        if (event instanceof CustomerRestoreEvent) {
            ResetPasswordState current = this.viewState;
            RestoreState savedRestoreState = current.restoreState;
            RestoreState restoreState = savedRestoreState == null ? new RestoreState(null, null) : savedRestoreState;
            CustomerRestoreEvent customerEvent = (CustomerRestoreEvent) event;
            String restoreStateEmail = restoreState.restoreStateEmail;
            updateState(ResetPasswordState.copy(current, null, new RestoreState(customerEvent.customer, restoreStateEmail), 1));
        } else if (event instanceof EmailRestoreEvent) {
            ResetPasswordState current = this.viewState;
            RestoreState savedRestoreState = current.restoreState;
            RestoreState restoreState = savedRestoreState == null ? new RestoreState(null, null) : savedRestoreState;
            EmailRestoreEvent emailEvent = (EmailRestoreEvent) event;
            String restoreStateCustomer = restoreState.restoreStateCustomer;
            updateState(ResetPasswordState.copy(current, null, new RestoreState(restoreStateCustomer, emailEvent.email), 1));
        }
    }

    /** Whether a reset request is running, for the screen's loading dialog. */
    private final BehaviorSubject<LoadingState> loading = BehaviorSubject.createDefault(LoadingState.Idle.INSTANCE);

    /** One-off steps for the screen: Submit once the reset e-mail is on its way. */
    private final PublishSubject<ResetPasswordEvent> events = PublishSubject.create();

    /**
     * Starts from the screen's arguments: the customer account and e-mail that the sign-in screen
     * held, as if the user had typed them here.
     */
    public ResetPasswordViewModel(PasswordRepository passwordRepository, AccountTracker tracker, ErrorLogger errorLogger, ResetPasswordFragmentArgs args) {
        // The base constructor runs first, so the restore events update a state that already holds
        // the tracked accounts.
        this(passwordRepository, tracker, errorLogger);
        // Customer first, then e-mail; each event keeps the field the other one set.
        onRestoreEvent(new CustomerRestoreEvent(args.getCustomerAccount()));
        onRestoreEvent(new EmailRestoreEvent(args.getUserEmail()));
    }

    public final Observable<LoadingState> loadingStates() {
        return loading;
    }

    public final Observable<ResetPasswordEvent> events() {
        return events;
    }

    /** A reset needs a customer account and a valid e-mail address. */
    public final boolean isValidInput(String customer, String email) {
        // The customer is trimmed before the emptiness check, so blanks alone fail; the e-mail
        // goes to the validator untrimmed, while lookupAccount later sends it trimmed.
        return !customer.trim().isEmpty() && EmailValidator.isValid(email);
    }

    /**
     * Asks the server to look up the user of the customer account and mail a link to reset the
     * password. Invalid input sends nothing.
     */
    public final void lookupAccount(String customer, String email) {
        // Invalid input returns before loading is touched, so the screen's loading state does not
        // change.
        if (!isValidInput(customer, email)) {
            return;
        }
        // Loading is emitted before the request starts, so it always comes before any outcome.
        loading.onNext(LoadingState.Loading.INSTANCE);
        requestPasswordReset(this, customer.trim(), email.trim());
    }

    /** Drops the request in flight; its outcome no longer reaches the screen. */
    public final void cancelRequests() {
        // pendingRequest keeps the disposed subscription; disposing it again in a later call has
        // no further effect.
        AtomicReference request = pendingRequest;
        if (request != null) {
            ((Disposable) request).dispose();
        }
        // Idle is emitted even when no request was running.
        loading.onNext(LoadingState.Idle.INSTANCE);
    }

    /** The reset e-mail is on its way: the screen goes on to sign-in. */
    public final void onResetSent() {
        loading.onNext(LoadingState.Idle.INSTANCE);
        // Idle is emitted before Submit, so an observer reacting to Submit has already received
        // the end of loading.
        events.onNext(ResetPasswordEvent.Submit.INSTANCE);
    }

    /** The request failed: it is recorded and the form is ready to send again. */
    public final void onResetFailed(Throwable error) {
        // The error is logged first, then loading returns to Idle; no event is emitted, so nothing
        // tells the screen to move on.
        errorLogger.log(error);
        loading.onNext(LoadingState.Idle.INSTANCE);
    }

    /**
     * Customer and e-mail restored into the form; either may be null.
     */
    public static final class RestoreState {
        public final String restoreStateCustomer;
        public final String restoreStateEmail;

        public RestoreState() {
            this(null, null);
        }

        public RestoreState(String restoreStateCustomer, String restoreStateEmail) {
            this.restoreStateCustomer = restoreStateCustomer;
            this.restoreStateEmail = restoreStateEmail;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RestoreState)) {
                return false;
            }
            RestoreState restoreState = (RestoreState) obj;
            return Intrinsics.areEqual(this.restoreStateCustomer, restoreState.restoreStateCustomer) && Intrinsics.areEqual(this.restoreStateEmail, restoreState.restoreStateEmail);
        }

        @Override
        public final int hashCode() {
            String customer = this.restoreStateCustomer;
            // Null fields hash as 0: with both null the hash is 0, otherwise the customer's hash
            // times 31 plus the e-mail's hash.
            int hashCode = (customer == null ? 0 : customer.hashCode()) * 31;
            String email = this.restoreStateEmail;
            return hashCode + (email != null ? email.hashCode() : 0);
        }

        @Override
        public final String toString() {
            return new StringBuilder("ResetPasswordRestoreState(restoreStateCustomer=").append(this.restoreStateCustomer)
                    .append(", restoreStateEmail=").append(this.restoreStateEmail).append(")").toString();
        }
    }

    /**
     * Known customer accounts, checked non-null, and the restore state, null until the first
     * restore event.
     */
    public static final class ResetPasswordState {
        public final Set<String> customerAccounts;
        public final RestoreState restoreState;

        public ResetPasswordState() {
            this(0);
        }

        public ResetPasswordState(int i) {
            this(Collections.emptySet(), null);
        }

        public ResetPasswordState(Set<String> customerAccounts, RestoreState restoreState) {
            Intrinsics.checkNotNullParameter(customerAccounts, "customerAccounts");
            this.customerAccounts = customerAccounts;
            this.restoreState = restoreState;
        }

        /**
         * Bit 1 keeps the current accounts and bit 2 the current restore state, and each clear bit
         * takes the argument instead; a clear bit 1 with a null set throws at the check below.
         */
        public static ResetPasswordState copy(ResetPasswordState resetPasswordState, Set set, RestoreState restoreState, int i) {
            Set accounts;
            if ((i & 1) != 0) {
                accounts = resetPasswordState.customerAccounts;
            } else {
                accounts = set;
            }
            RestoreState newRestoreState = restoreState;
            if ((i & 2) != 0) {
                newRestoreState = resetPasswordState.restoreState;
            }
            resetPasswordState.getClass();
            Intrinsics.checkNotNullParameter(accounts, "customerAccounts");
            return new ResetPasswordState(accounts, newRestoreState);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ResetPasswordState)) {
                return false;
            }
            ResetPasswordState resetPasswordState = (ResetPasswordState) obj;
            return Intrinsics.areEqual(this.customerAccounts, resetPasswordState.customerAccounts) && Intrinsics.areEqual(this.restoreState, resetPasswordState.restoreState);
        }

        @Override
        public final int hashCode() {
            int hashCode = this.customerAccounts.hashCode() * 31;
            RestoreState restoreState = this.restoreState;
            return hashCode + (restoreState == null ? 0 : restoreState.hashCode());
        }

        @Override
        public final String toString() {
            return "ResetPasswordState(customerAccounts=" + this.customerAccounts + ", restoreState=" + this.restoreState + ")";
        }
    }
}
