/*
 * Provides one shared zero-argument action whose invoke only returns Unit.INSTANCE;
 * PadlockPreviewSingletons passes it as the LockChip click handler.
 */
package app.locks;

import app.core.Unit;
import app.functions.Consumer2;
import app.internal.Lambda;

public final class NoOpAction extends Lambda implements Consumer2 {
    public static final NoOpAction INSTANCE = new NoOpAction(0);

    public NoOpAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
