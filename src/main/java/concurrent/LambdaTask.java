/*
 * Wraps a no-argument callback as a daemon task; each getDelay call runs the callback once.
 */
package concurrent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ua.f_2;

public final class LambdaTask extends Task {
    public final Function0<Unit> body;

    public LambdaTask(String name, f_2.c_2 block) {
        super(name, true);
        this.body = block;
    }

    @Override // concurrent.Task
    public final long getDelay() {
        this.body.invoke();
        // The result is -1 after every run, never a later delay.
        return -1L;
    }
}
