/*
 * Processes a string reply for an audit trail and either pulls its entries for upload reporting or
 * stores them locally. result() packs (this, value, error), and dispatch casts the value to String
 * before handling it. With no error and a non-null string, the manager is asked for entries of
 * trail from firstId. These are delivered through a sink that routes them to handleEntries, which
 * tells the ProductManager's auditSync delegate they were uploaded. On an error or a null string,
 * the manager builds a list from trail, firstId and secondId, and AuditEntryData.insertEntries
 * stores it.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.database.AuditEntryData;
import com.evvelix.mlbluetoothsdk.models.audittrail.AuditTrail;
import com.evvelix.mlbluetoothsdk.models.audittrail.MLAuditTrailEntry;

import java.util.List;

final class ProductAuditTrailManager$2 implements MLCommandCallback {
    private static int counter = 1;
    private static int counterStep = 0;
    private ProductAuditTrailManager manager;
    /**
     * This trail's entries are fetched on success, or converted for insertion otherwise.
     */
    private AuditTrail trail;
    /**
     * Starting id passed along with the trail on both the fetch path and the insert path.
     */
    private int firstId;
    /**
     * Used only on the insert path, as the fourth argument to the manager.
     */
    private int secondId;

    public ProductAuditTrailManager$2(ProductAuditTrailManager manager, AuditTrail trail, int firstId, int secondId) {
        this.manager = manager;
        this.trail = trail;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    private void onEntries(MLAuditTrailEntry[] auditTrailEntries) {
        dispatch(new Object[]{this, auditTrailEntries}, -2111138744, 2111138745, System.identityHashCode(this));
    }

    // Routes to the handler selected by the key arguments.
    public static Object dispatch(Object[] os, int a, int b, int c) {
        int onlyA = ~(~a | b);
        int notC = ~c;
        int notB = ~b;
        int onlyC = ~(notC | a);
        // A key of 1 selects handleEntries for the (this, entries) layout, a key of 2 the
        // string-result handler, and any other value the branch that casts the raw value to String
        // and re-enters.
        int key = (~(a | notB) | ~(notB | notC) | onlyC) * 594
                + ((~(c | notB) | onlyA | onlyC) * 594 + ((~(notC | b) | onlyA) * -1188 + (b * -1187 + a * 595)));
        Object out;
        if (key != 1) {
            out = null;
            if (key != 2) {
                Object[] args = new Object[3];
                ProductAuditTrailManager$2 remote = (ProductAuditTrailManager$2) (args[0] = (ProductAuditTrailManager$2) os[0]);
                Object result = os[1];
                Exception error = (Exception) os[2];
                int next = counterStep + 75;
                counter = next % 128;
                int parity = next % 2;
                // A non-String value fails this cast with ClassCastException before any handling.
                args[1] = (String) result;
                args[2] = error;
                // Uses the same key pair as onStringResult, sending the typed triple to the
                // string-result handler.
                dispatch(args, -1875430842, 1875430844, System.identityHashCode(remote));
                int step = counterStep;
                int low = step & 0x15;
                int sum = low + (step ^ 0x15 | low);
                counter = sum % 128;
                int sumParity = sum % 2;
            } else {
                ProductAuditTrailManager$2 remote = (ProductAuditTrailManager$2) os[0];
                String result = (String) os[1];
                Exception error = (Exception) os[2];
                int current = counter;
                int xor = current ^ 0x5b;
                int doubled = -(-((current & 0x5b) << 1));
                int sum = (xor & doubled) + (xor | doubled);
                counterStep = sum % 128;
                int parity = sum % 2;
                // The success path needs both no error and a non-null string; if either check
                // fails, control falls through to the insert below.
                if (error == null) {
                    int low = current & 0x33;
                    int next = low + (current ^ 0x33 | low);
                    counterStep = next % 128;
                    int nextParity = next % 2;
                    if (result != null) {
                        ProductAuditTrailManager owner = remote.manager;
                        Object[] fetchArgs = new Object[3];
                        fetchArgs[0] = remote.trail;
                        int first = remote.firstId;
                        // When entries arrive, the sink re-enters dispatch through onEntries on
                        // this same instance.
                        ProductAuditTrailManager.EntriesSink sink = auditTrailEntries -> remote.onEntries(auditTrailEntries);
                        fetchArgs[1] = first;
                        fetchArgs[2] = sink;
                        ProductAuditTrailManager.dispatch(fetchArgs, -1425756873, 1425756890, first);
                        int after = counter + 60;
                        int last = ~after + (after << 1);
                        counterStep = last % 128;
                        int lastParity = last % 2;
                        // out is still null here, so every branch of dispatch returns null.
                        return out;
                    }
                }
                // Reached on an error or a null string: the manager turns trail, firstId and
                // secondId into a List, which is inserted through AuditEntryData.
                Object[] insertArgs = new Object[4];
                insertArgs[0] = remote.manager;
                insertArgs[1] = remote.trail;
                int first = remote.firstId;
                int second = remote.secondId;
                insertArgs[2] = first;
                insertArgs[3] = second;
                AuditEntryData.insertEntries((List) ProductAuditTrailManager.dispatch(insertArgs, -1172659141,
                        1172659143, first));
                int next = counter + 101;
                counterStep = next % 128;
                int nextParity = next % 2;
            }
        } else {
            out = handleEntries(os);
        }
        return out;
    }

    private void onStringResult(String s, Exception exception) {
        dispatch(new Object[]{this, s, exception}, -1875430842, 1875430844, System.identityHashCode(this));
    }

    private static Object handleEntries(Object[] os) {
        ProductAuditTrailManager$2 remote = (ProductAuditTrailManager$2) os[0];
        // Entries come from the sink and are passed unchanged to didUploadAuditEntries.
        MLAuditTrailEntry[] entries = (MLAuditTrailEntry[]) os[1];
        int current = counter;
        int shifted = (current ^ 0x41 | current & 0x41) << 1;
        int negated = -(~current & 0x41 | current & ~0x41);
        int next = ((shifted | negated) << 1) - (negated ^ shifted);
        counterStep = next % 128;
        // Both parity arms make the same delegate call, looking up the ProductManager twice: once
        // for the delegate and once for the auditSync argument.
        if (next % 2 != 0) {
            ((ProductManager) ProductAuditTrailManager.dispatch(new Object[]{remote.manager}, -93344420,
                    93344426, (int) System.currentTimeMillis())).auditSync.delegate
                    .didUploadAuditEntries(((ProductManager) ProductAuditTrailManager.dispatch(new Object[]{remote.manager},
                    -93344420, 93344426, (int) System.currentTimeMillis())).auditSync, entries);
            int i3 = 12 / 0;
        } else {
            ((ProductManager) ProductAuditTrailManager.dispatch(new Object[]{remote.manager}, -93344420,
                    93344426, (int) System.currentTimeMillis())).auditSync.delegate
                    .didUploadAuditEntries(((ProductManager) ProductAuditTrailManager.dispatch(new Object[]{remote.manager},
                    -93344420, 93344426, (int) System.currentTimeMillis())).auditSync, entries);
        }
        int last = counter + 15;
        counterStep = last % 128;
        int lastParity = last % 2;
        return null;
    }

    @Override
    public final void result(Object obj, Exception exception) {
        dispatch(new Object[]{this, obj, exception}, 1487138135, -1487138135, System.identityHashCode(this));
    }
}
