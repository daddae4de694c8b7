package com.evvelix.enterprise.vaultenterprise.viewmodel.account;

import af.OperationMapper;

import bg.BatteryReadCallback;

import bi.ObservedOperation;
import bi.ScheduledOperation;

import ci.RetryStream;
import ci.TermsOfUseBinding;

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;

import dg.AcceptClicked;
import dg.AcceptedChanged;
import dg.MarketingChanged;
import dg.ViewTermsClicked;

import fe.TermsAcceptanceRequest;

import fi.EventStream;

import fj.UnaryCallback;

import app.pager.PageIndexGetter;

import java.util.Locale;

import p.LocaleSettings;

import rh.WorkScheduler;

import tf.StepMapper;
import tf.ValueMapper;

import ti.UnitValue;

import uf.ProfileRepository;
import uf.ProfileSyncStep;
import uf.SettingsSyncStep;

/**
 * View model for the terms-of-use screen. Its state holds two flags: whether the terms are
 * accepted and whether marketing is accepted.
 */
public final class TermsOfUseViewModel extends BatteryReadCallback<TermsOfUseViewModel.TermsOfUseState> {
    public ji.ValueObserver termsSubscription;
    public uh.Subscription loadSubscription;
    public final ProfileRepository repository;
    public final be.UserRepository userRepository;
    public final ce.AuthorizationRepository authorizationRepository;
    public final String tag;

    public TermsOfUseViewModel(ProfileRepository repository, be.UserRepository userRepository,
            ce.AuthorizationRepository authorizationRepository) {
        // Both boxes start unchecked.
        super(new TermsOfUseState(false, false));
        this.repository = repository;
        this.userRepository = userRepository;
        this.authorizationRepository = authorizationRepository;
        tag = "TermsOfUseViewModel";
    }

    @Override
    public final void clearState() {
        // Both flags are reset before the base class clears the rest of its state.
        setState(new TermsOfUseState(false, false));
        super.clearState();
    }

