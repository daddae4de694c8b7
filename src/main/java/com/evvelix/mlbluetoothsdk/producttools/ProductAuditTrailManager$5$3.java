/*
 * Continues a merge once an operation returns a string reply. result() packs (this, value, error);
 * an error goes straight to the outer ProductAuditTrailManager$5 callback, and otherwise dispatch
 * is re-entered with just (this), the same call merge() makes. That single-element branch reads an
 * integer from the manager and issues a fetch for the outer mergeId starting at that integer, with
 * the outer callback as receiver. It then clears the entries of the AuditTrail the manager
 * returns.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.models.audittrail.AuditTrail;

final class ProductAuditTrailManager$5$3 implements MLCommandCallback {
    private static int counter = 1;
    private static int counterStep = 0;
    /**
     * Outer merge whose manager, mergeId and callback drive the follow-up fetch.
     */
    private ProductAuditTrailManager$5 owner;

    public ProductAuditTrailManager$5$3(ProductAuditTrailManager$5 outer) {
        owner = outer;
    }

    // Routes to the handler selected by the key arguments.
    public static Object dispatch(Object[] os, int a, int b, int c) {
        int notA = ~a;
        int notB = ~b;
        int notC = ~c;
        // A value other than 1 handles the (this) layout and reads only os[0]; exactly 1 handles
        // the three-element reply from result().
        if ((~(a | b) | (~(notC | a) | ~(notA | notB))) * 184
                + ((a | notB | notC) * 184 + ((b | notA) * -368 + (b * 185 + a * -183))) != 1) {
            Object[] trailArgs = new Object[1];
            Object[] objArr = new Object[4];
            Object[] idArgs = new Object[1];
            ProductAuditTrailManager$5$3 self = (ProductAuditTrailManager$5$3) os[0];
            int next = counterStep + 85;
            counter = next % 128;
            int parity = next % 2;
            ProductAuditTrailManager$5 trailMergeCallback = self.owner;
            ProductAuditTrailManager productAuditTrailManager = (ProductAuditTrailManager) (idArgs[0] = trailMergeCallback.manager);
            int i = trailMergeCallback.mergeId;
            objArr[0] = productAuditTrailManager;
            // Start value for the fetch, read from the manager before the request is built.
            int intValue = ((Integer) ProductAuditTrailManager.dispatch(idArgs, -706647625, 706647625,
                    (int) System.currentTimeMillis())).intValue();
            MLCommandCallback mLCommandCallback = self.owner.callback;
            objArr[1] = i;
            objArr[2] = intValue;
            objArr[3] = mLCommandCallback;
            // Uses the same argument order as the fetch in ProductAuditTrailManager$1 (manager,
            // id, start, callback), but here the outer callback receives the outcome directly.
            ProductAuditTrailManager.dispatch(objArr, 1005130709, -1005130705, i);
            // Clear the entries of the returned trail
            trailArgs[0] = self.owner.manager;
            ((AuditTrail) ProductAuditTrailManager.dispatch(trailArgs, 1353099249, -1353099236,
                    (int) System.currentTimeMillis())).entries.clear();
            int step = counter;
            int sum = (step & 0x3c) + (step | 0x3c) - 1;
            counterStep = sum % 128;
            int sumParity = sum % 2;
        } else {
            Object[] args = new Object[1];
            ProductAuditTrailManager$5$3 self = (ProductAuditTrailManager$5$3) (args[0] = (ProductAuditTrailManager$5$3) os[0]);
            Object result = os[1];
            Exception exception = (Exception) os[2];
            int next = counterStep + 101;
            counter = next % 128;
            int parity = next % 2;
            String s = (String) result;
            // The String payload is cast but unused; only the presence of an exception decides the
            // path.
            if (exception != null) {
                self.owner.callback.result(null, exception);
            } else {
                // Success continues with the one-element layout, identical to merge().
                dispatch(args, 1047215143, -1047215143, System.identityHashCode(self));
            }
            int after = counter + 19;
            counterStep = after % 128;
            int afterParity = after % 2;
        }
        return null;
    }

    private void merge() {
        dispatch(new Object[]{this}, 1047215143, -1047215143, System.identityHashCode(this));
    }

    @Override
    public final void result(Object obj, Exception exception) {
        dispatch(new Object[]{this, obj, exception}, -348356455, 348356456, System.identityHashCode(this));
    }
}
