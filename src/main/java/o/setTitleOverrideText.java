package o;

import androidx.lifecycle.ViewModel;

import io.reactivex.subjects.BehaviorSubject;

/**
 * A view model that holds one state and hands each new state to those who watch it. The state is
 * read under the field name its subclasses use and replaced through write.
 */
public abstract class setTitleOverrideText<S> extends ViewModel {
    /** The state now. */
    public S MediaBrowserCompat$CustomActionResultReceiver;

    /** Each state written, starting with the one held when a watcher subscribes. */
    public final BehaviorSubject<S> states;

    protected setTitleOverrideText(S initialState) {
        this.MediaBrowserCompat$CustomActionResultReceiver = initialState;
        this.states = BehaviorSubject.createDefault(initialState);
    }

    /** Replaces the state and hands it on. */
    public void write(S state) {
        this.MediaBrowserCompat$CustomActionResultReceiver = state;
        states.onNext(state);
    }
}
