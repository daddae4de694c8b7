package com.evvelix.mlbluetoothsdk.producttools;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.enums.FactoryResetExceptionType;
import com.evvelix.mlbluetoothsdk.errors.FactoryResetException;

import java.util.Date;

/**
 * This class keeps track of the state of a factory reset request.
 */
public class FactoryResetSync {
	private static int stateA = 1;
	private static int stateB = 0;

	/**
	 * Length of the factory reset delay in milliseconds.
	 */
	private final long timeoutMillis = 5000;

	/**
	 * Callback that reports the results back to the application.
	 */
	private MLCommandCallback<String> resultCallback;

	/**
	 * Variable that is used in the trying to cancel process.
	 * Once the factory reset is canceled then this variable is used to report back to the application.
	 */
	private MLCommandCallback<String> pendingCallback;

	/**
	 * Boolean that indicates whether this factory reset has been canceled or not.
	 */
	private boolean canceled;

	/**
	 * This is true from construction with a callback, or from the start of the delay, until a
	 * fail, delay end or reset end clears it.
	 */
	private boolean inReset;

	/**
	 * Null means no delay window has started. Only the two mark...Time methods set it, and nothing
	 * here clears it.
	 */
	private Date delayEnd;

	/**
	 * Without a callback this starts idle, and failures are reported to no one.
	 */
	public FactoryResetSync() {
		canceled = false;
		inReset = false;
		delayEnd = null;
	}

	/**
	 * Constructor used to create an instance of this class and assign a callback
	 * to be used to report results.
	 */
	public FactoryResetSync(MLCommandCallback<String> callback) {
		// Creating with a callback counts as already in reset, before any delay has begun.
		resultCallback = callback;
		inReset = true;
		canceled = false;
		delayEnd = null;
	}

