/*
 * Reads the lock's clock through the product manager's command queue and compares it with the
 * phone clock. When they differ by at least the confidence window, the product's time management
 * strategy picks what happens next. Strategies that need trusted time first fetch server time in a
 * background job and check the phone clock against it. The write path sets the phone time, then
 * reads the lock back, so the caller gets the time the lock confirmed. In bootloader mode, reads
 * and writes report a not-available error instead of queuing a command.
 */
package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.commands.ReadTime;
import com.evvelix.mlbluetoothsdk.commands.WriteTime;
import com.evvelix.mlbluetoothsdk.errors.MLCommandNotAvailableError;
import com.evvelix.mlbluetoothsdk.online.VETimeClient;
import com.evvelix.mlbluetoothsdk.utility.AsyncJob;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.util.Date;

public class ProductTimeManager {

   private String tag = "ProductTimeManager";
   /**
    * One minute. Drift is measured against this directly; trust uses four times it, 240000 ms.
    */
   private final Long confidenceWindowMillis = Long.valueOf(60000L);
   private final ProductManager productManager;

   public ProductTimeManager(ProductManager manager) {
      this.productManager = manager;
   }

   public void performTimeManagement(MLCommandCallback<Date> callback) {
      // The caller's callback gets the lock time, changed only if a write was made and confirmed.
      readLockTime((date, e) -> handleLockTimeResult(this, callback, date, e));
   }

   public static void handleLockTimeResult(ProductTimeManager manager, MLCommandCallback callback, Date date, Exception e) {
      manager.onLockTimeRead(callback, date, e);
   }

   public static void loadServerTime(MLCommandCallback callback) {
      getServerTime(callback);
   }

   private void readLockTime(MLCommandCallback<Date> callback) {
      ProductManager manager = this.productManager;
      // The error is delivered at once on the calling thread; no command is queued.
      if (manager.product.inBootLoaderMode) {
         callback.result(null, new MLCommandNotAvailableError());
         return;
      }
      manager.queueCommand(new ReadTime(callback));
   }

   private void onLockTimeRead(MLCommandCallback callback, Date date, Exception e) {
      if (date != null) {
         Logger.log("TimeManagement", "Initial Lock Time " + date.toInstant());
      } else {
         Logger.log("TimeManagement", "Unable to Read Lock Time-- : " + e.getMessage());
      }
      evaluateLockTime(callback, date, e);
   }

   private void evaluateLockTime(MLCommandCallback callback, Date date, Exception e) {
      // Example: a lock 90 s behind the phone gives 90000 ≥ 60000, so it counts as drifted; a 30 s
      // gap returns the read time unchanged.
      if (e == null && date != null) {
         if (isLockTimeDrifted(date)) {
            applyTimeManagementStrategy(date, callback);
            return;
         }
         callback.result(date, null);
         return;
      }
      // Any exception thrown by the caller's own callback while the read error is passed on is
      // caught and logged here.
      try {
         callback.result(null, e);
      } catch (Exception e1) {
         Logger.log("Device time management failed : " + e1.getMessage());
      }
   }

   // The lock clock counts as drifted once it is a full confidence window away from the phone clock.
   private boolean isLockTimeDrifted(Date lockTime) {
      return Math.abs(new Date().getTime() - lockTime.getTime()) >= this.confidenceWindowMillis.longValue();
   }

   private void applyTimeManagementStrategy(Date lockTime, MLCommandCallback<Date> callback) {
      switch (this.productManager.product.timeManagementStrategy) {
         // The drifted lock time is reported as is, with no error.
         case DoNotWrite:
            callback.result(lockTime, null);
            return;
         case TrustUserTime:
            writePhoneTime(lockTime, callback);
            return;
         case RequiresTrustedTime:
            writeTimeIfTrusted(lockTime, callback);
            return;
         case RequiresTrustedTimeIfOnline:
            writeTimeIfTrustedOrOffline(lockTime, callback);
            break;
         default:
            break;
      }
   }

