/*
 * Keeps two check box flags for a terms screen, accepted and acceptedMarketing, and turns view
 * actions into new states, navigation events or an acceptance request. Each setState goes to both
 * the base class and the viewStates subject, so subscribers to either see every change. An accept
 * click sends the marketing flag with the stored authorization on an io thread, writes the
 * authorization through the profile repository, and then emits Home on the main thread; on failure
 * it logs the error and reports its type. clearSubscriptions ends only the screen's subscriptions,
 * while release and the next accept click also cancel the request.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.account;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import base.BaseViewModel;
import base.UiEvent;
import base.ViewAction;
import base.ViewEvent;

import com.evvelix.enterprise.api.util.ApiError;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;
import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository;

import dg.AcceptClicked;
import dg.AcceptedChanged;
import dg.MarketingChanged;
import dg.ViewTermsClicked;

import fe.TermsAcceptanceRequest;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.util.Locale;

import kotlin.Unit;

public final class TermsOfUseViewModel extends BaseViewModel<TermsOfUseViewModel.TermsOfUseState> {
    /**
     * The acceptance request in flight, if any; each accept click disposes the previous one before
     * replacing it, so at most one runs at a time.
     */
    public Disposable loadSubscription;
    public final ProfileRepository repository;
    public final AuthorizationRepository authorizationRepository;
    /**
     * Log tag for failures of the acceptance request.
     */
    public final String tag;

    public TermsOfUseViewModel(ProfileRepository repository, AuthorizationRepository authorizationRepository) {
        super(new TermsOfUseState(false, false));
        this.repository = repository;
        this.authorizationRepository = authorizationRepository;
        tag = "TermsOfUseViewModel";
    }

    /** The screen's state as it changes, starting with the current one. */
    public final io.reactivex.rxjava3.subjects.BehaviorSubject<TermsOfUseState> viewStates =
            io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(new TermsOfUseState(false, false));
    /** Failures the screen reports (sign-out on AUTHENTICATION_FAILED). */
    public final io.reactivex.rxjava3.subjects.PublishSubject<ViewEvent> viewEvent = io.reactivex.rxjava3.subjects.PublishSubject.create();
    /** Each event turns the accept box over. */
    public final io.reactivex.rxjava3.subjects.PublishSubject<Unit> acceptToggleEvent = io.reactivex.rxjava3.subjects.PublishSubject.create();
    /** The screen's subscriptions to the state and events, and to the accept toggles. */
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    public final io.reactivex.rxjava3.disposables.CompositeDisposable toggleDisposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    public final io.reactivex.rxjava3.core.Observable<TermsOfUseState> viewState() {
        return viewStates;
    }

    @Override
    public final void setState(TermsOfUseState state) {
        // Both the base class and viewStates receive each state, so screens reading either stay in
        // step.
        super.setState(state);
        viewStates.onNext(state);
    }

    /** Ends the screen's subscriptions; the view model keeps its state and its request. */
    public final void clearSubscriptions() {
        disposables.clear();
        toggleDisposables.clear();
    }

    @Override
    public final void release() {
        // Unlike clearSubscriptions, this also cancels the request; the field keeps the disposed
        // reference until the next accept click replaces it.
        clearSubscriptions();
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
    }

    @Override
    public final void clearState() {
        // The unchecked state goes through setState, so viewStates subscribers see it before the
        // base class clears its own state.
        setState(new TermsOfUseState(false, false));
        super.clearState();
    }

    public final void handleAction(ViewAction action) {
        // Only ViewTermsClicked uses the language worked out here; e.g. if no app locale matches
        // and the first system match is fr-CA, getLanguage gives fr.
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
        String[] supported = qe.SupportedLanguages.CODES;
        Locale locale = appLocales.getFirstMatch(supported);
        String fallback = null;
        String language;
        if (locale != null) {
            language = locale.getLanguage();
        } else {
            language = null;
        }
        // Without a matching app locale, fall back to the system locales and then to English.
        if (language == null) {
            Locale systemLocale = LocaleListCompat.getAdjustedDefault().getFirstMatch(supported);
            if (systemLocale != null) {
                fallback = systemLocale.getLanguage();
            }
            if (fallback == null) {
                language = "en";
            } else {
                language = fallback;
            }
        }
        if (action instanceof AcceptedChanged) {
            TermsOfUseState current = currentState;
            // Only the accepted flag changes; e.g. state (false, true) with checked true becomes
            // (true, true).
            AcceptedChanged changed = (AcceptedChanged) action;
            boolean acceptedMarketing = current.acceptedMarketing;
            setState(new TermsOfUseState(changed.checked, acceptedMarketing));
        } else if (action instanceof MarketingChanged) {
            TermsOfUseState current = currentState;
            // Mirror of the case above: the marketing flag changes and accepted is kept.
            MarketingChanged changed = (MarketingChanged) action;
            boolean accepted = current.accepted;
            setState(new TermsOfUseState(accepted, changed.checked));
        } else if (action instanceof AcceptClicked) {
            // Accept sends the acceptance and the marketing choice for the stored sign-in (retried
            // up to 3 times); then the stored sign-in no longer asks for the terms, and the screen
            // goes on to Home. A failure is reported with its error type.
            boolean acceptedMarketing = currentState.acceptedMarketing;
            // The marketing flag is read at the click, so toggling it while loading doesn't change
            // what is sent.
            emit(new UiEvent.ShowLoading());
            // Disposing the earlier request means a second click restarts the request rather than
            // running two in parallel.
            if (loadSubscription != null) {
                loadSubscription.dispose();
            }
            // retry(3) covers only the acceptance call; defer builds the profile write only after
            // that call completes, the write is not retried, and a failure of either step goes to
            // the error branch.
            loadSubscription = authorizationRepository.getAuthorization()
                    .flatMapCompletable(authorization -> Completable.wrap(repository.regionManager.read(authorization.signInInfo.customerAccount)
                            .acceptTerms(authorization.token, new TermsAcceptanceRequest(acceptedMarketing))).retry(3)
                            .andThen(Completable.defer(() -> Completable.wrap(ProfileRepository.write(repository, authorization)))))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // Both emits run on the main thread because of observeOn.
                        emit(new UiEvent.HideLoading());
                        emit(new UiEvent.Home());
                    }, error -> {
                        VaultEnterpriseApp.Companion.log(tag, "error: " + error);
                        emit(new UiEvent.HideLoading());
                        // Failures go to viewEvent rather than through emit, as the error type
                        // ApiError.from derives.
                        viewEvent.onNext(new ViewEvent.ErrorEvent(ApiError.from(error).getType()));
                    });
        } else if (action instanceof ViewTermsClicked) {
            // When uiEvents is null the tap does nothing.
            Subject<UiEvent> events = this.uiEvents;
            if (events != null) {
                // The resolved language code becomes the culture parameter of the page address.
                events.onNext(new UiEvent.OpenUrl("https://portal.example/content/terms?culture=".concat(language)));
            }
        } else if (action instanceof ViewAction.Reset) {
            // Reset clears both boxes.
            setState(new TermsOfUseState(false, false));
        }
    }

    /**
     * Immutable pair of flags; its fields are final, so each change builds a new instance.
     */
    public static final class TermsOfUseState {
        public final boolean accepted;
        public final boolean acceptedMarketing;

        public TermsOfUseState() {
            this(false, false);
        }

        public TermsOfUseState(boolean accepted, boolean acceptedMarketing) {
            this.accepted = accepted;
            this.acceptedMarketing = acceptedMarketing;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TermsOfUseState)) {
                return false;
            }
            TermsOfUseState other = (TermsOfUseState) o;
            boolean otherAccepted = other.accepted;
            if (accepted != otherAccepted) {
                return false;
            }
            return acceptedMarketing == other.acceptedMarketing;
        }

        @Override
        public final int hashCode() {
            // e.g. (true, false) gives 1231 * 31 + 1237 = 39398.
            int result = Boolean.hashCode(accepted) * 31;
            return Boolean.hashCode(acceptedMarketing) + result;
        }

        @Override
        public final String toString() {
            return "TermsOfUseState(accepted=" + accepted + ", acceptedMarketing=" + acceptedMarketing + ")";
        }
    }
}
