/*
 * Holds the data for choosing a lock in three state flows: the search text, the list of locks, and
 * a UiState that starts at Starting. The constructor seeds locksFlow with an empty list. It then
 * builds a SelectLockState from the current values of the locks and UI flows. SelectLockState and
 * the UiState singletons give value equality, so two states with equal lists and the same UiState
 * kind compare and hash alike.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.users;

import androidx.compose.ui.text.input.TextFieldValue;

import com.evvelix.enterprise.core.model.Lock;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository;

import java.util.Collections;

import kotlinx.coroutines.CoroutineDispatcher;

final public class UserIerSelectLockViewModel extends ViewModel {

    public final MutableStateFlow<TextFieldValue> searchQuery;
    public final CoroutineContext ioDispatcher;
    public final CoroutineContext mainDispatcher;
    public final MutableStateFlow<List<Lock>> locksFlow;
    public final LockRepository lockRepository;
    public final MutableStateFlow<UiState> uiStateFlow;
    public SelectLockState state;

    public UserIerSelectLockViewModel(
        LockRepository lockRepository,
        CoroutineDispatcher backgroundDispatcher,
        CoroutineContext mainDispatcher
    ) {
        super();

        this.uiStateFlow = StateFlowKt.MutableStateFlow(UiState.Starting.INSTANCE);
        this.ioDispatcher = backgroundDispatcher;
        this.mainDispatcher = mainDispatcher;
        this.lockRepository = lockRepository;
        this.locksFlow = StateFlowKt.MutableStateFlow(Collections.emptyList());
        // The search text starts as whatever TextFields.empty() returns.
        this.searchQuery = StateFlowKt.MutableStateFlow(common.TextFields.empty());

        // Built last because it reads the values of uiStateFlow and locksFlow. It is a snapshot
        // taken here: setting a new value on either flow later does not change it.
        this.state = new SelectLockState(this.locksFlow.getValue(), (UiState)this.uiStateFlow.getValue());
    }

    /**
     * Immutable pair of a lock list and a UiState, compared by value.
     */
    public static final class SelectLockState {
        public final List<Lock> locks;
        public final UiState uiState;

        public SelectLockState(List<Lock> locks, UiState uiState) {
            super();
            this.locks = locks;
            this.uiState = uiState;
        }

        /**
         * Intrinsics.areEqual is null-safe and delegates to equals, so the lists are compared
         * element by element and the UiStates by kind.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof SelectLockState)) {
                return false;
            } else {
                UserIerSelectLockViewModel.SelectLockState other = (UserIerSelectLockViewModel.SelectLockState)o;
                if (!Intrinsics.areEqual(this.locks, other.locks)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.uiState, other.uiState);
                }
            }
        }

        /**
         * Uses the 31-multiplier scheme and needs both fields non-null. For an empty list (hash 1)
         * with Starting, the result is 1 * 31 + -2143031568 = -2143031537.
         */
        public final int hashCode() {
            int result = this.locks.hashCode();
            result = result * 31 + this.uiState.hashCode();
            return result;
        }

        public final String toString() {
            return "SelectLockState(locks=" + this.locks + ", uiState=" + this.uiState + ")";
        }
    }

    /**
     * Three stateless singletons are nested here. Each one equals any instance of its own class
     * and returns a fixed hash, which keeps equals and hashCode consistent.
     */
    public static abstract class UiState {

        public static final class Ready extends UiState {
            public static final Ready INSTANCE = new Ready();

            public final String toString() {
                return "Ready";
            }

            public final int hashCode() {
                return -1841772301;
            }

            /**
             * The type check alone decides equality because the class has no fields.
             */
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof Ready)) {
                    return false;
                } else {
                    return true;
                }
            }
        }


        public static final class InProgress extends UiState {
            public static final InProgress INSTANCE = new InProgress();

            public final String toString() {
                return "InProgress";
            }

            public final int hashCode() {
                return -1946918622;
            }

            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof InProgress)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        public static final class Starting extends UiState {
            public static final Starting INSTANCE = new Starting();

            public final String toString() {
                return "Starting";
            }

            public final int hashCode() {
                return -2143031568;
            }

            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof Starting)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }
}
