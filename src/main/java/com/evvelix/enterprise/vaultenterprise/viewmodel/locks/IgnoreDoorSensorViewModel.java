/*
 * Holds a state flow for a door sensor setting: a lock, a switch flag and an API request state,
 * kept in an immutable state class. The constructor starts the flow with no lock, the switch off
 * and the request Idle, and builds a DoorSensorRepository around the lock repository.
 * updateRequestState replaces only the request state, retrying a compare-and-set so concurrent
 * changes to the other fields are kept.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import com.evvelix.enterprise.core.model.Lock;

import i5.BaseViewModel;

import java.util.Objects;

import qj.Dispatcher;

import tj.Flows;
import tj.MutableFlow;

import uf.DoorSensorRepository;
import uf.LockRepository;

public final class IgnoreDoorSensorViewModel extends BaseViewModel {
    public final LockRepository lockRepository;
    public final Dispatcher ioDispatcher;
    public final Dispatcher dispatcher;
    public final DoorSensorRepository doorSensorRepository;
    public final MutableFlow uiState;

    public IgnoreDoorSensorViewModel(LockRepository lockRepository, zj.IoDispatcher ioDispatcher,
            Dispatcher dispatcher) {
        super();
        this.lockRepository = lockRepository;
        this.ioDispatcher = ioDispatcher;
        this.dispatcher = dispatcher;
        // The door sensor repository is built here from the given lock repository.
        doorSensorRepository = new DoorSensorRepository(lockRepository);
        // Mask 7 sets all three bits: bit 2 turns the switch off and bit 4 gives Idle, and the
        // lock is null whatever the mask.
        uiState = Flows.mutable(new IgnoreDoorSensorState(false, 7));
    }

    public final void updateRequestState(cg.ApiRequestState requestState) {
        MutableFlow uiState;
        Object value;
        // Loops until compareAndSet accepts a copy made from the value just read; mask 3 keeps the
        // lock and switch, so only requestState changes.
        do {
            uiState = this.uiState;
        } while (!uiState.compareAndSet(value = uiState.getValue(),
                IgnoreDoorSensorState.copy((IgnoreDoorSensorState) value, null, false, requestState, 3)));
    }

    /**
     * Every change builds a new instance through copy or a constructor.
     */
    public static final class IgnoreDoorSensorState {
        public final Lock lock;
        public final boolean switchState;
        public final cg.ApiRequestState requestState;

        public IgnoreDoorSensorState() {
            // Same as the flow's start state: no lock, switch off, request Idle.
            this(false, 7);
        }

        public IgnoreDoorSensorState(Lock lock, boolean switchState, cg.ApiRequestState requestState) {
            this.lock = lock;
            this.switchState = switchState;
            this.requestState = requestState;
        }

        // Each set bit of the mask selects the default value of the matching field.
        public IgnoreDoorSensorState(boolean switchState, int mask) {
            // Without bit 2 the given switchState is used, and without bit 4 requestState is null.
            this(null, (mask & 2) != 0 ? false : switchState,
                    (mask & 4) != 0 ? cg.ApiRequestState.Idle.INSTANCE : null);
        }

        // Each set bit of the mask keeps the current value of the matching field.
        public static IgnoreDoorSensorState copy(IgnoreDoorSensorState state, Lock lock, boolean switchState,
                cg.ApiRequestState requestState, int mask) {
            // e.g. mask 3 with request state r keeps the lock and switch and takes r, while mask 0
            // takes all three arguments.
            if ((mask & 1) != 0) {
                lock = state.lock;
            }
            if ((mask & 2) != 0) {
                switchState = state.switchState;
            }
            if ((mask & 4) != 0) {
                requestState = state.requestState;
            }
            return new IgnoreDoorSensorState(lock, switchState, requestState);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof IgnoreDoorSensorState)) {
                return false;
            }
            IgnoreDoorSensorState other = (IgnoreDoorSensorState) o;
            Lock otherLock = other.lock;
            // Locks are compared with equals, so two null locks match.
            if (!Objects.equals(lock, otherLock)) {
                return false;
            }
            if (switchState != other.switchState) {
                return false;
            }
            if (!Objects.equals(requestState, other.requestState)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            Lock currentLock = lock;
            int result = (currentLock == null ? 0 : currentLock.hashCode()) * 31;
            int withSwitch = (Boolean.hashCode(switchState) + result) * 31;
            // e.g. no lock and switch off: (1237 + 0) * 31 = 38347, plus the request state's hash.
            return requestState.hashCode() + withSwitch;
        }

        @Override
        public final String toString() {
            return "IgnoreDoorSensorState(lock=" + lock + ", switchState=" + switchState + ", requestState="
                    + requestState + ")";
        }
    }
}
