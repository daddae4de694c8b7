/*
 * Lays out the lock list: h4.p_2.a receives the shared scroll state, the autoCentering value and a
 * LocksListItems that adds the rows. The scroll state is the same object LocksContent gets; it is
 * created in LocksListComposable and passed in by its ThemedContent.
 */
package app.locks;

import app.devices.DeviceInfo;

import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.lockstate.LockState;

import app.pager.g0_2;

import java.util.List;
import java.util.Map;

import q0.w_2;

public final class LocksScreen extends s9.k_2 implements r9.p_2 {
    public final g0_2 scrollState;
    public final w_2<String, LockState> states;
    public final Map<String, DeviceInfo> locks;
    public final r9.a_2<List<MLProduct>> products;

    public LocksScreen(g0_2 scrollState, w_2<String, LockState> states, Map<String, DeviceInfo> locks,
            r9.a_2<? extends List<? extends MLProduct>> products) {
        super(2);
        this.scrollState = scrollState;
        this.states = states;
        this.locks = locks;
        this.products = (r9.a_2<List<MLProduct>>) (r9.a_2) products;
    }

    @Override
    public final Object i(Object composerArg, Object changedArg) {
        g0.j_2 composer = (g0.j_2) composerArg;
        // This is the same flag test as in LocksContent: with w() true, e() is called instead of
        // building the list.
        if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.w()) {
            composer.e();
        } else {
            h4.a_2 autoCentering = new h4.a_2(2);
            h4.p_2.a(androidx.compose.foundation.layout.e_2.c, scrollState, null, false, null, null, null, false, null, 0, autoCentering,
                    new LocksListItems(states, locks, products), composer, 6, 6, 508);
        }
        return f9.o_2.a;
    }
}
