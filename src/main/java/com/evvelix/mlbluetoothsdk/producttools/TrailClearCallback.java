package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.models.audittrail.AuditTrail;

/**
 * Final callback in a trail download. Once it is invoked without an error, it passes the manager's
 * trail to the callback held by mergeCallback and then clears the trail's entries. An error is
 * passed on to that callback instead.
 */
final class TrailClearCallback implements MLCommandCallback {
   private static int dispatchState = 1;
   private static int dispatchCounter;
   private TrailMergeCallback mergeCallback;

   // Routes to one of the handlers depending on the key arguments.
   public static Object dispatch(Object[] args, int key, int check, int noise) {
      // The result depends only on key + check. A sum of 1 selects finish, and any other sum
      // selects clearEntries.
      int notCheck = ~check;
      int mixed = ~(notCheck | noise);
      return (key | mixed) * 245 + (mixed * -245 + ((~(~noise | notCheck) | ~(notCheck | key)) * -245 + (check * 246 + key * -244))) != 1
              ? clearEntries(args) : finish(args);
   }

   private void dispatch() {
      dispatch(new Object[]{this}, -74832663, 74832663, System.identityHashCode(this));
   }

   public TrailClearCallback(TrailMergeCallback mergeCallback) {
      this.mergeCallback = mergeCallback;
   }

   private static Object finish(Object[] args) {
      Object[] selfArgs = new Object[1];
      TrailClearCallback self = (TrailClearCallback) (selfArgs[0] = (TrailClearCallback) args[0]);
      int current = dispatchState;
      int low = current & 0x29;
      int next = low + (current ^ 0x29 | low);
      dispatchCounter = next % 128;
      int parity = next % 2;
      int identityHashCode = System.identityHashCode(self);
      if (parity != 0) {
         dispatch(selfArgs, -74832663, 74832663, identityHashCode);
         throw null;
      }
      dispatch(selfArgs, -74832663, 74832663, identityHashCode);
      return null;
   }

   private static Object clearEntries(Object[] args) {
      Object[] callbackArgs = new Object[1];
      Object[] clearArgs = new Object[1];
      TrailClearCallback self = (TrailClearCallback) args[0];
      int current = dispatchState;
      int low = current & 0x41;
      int high = -(-(current | 0x41));
      int next = (low & high) + (high | low);
      dispatchCounter = next % 128;
      int parity = next % 2;
      TrailMergeCallback merge = self.mergeCallback;
      MLCommandCallback callback = merge.callback;
      callbackArgs[0] = merge.manager;
      callback.result((AuditTrail) ProductAuditTrailManager.dispatch(callbackArgs, 1353099249, -1353099236,
              (int) System.currentTimeMillis()), null);
      // The clear happens after the callback above has been given the trail.
      clearArgs[0] = self.mergeCallback.manager;
      ((AuditTrail) ProductAuditTrailManager.dispatch(clearArgs, 1353099249, -1353099236,
              (int) System.currentTimeMillis())).entries.clear();
      int currentCounter = dispatchCounter;
      int highCounter = currentCounter | 0x6f;
      int step = (highCounter << 1) - (~(currentCounter & 0x6f) & highCounter);
      dispatchState = step % 128;
      if (step % 2 == 0) {
         throw null;
      }
      return null;
   }

   @Override
   public final void result(Object result, Exception error) {
      if (error != null) {
         mergeCallback.callback.result(null, error);
         return;
      }
      // This key pair sums to 1, so the call goes to finish. finish re-dispatches with a pair
      // summing to 0, which reaches clearEntries. The result is not read.
      dispatch(new Object[]{this, result, error}, -928191197, 928191198, System.identityHashCode(this));
   }
}