    /**
     * The language is resolved on every action, but only ViewTermsClicked uses it.
     */
    public final void handleAction(bg.ViewAction action) {
        PageIndexGetter appLocales = LocaleSettings.applicationLocales();
        String[] supported = qe.SupportedLanguages.CODES;
        // Only a locale whose language is in SupportedLanguages.CODES counts as a match.
        Locale locale = appLocales.impl.firstMatch(supported);
        String fallback = null;
        String language;
        if (locale != null) {
            language = locale.getLanguage();
        } else {
            language = null;
        }
        // Without a matching app locale, fall back to the system locales and then to English.
        if (language == null) {
            Locale systemLocale = PageIndexGetter.wrap(PageIndexGetter.Compat.systemLocales()).impl.firstMatch(supported);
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
            TermsOfUseState current = state;
            AcceptedChanged changed = (AcceptedChanged) action;
            boolean acceptedMarketing = current.acceptedMarketing;
            // A checkbox change replaces only its own flag and keeps the other.
            setState(new TermsOfUseState(changed.checked, acceptedMarketing));
        } else if (action instanceof MarketingChanged) {
            TermsOfUseState current = state;
            MarketingChanged changed = (MarketingChanged) action;
            boolean accepted = current.accepted;
            setState(new TermsOfUseState(accepted, changed.checked));
        } else if (action instanceof AcceptClicked) {
            // Accept starts two separate chains. One sends the acceptance for the stored profile.
            // The other refreshes profile and settings and then opens Home.
            rh.AsyncValue profileValue = authorizationRepository.store.profile();
            WorkScheduler io = pi.WorkSchedulers.io;
            TermsOfUseBinding profileSource = profileValue.runOn(io);
            UnaryCallback acceptTerms = o -> {
                me.Profile profile = (me.Profile) o;
                TermsOfUseViewModel model = TermsOfUseViewModel.this;
                rh.Operation accept = model.userRepository.api(profile.environment.apiUrl)
                        .acceptTerms(profile.userId, new TermsAcceptanceRequest(model.state.acceptedMarketing));
                // A FusedOperation is turned into a stream directly, and any other operation is
                // wrapped, so both can be retried the same way.
                RetryStream retrying = (accept instanceof zh.FusedOperation ? ((zh.FusedOperation) accept).toStream()
                        : new bi.OperationStream<>(accept)).retry(3L);
                model.loadSubscription = oi.Subscribers.subscribeOperation(new bi.StreamOperation<>(retrying),
                        new TermsAcceptErrorHandler(model), new TermsAcceptedHandler(model, profile));
                return UnitValue.INSTANCE;
            };
            ValueMapper mapper = new ValueMapper(10, acceptTerms);
            UnaryCallback logError = o -> {
                Throwable error = (Throwable) o;
                VaultEnterpriseApp.logger.log(TermsOfUseViewModel.this.tag, "error: " + error);
                return UnitValue.INSTANCE;
            };
            UnaryCallback logResult = o -> {
                VaultEnterpriseApp.Logger logger = VaultEnterpriseApp.logger;
                TermsOfUseViewModel model = TermsOfUseViewModel.this;
                logger.log(model.tag, "result: " + o);
                // After the profile result is logged, the profile subscription is cancelled. Later
                // profile values then do not send another acceptance.
                ji.ValueObserver subscription = model.termsSubscription;
                if (subscription != null) {
                    ki.SubscriptionUtils.cancel(subscription);
                }
                return UnitValue.INSTANCE;
            };
            termsSubscription = oi.Subscribers.subscribeValue(new ci.MappedValue<>(profileSource, mapper), logError,
                    logResult);
            ProfileRepository repository = this.repository;
            EventStream firstSource = repository.store.refresh();
            ProfileSyncStep profileSync = new ProfileSyncStep(repository);
            OperationMapper profileMapper = new OperationMapper(11, profileSync);
            fi.FlatMapOperation profileStep = new fi.FlatMapOperation<>(firstSource, profileMapper);
            EventStream secondSource = repository.store.refresh();
            SettingsSyncStep settingsSync = new SettingsSyncStep(repository);
            StepMapper settingsMapper = new StepMapper(7, settingsSync);
            fi.FlatMapOperation settingsStep = new fi.FlatMapOperation<>(secondSource, settingsMapper);
            // Profile sync runs before settings sync, on the io scheduler. Each step gets its own
            // refresh() source.
            ScheduledOperation update = new bi.SequentialOperation(profileStep, settingsStep).runOn(io);
            // Results are observed on the main scheduler because they touch progress, alerts and
            // navigation.
            th.MainScheduler main = th.MainSchedulers.main();
            UnaryCallback showError = o -> {
                Throwable error = (Throwable) o;
                BatteryReadCallback model = TermsOfUseViewModel.this;
                model.hideProgress();
                // The error is turned into a user-facing message and shown as an alert.
                model.showAlert(new bg.Alert.Message(ge.ErrorMessages.Companion.from(error).text()));
                return UnitValue.INSTANCE;
            };
            fj.NullaryCallback openHome = () -> {
                BatteryReadCallback model = TermsOfUseViewModel.this;
                model.hideProgress();
                ag.ActivityEntry.Home entry = ag.ActivityEntry.Home.INSTANCE;
                qi.EventSubject subject = model.events;
                // With no event subject attached, the navigation event is dropped.
                if (subject != null) {
                    subject.emit(new bg.UiEvent.StartActivity(entry));
                }
                return UnitValue.INSTANCE;
            };
            oi.Subscribers.subscribeOperation(new ObservedOperation(update, main), showError, openHome);
            // Progress is shown only after both chains are subscribed. Only the sync chain hides
            // it, on error or on completion.
            qi.EventSubject<bg.UiEvent> events = this.events;
            if (events != null) {
                events.emit(new bg.UiEvent.ShowProgress());
            }
        } else if (action instanceof ViewTermsClicked) {
            qi.EventSubject<bg.UiEvent> events = this.events;
            if (events != null) {
                // The culture parameter is the resolved language code, for example "en" when no
                // locale matches.
                events.emit(new bg.UiEvent.OpenUrl("https://portal.example/content/terms?culture=".concat(language)));
            }
        } else if (action instanceof bg.ViewAction.Reset) {
            // Reset clears both flags, like clearState.
            setState(new TermsOfUseState(false, false));
        }
    }

    /**
     * Immutable screen state with value equality. Each change creates a new instance.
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
            // Example: accepted=true and marketing=false gives 1231 * 31 + 1237 = 39398.
            int result = Boolean.hashCode(accepted) * 31;
            return Boolean.hashCode(acceptedMarketing) + result;
        }

        @Override
        public final String toString() {
            return "TermsOfUseState(accepted=" + accepted + ", acceptedMarketing=" + acceptedMarketing + ")";
        }
    }
}
