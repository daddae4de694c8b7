/*
 * Handles the integer reply to an audit-trail request and, unless the trail is already current,
 * starts a fetch of newer entries. result() hands (this, value, error) to handleIdValue, which
 * forwards only the Integer as (this, id) to handleResult. A null id only writes the owning
 * ProductManager's busy flag. Otherwise the manager is given id − 1, a current id is read back and
 * compared with firstId. A match clears busy; a mismatch derives a start id from firstId, passes
 * it to the manager and issues a fetch for secondId with a ProductAuditTrailManager$1$4 that
 * reports to callback.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;

final class ProductAuditTrailManager$1 implements MLCommandCallback {
    private static int counter = 1;
    private static int counterStep = 0;
    /**
     * Read again by ProductAuditTrailManager$1$4 to query the manager after the fetch completes.
     */
    final ProductAuditTrailManager manager;
    /**
     * Final receiver of the outcome; the nested fetch callback forwards success or failure here.
     */
    final MLCommandCallback callback;
    /**
     * The manager's current id is compared against this value, which is also the base of the fetch
     * start id.
     */
    private int firstId;
    /**
     * Passed as the id argument of the fetch request.
     */
    private int secondId;

    public ProductAuditTrailManager$1(ProductAuditTrailManager manager, int firstId, int secondId, MLCommandCallback callback) {
        this.manager = manager;
        this.firstId = firstId;
        this.secondId = secondId;
        this.callback = callback;
    }

    // Routes to the handler selected by the key arguments.
    public static Object dispatch(Object[] os, int a, int b, int c) {
        int notB = ~b;
        int notC = ~c;
        // A value other than 1 goes to handleResult with the (this, id) layout; exactly 1 goes to
        // handleIdValue with the (this, value, error) layout from result().
        if ((~(~a | c) | ~(b | notC)) * 406
                + (~(notB | notC | a) * -406 + ((~(notB | c) | ~(notC | a | b)) * -406 + (b * 407 + a * -405))) != 1) {
            return handleResult(os);
        } else {
            return handleIdValue(os);
        }
    }

    private static Object handleResult(Object[] os) {
        ProductAuditTrailManager$1 $this = (ProductAuditTrailManager$1) os[0];
        Number idValue = (Integer) os[1];
        int current = ProductAuditTrailManager$1.counter;
        int next = (current ^ 0x2f) + ((current & 0x2f) << 1);
        ProductAuditTrailManager$1.counterStep = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Null id: no fetch is started; the busy flag of the ProductManager obtained from the
        // manager is written, and the method returns.
        if (idValue == null) {
            int mixed = (current & ~0x29 | ~current & 0x29) - ~-(-((current & 0x29) << 1)) - 1;
            ProductAuditTrailManager$1.counterStep = mixed % 128;
            // mixed equals counter + 41, so the busy value written depends on the counter's
            // parity: counter 1 gives 42, which is even, so busy becomes false.
            if (mixed % 2 != 0) {
                ((ProductManager) ProductAuditTrailManager.dispatch(new Object[]{$this.manager}, -93344420,
                        93344426, (int) System.currentTimeMillis())).busy = true;
            } else {
                ((ProductManager) ProductAuditTrailManager.dispatch(new Object[]{$this.manager}, -93344420,
                        93344426, (int) System.currentTimeMillis())).busy = false;
            }
            return null;
        }
        Object[] args = new Object[2];
        args[0] = $this.manager;
        int id = idValue.intValue();
        int allBits = ~id | id;
        // With allBits = −1, id ^ allBits is ~id and id & allBits is id, so previousId = ~id +
        // 2·id = id − 1; for id 10 the manager receives 9.
        int previousId = (id ^ allBits) + ((id & allBits) << 1);
        args[1] = previousId;
        ((Integer) ProductAuditTrailManager.dispatch(args, -1700991553, 1700991562, previousId)).intValue();
        // Read after the previousId call, whose unboxed result is discarded; a null from either
        // manager call fails on unboxing.
        int currentId = ((Integer) ProductAuditTrailManager.dispatch(new Object[]{$this.manager}, -1559525602,
                1559525612, (int) System.currentTimeMillis())).intValue();
        int first = $this.firstId;
        // Equal ids mean nothing newer is requested: both parity arms clear busy on the same
        // ProductManager, and no fetch is issued.
        if (currentId == first) {
            int latest = ProductAuditTrailManager$1.counter;
            int shifted = (latest | 1) << 1;
            int negated = -(~latest & 1 | latest & ~1);
            int sum = (shifted & negated) + (negated | shifted);
            ProductAuditTrailManager$1.counterStep = sum % 128;
            ((ProductManager) (sum % 2 != 0
                    ? ProductAuditTrailManager.dispatch(new Object[]{$this.manager}, -93344420, 93344426,
                    (int) System.currentTimeMillis())
                    : ProductAuditTrailManager.dispatch(new Object[]{$this.manager}, -93344420, 93344426,
                    (int) System.currentTimeMillis()))).busy = false;
            return null;
        }
        // Start id of the fetch: firstId 5 gives 6 through the mixed expression below, while
        // firstId 0 takes the else branch and starts at 0 rather than 1.
        int startAuditEntryId;
        if (first != 0) {
            int step = ProductAuditTrailManager$1.counterStep;
            int sum = (step & 0x2a) + (step | 0x2a) - 1;
            ProductAuditTrailManager$1.counter = sum % 128;
            int sumParity = sum % 2;
            // Evaluates to firstId + 1.
            int hash = System.identityHashCode($this);
            int scaled = first * -782;
            int notFirst = ~first;
            int base = (~first & (notFirst | first)) * -783
                    + ((~scaled & 0x310 | scaled & ~0x310) - ~-(-((scaled & 0x310) << 1)) - 1);
            int notHash = ~hash;
            int clearedLow = ~1 & notHash;
            int flipped = ~clearedLow & (0xfffffffe | notHash);
            int combined = clearedLow & flipped | flipped ^ clearedLow;
            int withFirst = combined & first | combined ^ first;
            int correction = -(-(((withFirst | ~withFirst) & ~withFirst) * -783));
            int partial = ((base | correction) << 1) - (base ^ correction);
            int same = notHash & notFirst | ~notHash & first;
            int onlyFirst = notHash & first;
            int onlyHash = ~(onlyFirst & same | same ^ onlyFirst);
            int toggled = ~onlyHash & ~1 | onlyHash & 1;
            int upper = onlyHash & ~1;
            int offset = -(-((upper & toggled | toggled ^ upper) * 783));
            int doubled = (partial | offset) << 1;
            int negated = -(offset ^ partial);
            startAuditEntryId = (doubled ^ negated) + ((negated & doubled) << 1);
            int latest = ProductAuditTrailManager$1.counter;
            int after = ((latest | 0x23) << 1) - (latest ^ 0x23);
            ProductAuditTrailManager$1.counterStep = after % 128;
            int afterParity = after % 2;
        } else {
            int step = ProductAuditTrailManager$1.counterStep;
            int xor = step ^ 0x23;
            int shifted = (step & 0x23 | xor) << 1;
            int negated = -xor;
            int after = ((shifted | negated) << 1) - (shifted ^ negated);
            ProductAuditTrailManager$1.counter = after % 128;
            int afterParity = after % 2;
            startAuditEntryId = 0;
        }
        ((Integer) ProductAuditTrailManager.dispatch(new Object[]{$this.manager, Integer.valueOf(startAuditEntryId)},
                2050598216, -2050598202, startAuditEntryId)).intValue();
        // The start id has already been handed to the manager; the fetch arguments are then laid
        // out as manager, secondId, start id and callback, in that order.
        Object[] fetchArgs = new Object[4];
        fetchArgs[0] = $this.manager;
        int second = $this.secondId;
        // The new callback keeps a reference to this request so it can report through manager and
        // callback when the fetch ends.
        ProductAuditTrailManager$1$4 fetchCallback = new ProductAuditTrailManager$1$4($this);
        fetchArgs[1] = second;
        fetchArgs[2] = startAuditEntryId;
        fetchArgs[3] = fetchCallback;
        ProductAuditTrailManager.dispatch(fetchArgs, 1005130709, -1005130705, second);
        int step = ProductAuditTrailManager$1.counterStep;
        int last = ((step | 0x29) << 1) - (step ^ 0x29);
        ProductAuditTrailManager$1.counter = last % 128;
        if (last % 2 == 0) {
            int unreachable = 33 / 0;
        }
        return null;
    }

    /**
     * Re-enters dispatch with the two-element (this, id) layout, the same call handleIdValue
     * makes.
     */
    private void handleId(Integer integer) {
        dispatch(new Object[]{this, integer}, 993269329, -993269329, System.identityHashCode(this));
    }

    private static Object handleIdValue(Object[] os) {
        ProductAuditTrailManager$1 $this = (ProductAuditTrailManager$1) os[0];
        Object obj = os[1];
        // The error is read but not forwarded; only the cast Integer continues, and a null value
        // reaches the null-id branch of handleResult.
        Exception exception = (Exception) os[2];
        int current = ProductAuditTrailManager$1.counter;
        int low = current & 0x1d;
        int next = low - ~-(-(current ^ 0x1d | low)) - 1;
        counterStep = next % 128;
        int parity = next % 2;
        Integer integer = (Integer) obj;
        if (parity != 0) {
            dispatch(new Object[]{$this, integer}, 993269329, -993269329, System.identityHashCode($this));
            int zero = 60 / 0;
        } else {
            dispatch(new Object[]{$this, integer}, 993269329, -993269329, System.identityHashCode($this));
        }
        return null;
    }

    @Override
    public final void result(Object obj, Exception exception) {
        // The raw value must be an Integer or null, because handleIdValue casts it.
        dispatch(new Object[]{this, obj, exception}, 499172092, -499172091, System.identityHashCode(this));
    }
}
