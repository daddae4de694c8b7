/*
 * Passes the shared scroll state to s_2.b to render the element tied to the list's scroll
 * position; when the flag test holds and composer.w() is true, it calls composer.e() instead.
 */
package app.locks;

import app.pager.g0_2;

import app.typography.s_2;

public final class LocksContent extends s9.k_2 implements r9.p_2 {
    public final g0_2 scrollState;

    public LocksContent(g0_2 scrollState) {
        super(2);
        this.scrollState = scrollState;
    }

    @Override
    public final Object i(Object composerArg, Object changedArg) {
        g0.j_2 composer = (g0.j_2) composerArg;
        if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.w()) {
            composer.e();
        } else {
            s_2.b(scrollState, null, false, null, null, null, composer, 0, 62);
        }
        return f9.o_2.a;
    }
}
