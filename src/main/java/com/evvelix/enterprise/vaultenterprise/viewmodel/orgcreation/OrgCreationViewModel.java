/*
 * Holds the state of a form with name and code inputs, a country and several text fields, plus a
 * list of characters allowed in input. The constructor fills defaultState, points currentState at
 * it and seeds stateFlow with the same object, then assembles validChars from three character
 * ranges and two symbols. setState writes currentState and stateFlow together, so synchronous
 * readers and flow collectors see the same value.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.orgcreation;

import textinput.TextFieldValue;

import helpers.Helpers;

import lifecycle.BaseViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import coroutines.CoroutineContext;

import flow.MutableStateFlow;
import flow.StateFlowFactory;

import repository.OrgCreationRepository;

import collections.CharIterator;
import collections.CollectionOps;
import collections.CollectionSizes;

import orgstate.CodeInputState;
import orgstate.NameInputState;
import orgstate.OrgCreationState;

import location.Country;

import ranges.CharProgression;
import ranges.CharProgressionIterator;
import ranges.CharRange;

import dispatchers.CoroutineDispatcher;

public final class OrgCreationViewModel extends BaseViewModel {

    public final CoroutineContext ioContext;

    public final CoroutineContext defaultContext;

    /**
     * The initial state.
     */
    public final OrgCreationState defaultState;

    public final OrgCreationRepository orgCreationRepository;

    /**
     * Holds 64 entries: 26 lowercase, 26 uppercase, 2 symbols and 10 digits. Each character's
     * index follows from that order; for example, 'A' sits at index 26.
     */
    public final ArrayList<Character> validChars;

    public OrgCreationViewModel(
        OrgCreationRepository orgCreationRepository,
        CoroutineDispatcher backgroundDispatcher,
        CoroutineContext defaultContext
    ) {
        super();

        this.orgCreationRepository = orgCreationRepository;
        this.ioContext = backgroundDispatcher;
        this.defaultContext = defaultContext;

        // Both input states start at their Initial singleton and the country starts at
        // UnitedStates. The two booleans are false, the seven text fields are built from the same
        // arguments, and the trailing string is a fixed base address.
        OrgCreationState initialState = new OrgCreationState(
                NameInputState.Initial.INSTANCE, CodeInputState.Initial.INSTANCE,
                null,
                new TextFieldValue(null, 0L, 7), new TextFieldValue(null, 0L, 7), false,
                null, Country.UnitedStates, new TextFieldValue(null, 0L, 7), new TextFieldValue(null, 0L, 7), new TextFieldValue(null, 0L, 7),
                new TextFieldValue(null, 0L, 7), new TextFieldValue(null, 0L, 7),
                false, "https://app.example/"
        );
        this.defaultState = initialState;

        // Set before any setState call so currentState is never null after construction.
        this.currentState = this.defaultState;
        stateFlow = StateFlowFactory.create(initialState);

        // Lowercase letters, then uppercase letters, then '_' and '-', then digits
        List asList = Helpers.asList(new Character[]{'_', '-'});
        CharProgression validNumerals = new CharRange('0', '9');
        int defaultSize = CollectionSizes.defaultSize(validNumerals);
        ArrayList arrayList = new ArrayList(defaultSize);
        Iterator it = validNumerals.iterator();
        while (((CharProgressionIterator) it).hasNext) {
            arrayList.add(Character.valueOf(((CharIterator) it).nextChar()));
        }
        // symbols is '_' and '-' followed by '0' through '9', which makes 12 entries, since a
        // CharRange includes both ends.
        List<Character> symbols = CollectionOps.plus(asList, arrayList);

        CharProgression upperCase = new CharRange('A', 'Z');
        int upperSize = CollectionSizes.defaultSize(upperCase);
        ArrayList upperChars = new ArrayList(upperSize);
        Iterator upperIterator = upperCase.iterator();
        while (((CharProgressionIterator) upperIterator).hasNext) {
            upperChars.add(Character.valueOf(((CharIterator) upperIterator).nextChar()));
        }

        // The uppercase letters go in front, giving 26 + 12 = 38 entries.
        List withUpper = CollectionOps.plus(upperChars, symbols);
        CharProgression lowerCase = new CharRange('a', 'z');
        int lowerSize = CollectionSizes.defaultSize(lowerCase);
        ArrayList lowerChars = new ArrayList(lowerSize);
        Iterator lowerIterator = lowerCase.iterator();
        while (((CharProgressionIterator) lowerIterator).hasNext) {
            lowerChars.add(Character.valueOf(((CharIterator) lowerIterator).nextChar()));
        }
        // The lowercase letters go in front again, giving 26 + 38 = 64 entries.
        ArrayList allChars = CollectionOps.plus(lowerChars, withUpper);
        this.validChars = allChars;
    }

    /**
     * The last state, kept for synchronous access.
     */
    public OrgCreationState currentState;

    public final MutableStateFlow<OrgCreationState> stateFlow;

    /**
     * currentState is written before the flow, so by the time the flow emits newState,
     * currentState already holds it.
     */
    public final void setState(final OrgCreationState newState) {
        currentState = newState;
        stateFlow.setValue(newState);
    }
}
