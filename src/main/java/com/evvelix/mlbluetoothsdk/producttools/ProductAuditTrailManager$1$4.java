/*
 * Relays the outcome of an audit-trail fetch to the callback held by the enclosing
 * ProductAuditTrailManager$1 request. result() packs (this, payload, error) into dispatch, which
 * repacks it as (this, error) and re-enters so that finishFetch runs. On success finishFetch asks
 * the manager for an integer and reports it. On failure it forwards the exception with a null
 * result.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.models.audittrail.AuditTrail;

final class ProductAuditTrailManager$1$4 implements MLCommandCallback {
    private static int counterStep;
    private static int counter = 1;
    private ProductAuditTrailManager$1 owner;

    // Routes to the handler selected by the key arguments.
    public static Object dispatch(Object[] os, int a, int b, int c) {
        int notA = ~a;
        int notC = ~c;
        int mask = ~(notA | b);
        Object out;
        // A value other than 1 selects the repacking branch for the three-element array from
        // result(); finishFetch reads only os[0] and os[1], so it takes the two-element layout.
        if ((~(a | ~b) | (c | mask)) * 397
                + (mask * -397 + ((~(notC | b) | (~(notA | notC) | mask)) * -397 + (b * -396 + a * 398))) != 1) {
            Object[] args = new Object[2];
            // The payload in os[1] is cast to AuditTrail but not passed on; only the instance and
            // the exception reach the next step.
            ProductAuditTrailManager$1$4 self = (ProductAuditTrailManager$1$4) (args[0] = (ProductAuditTrailManager$1$4) os[0]);
            Object result = os[1];
            args[1] = (Exception) os[2];
            int next = counter + 17;
            counterStep = next % 128;
            int parity = next % 2;
            AuditTrail trail = (AuditTrail) result;
            // Re-enters with the key pair onFetched also uses, carrying the error in the (this,
            // exception) layout that finishFetch expects.
            dispatch(args, 2015656914, -2015656913, System.identityHashCode(self));
            int after = (-1 << 1) - ~(counterStep + 36);
            counter = after % 128;
            int afterParity = after % 2;
            out = null;
        } else {
            out = finishFetch(os);
        }
        return out;
    }

    private static Object finishFetch(Object[] os) {
        ProductAuditTrailManager$1$4 self = (ProductAuditTrailManager$1$4) os[0];
        Exception exception = (Exception) os[1];
        int step = counterStep;
        int xor = step ^ 0x4b;
        int doubled = (step & 0x4b | xor) << 1;
        int negated = -xor;
        // The bit mixing reduces to step + 75, because (x|y)·2 − (x^y) equals x + y; with step 0
        // the counter becomes 75.
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        counter = next % 128;
        int parity = next % 2;
        if (exception == null) {
            int low = step & 0x47;
            int high = -(-(step | 0x47));
            int sum = (low & high) + (low | high);
            counter = sum % 128;
            int sumParity = sum % 2;
            Object[] args = new Object[1];
            ProductAuditTrailManager$1 parent = self.owner;
            MLCommandCallback callback = parent.callback;
            args[0] = parent.manager;
            // The callback given to ProductAuditTrailManager$1 receives the unboxed Integer the
            // manager returns; a null return fails with NullPointerException before the callback
            // runs.
            callback.result(((Integer) ProductAuditTrailManager.dispatch(args, -1559525602, 1559525612,
                    (int) System.currentTimeMillis())).intValue(), null);
            int current = counterStep;
            int shifted = (current ^ 0x3f | current & 0x3f) << 1;
            int negatedMix = -(~current & 0x3f | current & ~0x3f);
            int after = ((shifted | negatedMix) << 1) - (negatedMix ^ shifted);
            counter = after % 128;
            int afterParity = after % 2;
            return null;
        }
        // On failure the caller receives a null result together with the original exception.
        self.owner.callback.result(null, exception);
        int current = counterStep;
        int after = (current ^ 0x68) + ((current & 0x68) << 1) - 1;
        counter = after % 128;
        if (after % 2 == 0) {
            int unreachable = 65 / 0;
        }
        return null;
    }

    public ProductAuditTrailManager$1$4(ProductAuditTrailManager$1 outerClass) {
        this.owner = outerClass;
    }

    private void onFetched(Exception exception) {
        dispatch(new Object[]{this, exception}, 2015656914, -2015656913, System.identityHashCode(this));
    }

    @Override
    public final void result(Object obj, Exception exception) {
        dispatch(new Object[]{this, obj, exception}, -561941102, 561941102, System.identityHashCode(this));
    }
}