	/**
	 * Reports the cancellation to the pending cancel callback and fails the factory reset.
	 */
	public void confirmCanceled() {
		int current = stateB;
		int i = current & 0x75;
		int i1 = i - ~-(-(current ^ 0x75 | i)) - 1;
		int i2 = i1 % 128;
		stateA = i2;
		if (i1 % 2 == 0) {
			throw null;
		}
		// Without a pending callback from tryCancel, nothing is reported and the reset is not
		// failed.
		MLCommandCallback<String> callback = pendingCallback;
		if (callback != null) {
			i2 += 77;
			stateB = i2 % 128;
			int i3 = i2 % 2;
			// The requester of the cancel hears "Canceled" before the result callback receives the
			// exception.
			callback.result("Canceled", null);
			failFactoryReset();
			int current1 = stateB;
			int i4 = current1 & 0x4f;
			int i5 = -(-(current1 ^ 0x4f | i4));
			int i6 = (i4 & i5) + (i5 | i4);
			stateA = i6 % 128;
			int i7 = i6 % 2;
		}
		int current2 = stateA;
		int i3 = current2 & 0x51;
		int i4 = (current2 | 0x51) & ~i3;
		int i5 = -(-(i3 << 1));
		int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
		stateB = i6 % 128;
		if (i6 % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Method that handles the reporting process when a factory reset has failed.
	 */
	public void failFactoryReset() {
		int current = stateA;
		int i = ((current | 0x6b) << 1) - (~current & 0x6b | current & ~0x6b);
		stateB = i % 128;
		int i1 = i % 2;
		// inReset is cleared before the callback runs, so the callback sees isInFactoryReset false
		// unless a delay window is still open.
		inReset = false;
		MLCommandCallback<String> callback = resultCallback;
		if (callback != null) {
			// Every failure is reported with type Canceled.
			callback.result(null, new FactoryResetException(FactoryResetExceptionType.Canceled));
			int current1 = stateA;
			int i2 = (current1 & ~0x45 | ~current1 & 0x45) - ~((current1 & 0x45) << 1) - 1;
			stateB = i2 % 128;
			int i3 = i2 % 2;
		}
		int i2 = stateA + 103;
		stateB = i2 % 128;
		if (i2 % 2 != 0) {
			int i3 = 87 / 0;
		}
	}

	/**
	 * Method that checks whether this factory reset has been canceled or not.
	 *
	 * @return true if the factory reset has been canceled. False otherwise.
	 */
	public boolean isFactoryResetCanceled() {
		int current = stateA;
		int i = (-1 << 1) - (0xffffffff ^ (current ^ 0x2c) + ((current & 0x2c) << 1));
		stateB = i % 128;
		int i1 = i % 2;
		// After construction, canceled is set only by tryCancel and cleared only by
		// markFactoryResetDelayBeginTime.
		boolean result = canceled;
		if (i1 != 0) {
			int i2 = 93 / 0;
		}
		return result;
	}

	/**
	 * Method that determines whether a factory reset is running or in its delay phase.
	 *
	 * @return true if a factory reset is running or in its delay phase. False otherwise.
	 */
	public boolean isInFactoryReset() {
		int current = stateA;
		int i = ((current | 0x29) << 1) - (current ^ 0x29);
		int i1 = i % 128;
		stateB = i1;
		if (i % 2 != 0) {
			throw null;
		}
		// The answer is true while inReset is set, and also while the delay window is open after
		// inReset was cleared.
		if (!inReset) {
			i1 += 95;
			stateA = i1 % 128;
			int i2 = i1 % 2;
			if (!isInFactoryResetDelay()) {
				int i3 = stateA + 121;
				stateB = i3 % 128;
				if (i3 % 2 != 0) {
					throw null;
				}
				return false;
			}
		}
		int current1 = stateA;
		int i2 = current1 & 0x77;
		int i3 = current1 ^ 0x77 | i2;
		int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
		stateB = i4 % 128;
		if (i4 % 2 != 0) {
			throw null;
		}
		return true;
	}

	/**
	 * Method that returns whether the factory reset is in the delay phase.
	 *
	 * @return true if the factory reset is still in the delay phase. False otherwise.
	 */
	public boolean isInFactoryResetDelay() {
		int current = stateB;
		int i = (current & 0x6f) + (current | 0x6f);
		stateA = i % 128;
		int i1 = i % 2;
		// A null delayEnd means no window. before() is strict, so at exactly delayEnd the window
		// is closed. The check follows the wall clock, so a system time change shifts the window.
		if (delayEnd != null && new Date().before(delayEnd)) {
			int current1 = stateB;
			int i2 = (current1 | 0x55) << 1;
			int i3 = -(~current1 & 0x55 | current1 & ~0x55);
			int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
			stateA = i4 % 128;
			int i5 = i4 % 2;
			System.identityHashCode(this);
			System.identityHashCode(this);
			return true;
		}
		int current2 = stateA;
		int i2 = (current2 ^ 0x69) + ((current2 & 0x69) << 1);
		stateB = i2 % 128;
		if (i2 % 2 != 0) {
			throw null;
		}
		return false;
	}

	/**
	 * This method marks the beginning of the factory reset delay state.
	 */
	public void markFactoryResetDelayBeginTime() {
		// Clearing canceled here drops any tryCancel made before the delay began.
		canceled = false;
		// The window lasts 5000 ms from now. For example, a call at 10,000 ms keeps the delay open
		// until 15,000 ms.
		delayEnd = new Date(new Date().getTime() + 5000);
		inReset = true;
		int current = stateB;
		int i = ((current ^ 0x53 | current & 0x53) << 1) - ~-(~current & 0x53 | current & ~0x53)
				- 1;
		stateA = i % 128;
		if (i % 2 == 0) {
			int i1 = 85 / 0;
		}
	}

	/**
	 * Method that marks the end of a factory reset delay.
	 */
	public void markFactoryResetDelayEndTime() {
		// This restarts the 5000 ms window while clearing inReset, so isInFactoryReset stays true
		// for another 5 s after the call.
		delayEnd = new Date(new Date().getTime() + 5000);
		inReset = false;
		int current = stateB;
		int i = current & 0x61;
		int i1 = i - ~(current ^ 0x61 | i) - 1;
		stateA = i1 % 128;
		int i2 = i1 % 2;
	}

	/**
	 * Method used to mark the end of the factory reset procedure.
	 */
	public void markFactoryResetEnd() {
		int current = stateA;
		int i = current & 0x57;
		int i1 = -(-(current ^ 0x57 | i));
		int i2 = (i & i1) + (i | i1);
		stateB = i2 % 128;
		int i3 = i2 % 2;
		// Only inReset changes here, so an open delay window still keeps isInFactoryReset true.
		inReset = false;
		int i4 = ((current ^ 3 | current & 3) << 1) - (~current & 3 | current & ~3);
		stateB = i4 % 128;
		if (i4 % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Method that tries to cancel the factory reset request.
	 */
	public void tryCancel(MLCommandCallback<String> callback) {
		int current = stateB;
		int i = ((current | 0x40) << 1) - (current ^ 0x40) - 1;
		stateA = i % 128;
		int i1 = i % 2;
		// This only records the request, and the callback is not called until confirmCanceled. A
		// second call replaces the stored callback.
		canceled = true;
		pendingCallback = callback;
		int i2 = current & 3;
		int i3 = -(-(current | 3));
		int i4 = (i2 & i3) + (i2 | i3);
		stateA = i4 % 128;
		if (i4 % 2 == 0) {
			throw null;
		}
	}
}
