package base;

import androidx.lifecycle.ViewModel;

import io.reactivex.subjects.Subject;

/**
 * A screen's view model: the current state and the subjects that carry it and the UI events to the
 * screen. The subjects are made by the screen when it attaches (it subscribes to them); until then
 * a state is only kept and a UI event is dropped.
 */
public abstract class BaseViewModel<S> extends ViewModel {
    public S currentState;
    public Subject<S> stateSubject;
    public Subject<UiEvent> uiEvents;

    protected BaseViewModel(S initialState) {
        this.currentState = initialState;
    }

    /** Keeps the state and hands it to the screen. */
    public void setState(S state) {
        this.currentState = state;
        if (stateSubject != null) {
            stateSubject.onNext(state);
        }
    }

    /** Puts the state back to where the screen starts. */
    public void clearState() {
    }

    /** Hands a UI event to the screen, when one is attached. */
    protected final void emit(UiEvent event) {
        if (uiEvents != null) {
            uiEvents.onNext(event);
        }
    }

    /** Ends the view model's work; called when the view model is cleared. */
    public void release() {
    }

    @Override
    protected final void onCleared() {
        release();
    }
}
