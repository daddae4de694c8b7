/*
 * Fills the scaling list: listScope is asked to add one entry per entry of the shared states map,
 * and each entry gets a LockItem built from the same states, device map and product provider.
 */
package app.locks;

import app.devices.DeviceInfo;

import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.lockstate.LockState;

import app.pager.b0_2;

import java.util.List;
import java.util.Map;

import q0.w_2;

public final class LocksListItems extends s9.k_2 implements r9.l_2 {
    public final w_2<String, LockState> states;
    public final Map<String, DeviceInfo> locks;
    public final r9.a_2<List<MLProduct>> products;

    public LocksListItems(w_2<String, LockState> states, Map<String, DeviceInfo> locks, r9.a_2<? extends List<? extends MLProduct>> products) {
        super(1);
        this.states = states;
        this.locks = locks;
        this.products = (r9.a_2<List<MLProduct>>) (r9.a_2) products;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        b0_2 listScope = (b0_2) scopeArg;
        s9.j_2.f(listScope, "$this$ScalingLazyColumn");
        w_2<String, LockState> states = this.states;
        // The row count is read from states.u.r at this moment, so the indexes LockItem receives
        // stay below it while states is unchanged.
        int size = states.u.r.size();
        LockItem item = new LockItem(states, locks, products);
        listScope.a(size, null, new o0.a_2(-1317031516, item, true));
        return f9.o_2.a;
    }
}
