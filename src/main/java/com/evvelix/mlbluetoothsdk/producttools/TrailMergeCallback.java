/*
 * Receives each page of an audit trail download, merges it into the trail accumulated by
 * ProductAuditTrailManager, and then requests more. result enters forwardTrail, which casts the
 * page and re-dispatches to mergeTrail. mergeTrail moves the manager's index forward by the page
 * size, sets the product's auditTrailIndex, clears its busy flag and appends the entries. It then
 * asks for another page through a TrailPageCallback, or makes a final request answered by a
 * TrailClearCallback. Every read and write on the manager goes through
 * ProductAuditTrailManager.dispatch with fixed key pairs.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.models.audittrail.AuditTrail;

final class TrailMergeCallback implements MLCommandCallback {
   /**
    * Shared by every instance. Each handler adds a fixed offset to counter or state and stores the
    * sum modulo 128 in the other.
    */
   private static int counter;
   private static int state = 1;
   /**
    * Package-visible, so TrailClearCallback can reach the manager and callback once the final
    * reply arrives.
    */
   final ProductAuditTrailManager manager;
   /**
    * Passed unchanged as the third argument of every page request this callback sends.
    */
   final int index;
   /**
    * Gets the error when a page comes back null, and TrailClearCallback later hands it the
    * finished trail.
    */
   final MLCommandCallback callback;

   // Routes to one of the handlers depending on the key arguments.
   public static Object dispatch(Object[] args, int key, int check, int noise) {
      // The expression always reduces to key + check, with noise cancelling out. A sum of exactly
      // 1 selects mergeTrail, and any other sum selects forwardTrail.
      int masked = ~(~key | check);
      return (~(key | noise) | (~(~check | key) | masked)) * 70
              + (~(key | check | noise) * 70 + ((~(check | noise) | masked) * -140 + (check * -69 + key * 71))) != 1 ? forwardTrail(args)
              : mergeTrail(args);
   }

   private void dispatch(AuditTrail trail) {
      dispatch(new Object[]{this, trail}, -542281970, 542281971, System.identityHashCode(this));
   }

   public TrailMergeCallback(ProductAuditTrailManager manager, int index, MLCommandCallback callback) {
      this.manager = manager;
      this.index = index;
      this.callback = callback;
   }

   private static Object mergeTrail(Object[] args) {
      TrailMergeCallback self = (TrailMergeCallback) args[0];
      AuditTrail trail = (AuditTrail) args[1];
      int current = counter;
      // (c ^ 5) plus the doubled carry bits equals counter + 5, which is stored in state.
      int next = (current & ~5 | ~current & 5) - ~((current & 5) << 1) - 1;
      state = next % 128;
      if (next % 2 == 0) {
         throw null;
      }
      // A null trail or a null entry list only clears the product's busy flag. No further request
      // is made here; forwardTrail reports a null result to the stored callback.
      if (trail != null && trail.entries != null) {
         // If the page's firstIndex differs from the Integer read with the key pair -706647625,
         // 706647625, firstIndex is written to the manager with the key pair 2050598216,
         // -2050598202. The index is then read again below.
         if (trail.firstIndex
                 != ((Integer) ProductAuditTrailManager.dispatch(new Object[]{self.manager},
                 -706647625, 706647625, (int) System.currentTimeMillis())).intValue()) {
            int currentState = state;
            // XOR plus the doubled AND is state + 117.
            int stateStep = (currentState ^ 0x75) + ((currentState & 0x75) << 1);
            counter = stateStep % 128;
            if (stateStep % 2 != 0) {
               Object[] indexArgs = new Object[2];
               indexArgs[0] = self.manager;
               int firstIndex = trail.firstIndex;
               indexArgs[1] = firstIndex;
               ((Integer) ProductAuditTrailManager.dispatch(indexArgs, 2050598216, -2050598202, firstIndex))
                       .intValue();
               throw null;
            }
            // The same update as in the branch above, sent with the page's firstIndex.
            Object[] indexArgs = new Object[2];
            indexArgs[0] = self.manager;
            int firstIndex = trail.firstIndex;
            indexArgs[1] = firstIndex;
            ((Integer) ProductAuditTrailManager.dispatch(indexArgs, 2050598216, -2050598202, firstIndex))
                    .intValue();
            int afterState = state;
            // Twice (s | 0x4f) minus (s ^ 0x4f) is state + 79.
            int afterStep = ((afterState | 0x4f) << 1) - (afterState ^ 0x4f);
            counter = afterStep % 128;
            int afterParity = afterStep % 2;
         }
         Object[] updateArgs = new Object[2];
         Object[] indexQueryArgs = new Object[1];
         updateArgs[0] = indexQueryArgs[0] = self.manager;
         int index = ((Integer) ProductAuditTrailManager.dispatch(indexQueryArgs, -706647625, 706647625,
                 (int) System.currentTimeMillis())).intValue();
         // The bit operations down to newIndex reduce to index + size, and identityHashCode
         // cancels out. For index 10 and a 5-entry page, newIndex is 15.
         int size = trail.entries.size();
         int identityHashCode = System.identityHashCode(self);
         int sizeTerm = size * -103;
         int indexTerm = index * -103;
         int notSize = ~size;
         int notIndex = ~index;
         int bothMask = ~(~notIndex & notSize | ~notSize & notIndex | notSize & notIndex);
         int notIndexMask = notIndex & (~index | index);
         int notHash = ~identityHashCode;
         int hashMask = ~(notIndexMask & identityHashCode | (~notIndexMask & identityHashCode | notIndexMask & notHash));
         int overlap = bothMask & hashMask;
         int exclusive = (bothMask | hashMask) & ~overlap;
         int partialSum = (exclusive & overlap | exclusive ^ overlap) * 104 + (((sizeTerm | indexTerm) << 1) - (sizeTerm ^ indexTerm));
         int sizeOrNotHash = notHash ^ size | notHash & size;
         int indexOverlap = sizeOrNotHash & index;
         int indexCorrection = ~((sizeOrNotHash | index) & ~indexOverlap | indexOverlap) * -104;
         int carry = partialSum & indexCorrection;
         int sizeHashAnd = size & identityHashCode;
         int sizeHashXor = ~sizeHashAnd & (size | identityHashCode);
         int newIndex = carry + (partialSum ^ indexCorrection | carry) - ~-(-((sizeHashAnd & sizeHashXor | sizeHashXor ^ sizeHashAnd) * 104)) - 1;
         // newIndex goes back through the same update key pair that was used for firstIndex.
         updateArgs[1] = newIndex;
         ((Integer) ProductAuditTrailManager.dispatch(updateArgs, 2050598216, -2050598202, newIndex)).intValue();
         // The key pair -93344420, 93344426 returns the ProductManager, whose auditTrailIndex and
         // busy fields are set next.
         ProductManager productManager = (ProductManager) ProductAuditTrailManager.dispatch(new Object[]{self.manager},
                 -93344420, 93344426, (int) System.currentTimeMillis());
         int currentIndex = ((Integer) ProductAuditTrailManager.dispatch(new Object[]{self.manager},
                 -706647625, 706647625, (int) System.currentTimeMillis())).intValue();
         int notCurrent = ~currentIndex;
         int doubledIndex = -(-(currentIndex << 1));
         // (~c & 2c) + (2c | ~c) equals ~c + 2c, which is currentIndex - 1. Continuing the
         // example, auditTrailIndex becomes 14.
         productManager.auditTrailIndex = (notCurrent & doubledIndex) + (doubledIndex | notCurrent);
         ((ProductManager) ProductAuditTrailManager.dispatch(new Object[]{self.manager},
                 -93344420, 93344426, (int) System.currentTimeMillis())).busy = false;
         ((AuditTrail) ProductAuditTrailManager.dispatch(new Object[]{self.manager},
                 1353099249, -1353099236, (int) System.currentTimeMillis())).entries.addAll(trail.entries);
         // busy is cleared and the entries are appended before this check, so either request runs
         // with the merged trail in place. While the index is below the Integer read with the key
         // pair -1559525602, 1559525612, another page is requested. Otherwise the request's reply
         // goes to a TrailClearCallback.
         if (((Integer) ProductAuditTrailManager.dispatch(new Object[]{self.manager},
                 -706647625, 706647625, (int) System.currentTimeMillis())).intValue()
                 < ((Integer) ProductAuditTrailManager.dispatch(new Object[]{self.manager},
                 -1559525602, 1559525612, (int) System.currentTimeMillis())).intValue()) {
            // The six arguments are the manager, the product's deviceId, this callback's index,
            // the page's firstIndex, the manager's trail and the reply callback. They are sent
            // with the key pair -2095300866, 2095300867.
            Object[] fetchArgs = new Object[6];
            Object[] managerArgs = new Object[1];
            fetchArgs[0] = managerArgs[0] = self.manager;
            fetchArgs[1] = ((ProductManager) ProductAuditTrailManager.dispatch(managerArgs, -93344420, 93344426,
                    (int) System.currentTimeMillis())).device.deviceId;
            int requestIndex = self.index;
            int firstIndex = trail.firstIndex;
            AuditTrail managerTrail = (AuditTrail) ProductAuditTrailManager.dispatch(new Object[]{self.manager},
                    1353099249, -1353099236, (int) System.currentTimeMillis());
            TrailPageCallback pageCallback = new TrailPageCallback(self);
            fetchArgs[2] = requestIndex;
            fetchArgs[3] = firstIndex;
            fetchArgs[4] = managerTrail;
            fetchArgs[5] = pageCallback;
            ProductAuditTrailManager.dispatch(fetchArgs, -2095300866, 2095300867, requestIndex);
            int currentState = state;
            int xor = currentState ^ 0x71;
            int carryBits = (currentState & 0x71) << 1;
            // xor plus the carry bits is state + 113.
            int step = ((xor | carryBits) << 1) - (carryBits ^ xor);
            counter = step % 128;
            int parity = step % 2;
            return null;
         }
         // This uses the same six arguments as the branch above and differs only in its reply
         // callback.
         Object[] fetchArgs = new Object[6];
         Object[] managerArgs = new Object[1];
         ProductAuditTrailManager trailManager = (ProductAuditTrailManager) (managerArgs[0] = self.manager);
         String deviceId = ((ProductManager) ProductAuditTrailManager.dispatch(managerArgs, -93344420,
                 93344426, (int) System.currentTimeMillis())).device.deviceId;
         int requestIndex = self.index;
         int firstIndex = trail.firstIndex;
         AuditTrail managerTrail = (AuditTrail) ProductAuditTrailManager.dispatch(new Object[]{self.manager},
                 1353099249, -1353099236, (int) System.currentTimeMillis());
         TrailClearCallback clearCallback = new TrailClearCallback(self);
         Integer boxedRequestIndex = requestIndex;
         Integer boxedFirstIndex = firstIndex;
         fetchArgs[0] = trailManager;
         fetchArgs[1] = deviceId;
         fetchArgs[2] = boxedRequestIndex;
         fetchArgs[3] = boxedFirstIndex;
         fetchArgs[4] = managerTrail;
         fetchArgs[5] = clearCallback;
         ProductAuditTrailManager.dispatch(fetchArgs, -2095300866, 2095300867, requestIndex);
         int shifted = state + 102;
         // ~x + 2x equals x - 1, so counter gets state + 101 modulo 128.
         int step = ~shifted + (shifted << 1);
         counter = step % 128;
         int parity = step % 2;
         return null;
      }
      ((ProductManager) ProductAuditTrailManager.dispatch(new Object[]{self.manager},
              -93344420, 93344426, (int) System.currentTimeMillis())).busy = false;
      int currentCounter = counter;
      int low = currentCounter & 0x79;
      int rest = (currentCounter | 0x79) & ~low;
      int doubled = low << 1;
      // rest is counter ^ 0x79 and doubled is the carry bits, so step is counter + 121.
      int step = (rest & doubled) + (rest | doubled);
      state = step % 128;
      if (step % 2 == 0) {
         throw null;
      }
      return null;
   }

   /**
    * The result is cast to AuditTrail, so a result of any other type fails here. When the result
    * is null, the error argument is passed on to the stored callback.
    */
   private static Object forwardTrail(Object[] args) {
      Object[] trailArgs = new Object[2];
      TrailMergeCallback self = (TrailMergeCallback) (trailArgs[0] = (TrailMergeCallback) args[0]);
      Object result = args[1];
      int currentState = state;
      // (s & 0x46) + (s | 0x46) - 1 is state + 69.
      int next = (currentState & 0x46) + (currentState | 0x46) - 1;
      counter = next % 128;
      int parity = next % 2;
      trailArgs[1] = (AuditTrail) result;
      int identityHashCode = System.identityHashCode(self);
      if (parity != 0) {
         dispatch(trailArgs, -542281970, 542281971, identityHashCode);
         throw null;
      }
      // This key pair sums to 1, so the cast page reaches mergeTrail. The null check below
      // therefore runs only after mergeTrail returns, so a null result first clears busy and then
      // reaches callback.
      dispatch(trailArgs, -542281970, 542281971, identityHashCode);
      if (result == null) {
         // The error is forwarded only for a null result. A non-null page is merged even when an
         // error comes with it.
         self.callback.result(null, (Exception) args[2]);
      }
      return null;
   }

   @Override
   public final void result(Object result, Exception error) {
      // This key pair sums to 0, so each reply enters forwardTrail first.
      dispatch(new Object[]{this, result, error}, -1389561871, 1389561871, System.identityHashCode(this));
   }
}
