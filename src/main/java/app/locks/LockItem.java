/*
 * Draws one lock row for a given index. It reads the lock state and device id at that index of the
 * shared states map, looks up the device details and the matching MLProduct, and renders a
 * LockChip whose click runs a ToggleLockAction. LocksListItems creates it with the row count, so
 * every index it receives must exist in both lists read here.
 */
package app.locks;

import app.devices.DeviceInfo;

import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.lockstate.LockState;

import app.pager.y_2;

import java.util.List;
import java.util.Map;

import q0.w_2;

import r9.r_2;

public final class LockItem extends s9.k_2 implements r_2 {
    public final w_2<String, LockState> states;
    public final Map<String, DeviceInfo> locks;
    public final r9.a_2<List<MLProduct>> products;

    public LockItem(w_2<String, LockState> states, Map<String, DeviceInfo> locks, r9.a_2<? extends List<? extends MLProduct>> products) {
        super(4);
        this.states = states;
        this.locks = locks;
        this.products = (r9.a_2<List<MLProduct>>) (r9.a_2) products;
    }

    @Override
    public final Object l(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        y_2 itemScope = (y_2) scopeArg;
        int index = ((Number) indexArg).intValue();
        g0.j_2 composer = (g0.j_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        s9.j_2.f(itemScope, "$this$items");
        // When this flag test fails and composer.w() is true, the row is not rebuilt and
        // composer.e() is called instead.
        if ((((changed & 0x70) == 0 ? changed | (composer.j(index) ? 32 : 16) : changed) & 0x2d1) != 144 || !composer.w()) {
            w_2<String, LockState> states = this.states;
            // The state and the id come from the same index of lists built from states.u and
            // states.t, so those lists must keep one order.
            LockState lockState = (LockState) g9.r_2.P(states.u).get(index);
            String deviceId = (String) g9.r_2.P(states.t).get(index);
            // A device id missing from locks gives null here; LockChip then shows the raw id with
            // an unknown-device line.
            DeviceInfo device = locks.get(deviceId);
            MLProduct product = null;
            // The provider is read again for each row, and the first product with an equal
            // deviceId wins; with no match, nothing is drawn for this index.
            for (MLProduct candidate : (Iterable<MLProduct>) products.a()) {
                if (s9.j_2.a(candidate.deviceId, deviceId)) {
                    product = candidate;
                    break;
                }
            }
            if (product != null) {
                String productDeviceId = product.deviceId;
                ToggleLockAction action = new ToggleLockAction(lockState, product, device);
                s9.j_2.c(productDeviceId);
                LocksListComposablesKt.LockChip(action, lockState, device, productDeviceId, composer, 576);
            }
        } else {
            composer.e();
        }
        return f9.o_2.a;
    }
}
