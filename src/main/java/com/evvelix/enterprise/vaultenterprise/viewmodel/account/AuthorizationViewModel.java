/*
 * Builds the authorization screen's state from two inputs: events pushed into the relay, and the
 * repository's authorization and account sources. The two repository streams are merged first by
 * an AuthorizationCombiner, and that merged stream is then combined with the events through
 * AuthorizationStateTransform, which also receives this model. The resulting stream comes from a
 * factory handed to Lazies.of rather than being built in the constructor. uiState starts from an
 * empty item list and compares values structurally.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.account;

import auth.AuthorizationCombiner;
import auth.AuthorizationRepository;
import auth.AuthorizationUiState;

import collections.EmptyItemList;

import compose.StateFactory;

import flow.CombinedStream;
import flow.DataStream;
import flow.ReadOnlyStream;
import flow.RelayStream;

import functions.Producer;

import lang.AbstractLambda;
import lang.Checks;

import lazy.Lazies;

import lifecycle.BaseViewModel;

import relay.EventRelay;

import screens.AuthorizationEvent;
import screens.UserLoader;

import snapshot.EqualityPolicy;
import snapshot.MutableValue;

import streams.RelayStreams;

import values.LazyValue;

public final class AuthorizationViewModel extends BaseViewModel {
    public final AuthorizationRepository authorizationRepository;
    public final EventRelay<AuthorizationEvent> state;
    public final MutableValue uiState;
    public final LazyValue stateFlow;
    public final UserLoader userLoader;

    public AuthorizationViewModel(AuthorizationRepository authorizationRepository, UserLoader userLoader) {
        Checks.checkParameterNotNull(authorizationRepository, "authorizationRepository");
        Checks.checkParameterNotNull(userLoader, "userLoader");
        this.authorizationRepository = authorizationRepository;
        this.userLoader = userLoader;
        this.state = new EventRelay<>();
        // Starting value: an empty item list, two false flags and one true flag; the structural
        // policy compares values by equality rather than identity.
        AuthorizationUiState initialState = new AuthorizationUiState(EmptyItemList.INSTANCE, false, false, true);
        this.uiState = StateFactory.mutableState(initialState, EqualityPolicy.STRUCTURAL);
        // Lazily combines the event relay with the repository's two streams.
        final class StateStreamFactory extends AbstractLambda implements Producer {
            public StateStreamFactory() {
                super(0);
            }

            @Override
            public final Object produce() {
                AuthorizationViewModel model = AuthorizationViewModel.this;
                RelayStream events = RelayStreams.asStream(model.state);
                AuthorizationRepository repository = model.authorizationRepository;
                ReadOnlyStream authorizations = repository.authorizationSource.changes();
                ReadOnlyStream accounts = repository.accountSource.updates();
                AuthorizationCombiner combiner = new AuthorizationCombiner(4, null);
                DataStream[] repositoryStreams = {authorizations, accounts};
                // The repository streams are merged on their own first, so the outer combine sees
                // one repository value beside each event.
                CombinedStream repositoryCombined = new CombinedStream(repositoryStreams, null, combiner);
                ReadOnlyStream repositoryState = new ReadOnlyStream<>(repositoryCombined);
                // The transform receives this model as well as the two combined inputs.
                AuthorizationStateTransform transform = new AuthorizationStateTransform(model, null);
                DataStream[] sources = {events, repositoryState};
                CombinedStream combined = new CombinedStream(sources, null, transform);
                return new ReadOnlyStream<>(combined);
            }
        }
        this.stateFlow = Lazies.of(new StateStreamFactory());
    }
}