   private void writePhoneTime(Date lockTime, MLCommandCallback<Date> callback) {
      // The phone time is taken when the write is queued. The closure keeps the old lock time so a
      // failed write can fall back to it.
      writeTime(new Date(), (writtenTime, e) -> onPhoneTimeWritten(lockTime, callback, writtenTime, e));
   }

   private void writeTime(Date date, MLCommandCallback<Date> callback) {
      ProductManager manager = this.productManager;
      if (manager.product.inBootLoaderMode) {
         callback.result(null, new MLCommandNotAvailableError());
         return;
      }
      manager.queueCommand(new WriteTime(date, callback));
   }

   private void onPhoneTimeWritten(Date lockTime, MLCommandCallback callback, Date writtenTime, Exception e) {
      if (writtenTime == null) {
         // A failed write still reports the original lock time with no error, so the caller cannot
         // tell it apart from a lock left as is.
         Logger.log("Device time management failed. Returning lock time." + lockTime.toInstant());
         callback.result(lockTime, null);
         e.printStackTrace();
         return;
      }
      // Read the time back to confirm what the lock now holds.
      readLockTime((readTime, readError) -> onTimeReadAfterWrite(callback, readTime, readError));
   }

   private static void onTimeReadAfterWrite(MLCommandCallback callback, Date date, Exception e) {
      if (date != null) {
         Logger.log("Device time management success -- New time: " + date.toInstant());
         callback.result(date, null);
         return;
      }
      // The write succeeded but its result is unconfirmed, so the caller gets only the read error.
      Logger.log("Time management success -- Read time after write fail.");
      callback.result(null, e);
   }

   private void writeTimeIfTrusted(Date lockTime, MLCommandCallback<Date> callback) {
      fetchServerTime((serverTime, e) -> onTrustedServerTime(lockTime, callback, serverTime, e));
   }

   private void onTrustedServerTime(Date lockTime, MLCommandCallback callback, Date serverTime, Exception e) {
      // Covers both an unreachable server and a phone clock that disagrees with it; in each case
      // the lock is left alone.
      if (!isPhoneTimeTrusted(serverTime)) {
         callback.result(lockTime, null);
         return;
      }
      writePhoneTime(lockTime, callback);
   }

   private void writeTimeIfTrustedOrOffline(Date lockTime, MLCommandCallback<Date> callback) {
      fetchServerTime((serverTime, e) -> onServerTimeIfOnline(lockTime, callback, serverTime, e));
   }

   private void onServerTimeIfOnline(Date lockTime, MLCommandCallback callback, Date serverTime, Exception e) {
      if (isPhoneTimeTrusted(serverTime)) {
         writePhoneTime(lockTime, callback);
         return;
      }
      // Without a server time the phone time is used as is.
      if (serverTime == null) {
         writePhoneTime(lockTime, callback);
         return;
      }
      callback.result(lockTime, null);
   }

   // The phone time is trusted when it lies within four confidence windows of the server time.
   private boolean isPhoneTimeTrusted(Date serverTime) {
      if (serverTime == null) {
         return false;
      }
      // Shifting left by two multiplies by four. Example: a server 3 min ahead gives 180000 <
      // 240000, so the phone is trusted.
      boolean trusted = Math.abs(serverTime.getTime() - new Date().getTime()) < this.confidenceWindowMillis.longValue() << 2;
      String message;
      if (trusted) {
         message = "Using phone time";
      } else {
         message = "Phone time is outside confidence threshold for time management";
      }
      Logger.log(message);
      return trusted;
   }

   private static void fetchServerTime(MLCommandCallback<Date> callback) {
      // The server query runs off the calling thread, and the callback, with any write it starts,
      // runs inside that background job.
      AsyncJob.doInBackground(() -> loadServerTime(callback));
   }

   private static void getServerTime(MLCommandCallback callback) {
      Date time = VETimeClient.getInstance().getTime();
      Exception e;
      if (time != null) {
         e = null;
      } else {
         // A missing time becomes an error, but the trust checks look only at the date being null.
         e = new Exception("Server time unavailable");
      }
      callback.result(time, e);
   }
}
