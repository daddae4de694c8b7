/*
 * Adapts an optional callback into a zero-argument action: invoke runs onClick only when it is
 * non-null and returns Unit.INSTANCE either way, so a null callback gives a click that does
 * nothing.
 */
package app.locks;

import app.core.Unit;
import app.functions.Consumer2;
import app.internal.Lambda;

public final class ClickAction extends Lambda implements Consumer2 {
    public final Consumer2<Unit> onClick;

    public ClickAction(Consumer2<Unit> onClick) {
        super(0);
        this.onClick = onClick;
    }

    @Override
    public final Object invoke() {
        Consumer2<Unit> consumer2 = this.onClick;
        if (consumer2 != null) {
            consumer2.invoke();
        }
        return Unit.INSTANCE;
    }
}
