/*
 * Gets one device location for an MLCommandCallback through the Android LocationManager.
 * getLocation sends each provider's last known fix to a listener and posts a task per provider to
 * the main Looper. It then calls dispatch with this instance and the callback in the array layout
 * awaitLocation reads, and awaitLocation passes the volatile lastLocation field (possibly null) to
 * the callback. Finally it posts removal of the listener. The listener stores an incoming fix when
 * nothing is stored, when its accuracy is no worse, or when it is over 30 seconds newer. Private
 * helpers are reached through dispatch, a switch on a selector computed from three integer keys,
 * with arguments packed in an Object array.
 */
package com.evvelix.mlbluetoothsdk.utility.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evvelix.mlbluetoothsdk.Interfaces.MLLocationProvider;
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK;
import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import kotlin.Unit;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each instance owns one listener and one cached LocationManager, while the two static counters
 * are shared by every instance.
 */
public final class MLLocation implements MLLocationProvider {
    /**
     * Static counters rewritten with remainders by 128 on most calls and read back to choose
     * branches; they hold no location data.
     */
    private static int stateCounter = 1;
    private static int stateFlag;
    /**
     * Volatile because the listener writes this field from main-Looper callbacks while
     * awaitLocation reads it from the thread that called getLocation; without it the waiting loop
     * might not see a new fix.
     */
    private volatile Location lastLocation;
    /**
     * Null until the first getLocation call reaches a non-null Context, then reused by later
     * calls.
     */
    private LocationManager locationManager;
    /**
     * Created once, so the same object is passed to requestLocationUpdates and later to
     * removeUpdates, which can only unregister the instance it was given.
     */
    private final LocationListener locationListener;

    /**
     * Builds the listener; it keeps a reference to this instance as owner so its callbacks can
     * read and replace lastLocation through the static access methods.
     */
    public MLLocation() {
        MLLocation owner = this;
        locationListener = new LocationListener() {
            private static int listenerFlag;
            private static int listenerCounter = 1;

            @Override
            public final void onLocationChanged(Location location) {
                // Decides whether the incoming fix replaces the stored one: the labelled blocks
                // let an empty store or a not-less-accurate fix jump straight to the assignment,
                // and skip the assignment when the old fix is kept.
                int counter = listenerCounter;
                int i = (counter ^ 4) + ((counter & 4) << 1) - 1;
                listenerFlag = i % 128;
                update: {
                    replace: {
                        if (i % 2 != 0) {
                            Location previous = MLLocation.access$getLastLocation$p(owner);
                            int i1 = 65 / 0;
                            if (previous == null) {
                                break replace;
                            }
                        } else {
                            // With no stored fix, break replace jumps to the assignment, so the
                            // first fix is always accepted.
                            if (MLLocation.access$getLastLocation$p(owner) == null) {
                                break replace;
                            }
                        }
                        int counter2 = listenerCounter;
                        int i1 = (counter2 & 0x4c) + (counter2 | 0x4c) - 1;
                        listenerFlag = i1 % 128;
                        int i2 = i1 % 2;
                        // A true result falls through to the assignment; a false one leaves the
                        // choice to the staleness test below.
                        if (!MLLocation.access$newLocationIsNotLessAccurate(owner, location)) {
                            int i3 = listenerFlag;
                            int i4 = i3 & ~0x45 | ~i3 & 0x45;
                            int i5 = (i3 & 0x45) << 1;
                            int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
                            listenerCounter = i6 % 128;
                            if (i6 % 2 == 0) {
                                MLLocation.access$oldLocationIsStale(owner, location);
                                throw null;
                            }
                            // keep the previous fix unless it has gone stale
                            if (!MLLocation.access$oldLocationIsStale(owner, location)) {
                                break update;
                            }
                        }
                    }
                    // Reached by break replace or by falling through, so every accepted fix is
                    // stored here.
                    MLLocation.access$setLastLocation$p(owner, location);
                    int i1 = listenerFlag;
                    int i2 = (i1 | 0x25) << 1;
                    int i3 = -(~i1 & 0x25 | i1 & ~0x25);
                    int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
                    listenerCounter = i4 % 128;
                    int i5 = i4 % 2;
                }
                int counter2 = listenerCounter;
                int i1 = counter2 & 0x11;
                int i2 = ((counter2 | 0x11) & ~i1) + (i1 << 1);
                listenerFlag = i2 % 128;
                int i3 = i2 % 2;
            }

            @Override
            public final void onProviderDisabled(String s) {
                int counter = listenerCounter;
                int i = counter & 0x49;
                int i1 = ((counter ^ 0x49 | i) << 1) - ((counter | 0x49) & ~i);
                listenerFlag = i1 % 128;
                int i2 = i1 % 2;
                // Provider state changes are only logged; registrations are left as they are.
                Logger.log("MLLocation onProviderDisabled: ".concat(s));
                int i3 = listenerFlag;
                int i4 = ((i3 | 0x30) << 1) - (i3 ^ 0x30) - 1;
                listenerCounter = i4 % 128;
                int i5 = i4 % 2;
            }

            @Override
            public final void onProviderEnabled(String s) {
                int counter = listenerCounter;
                int i = ((counter ^ 0x19 | counter & 0x19) << 1)
                        - ~-(~counter & 0x19 | counter & ~0x19) - 1;
                listenerFlag = i % 128;
                if (i % 2 != 0) {
                    Logger.log("MLLocation onProviderEnabled: ".concat(s));
                    throw null;
                }
                Logger.log("MLLocation onProviderEnabled: ".concat(s));
            }

            @Override
            public final void onStatusChanged(String s, int i, Bundle bundle) {
                // Logs the provider name and the integer status separated by a space, for example
                // a provider named gps with status 2 gives the line ending in gps 2.
                Logger.log(new StringBuilder("MLLocation onStatusChanged: ").append(s).append(' ').append(i).toString());
                int i1 = listenerFlag;
                int i2 = (-1 << 1) - (0xffffffff ^ ((i1 | 0x56) << 1) - (i1 ^ 0x56));
                listenerCounter = i2 % 128;
                if (i2 % 2 == 0) {
                    throw null;
                }
            }
        };
    }

    private final boolean isLessAccurate(Location location) {
        // Passes the same key pair as access$newLocationIsNotLessAccurate, so both reach one
        // implementation; the boxed Boolean from dispatch is unboxed here.
        return ((Boolean) dispatch(new Object[]{this, location}, -1472378978, 1472378979, System.identityHashCode(this))).booleanValue();
    }

    private final boolean isStale(Location location) {
        // Shares its key pair with access$oldLocationIsStale.
        return ((Boolean) dispatch(new Object[]{this, location}, -1361761358, 1361761362, System.identityHashCode(this))).booleanValue();
    }

    // true when the new fix is more than 30 seconds newer than the stored one
    private static Object isOlderThanLimit(Object[] objArr) {
        // Precondition: lastLocation must be non-null, because its time is read unguarded; the
        // listener calls this only after that null check.
        MLLocation mLLocation = (MLLocation) objArr[0];
        Location location = (Location) objArr[1];
        int i = stateCounter + 99;
        stateFlag = i % 128;
        int i1 = i % 2;
        // Location times are in milliseconds, so the 30000 limit is 30 seconds; a stored fix at
        // 1,000,000 and a new one at 1,040,000 differ by 40,000, giving TRUE.
        long time = location.getTime();
        Location previous = mLLocation.lastLocation;
        long previousTime = previous.getTime();
        if (i1 != 0 ? time % previousTime > 30000L : time - previousTime > 30000L) {
            int flag = stateFlag;
            int i2 = (flag ^ 1) + ((flag & 1) << 1);
            stateCounter = i2 % 128;
            if (i2 % 2 == 0) {
                throw null;
            }
            return Boolean.TRUE;
        }
        int i2 = stateCounter;
        int i3 = i2 & 0xd;
        int i4 = i3 - ~(i2 ^ 0xd | i3) - 1;
        stateFlag = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 49 / 0;
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    private final void requestLocation(MLCommandCallback<Location> mLCommandCallback) {
        // Packs this instance and the callback, the layout awaitLocation reads, and uses the same
        // keys as the call inside getLocation.
        dispatch(new Object[]{this, mLCommandCallback}, 854914047, -854914045, System.identityHashCode(this));
    }

    private static boolean shouldContinue() {
        // Passes an empty array with the same keys as the loop test in awaitLocation.
        return ((Boolean) dispatch(new Object[0], -656361504, 656361504, (int) System.currentTimeMillis())).booleanValue();
    }

    private static final void deliverLastKnown(LocationManager locationManager, String str, MLLocation mLLocation) {
        // Packs manager, provider name and instance in the order requestUpdates reads; getLocation
        // runs this on the main Looper once per provider.
        dispatch(new Object[]{locationManager, str, mLLocation}, 1521160646, -1521160643, (int) System.currentTimeMillis());
    }

    // true when the new fix has an accuracy at least as good as the stored one (100 m if none)
    private static Object isMoreAccurate(Object[] objArr) {
        // Smaller getAccuracy values are tighter fixes in meters: a new 50 m fix against a stored
        // 80 m one returns TRUE, and a 120 m fix with nothing stored is compared with 100 m and
        // returns FALSE.
        MLLocation mLLocation = (MLLocation) objArr[0];
        Boolean accurate = true;
        Location location = (Location) objArr[1];
        int i = stateCounter;
        int i1 = i & 5;
        int i2 = i ^ 5 | i1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateFlag = i3 % 128;
        int i4 = i3 % 2;
        // A fix without an accuracy value never counts as more accurate and falls through to
        // FALSE.
        if (location.hasAccuracy()) {
            int i5 = stateCounter;
            int i6 = i5 ^ 0x4d;
            int i7 = (i5 & 0x4d | i6) << 1;
            int i8 = -i6;
            int i9 = (i7 & i8) + (i7 | i8);
            stateFlag = i9 % 128;
            int i10 = i9 % 2;
            float accuracy = location.getAccuracy();
            Location location2 = mLLocation.lastLocation;
            float f;
            if (location2 != null) {
                int i11 = stateCounter + 91;
                stateFlag = i11 % 128;
                int i12 = i11 % 2;
                f = location2.getAccuracy();
                if (i12 != 0) {
                    int i13 = 35 / 0;
                }
                int i13 = stateCounter;
                int i14 = i13 & 0x2f;
                int i15 = (i13 ^ 0x2f | i14) << 1;
                int i16 = -((i13 | 0x2f) & ~i14);
                int i17 = ((i15 | i16) << 1) - (i16 ^ i15);
                stateFlag = i17 % 128;
                int i18 = i17 % 2;
            } else {
                int flag = stateFlag;
                int i11 = (flag & 0x49) + (flag | 0x49);
                stateCounter = i11 % 128;
                int i12 = i11 % 2;
                // Default bound used when nothing is stored yet.
                f = 100.0f;
            }
            // Equal accuracy passes, so a fix as good as the stored one replaces it.
            if (accuracy <= f) {
                int i11 = stateCounter;
                int i12 = i11 & 9;
                int i13 = (i11 ^ 9 | i12) << 1;
                int i14 = -(~i12 & (i11 | 9));
                int i15 = ((i13 | i14) << 1) - (i13 ^ i14);
                stateFlag = i15 % 128;
                int i16 = i15 % 2;
                int i17 = (i11 ^ 0x23 | i11 & 0x23) << 1;
                int i18 = -(~i11 & 0x23 | i11 & ~0x23);
                int i19 = (i17 & i18) + (i18 | i17);
                stateFlag = i19 % 128;
                if (i19 % 2 != 0) {
                    int i20 = 13 / 0;
                }
                return accurate;
            }
        }
        int flag = stateFlag;
        int i5 = (flag & 0x51) + (flag | 0x51);
        stateCounter = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    // picks the implementation from the three key arguments
    private static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // The callers pass an identity hash or the clock as i3, and the result of the chosen case
        // is returned as Object; each case reads objArr in its own layout, so the keys and array
        // must match.
        int notI3 = ~i3;
        int notI2 = ~i2;
        int selector = (~(i | i2 | i3) | (~(notI3 | notI2) | ~(~i | notI2))) * 757
                + (~(notI2 | i | i3) * 1514 + ((i | notI3) * -757 + (i2 * -756 + i * 758)));
        switch (selector) {
            case 1:
                return isMoreAccurate(objArr);
            case 2:
                return awaitLocation(objArr);
            case 3:
                return requestUpdates(objArr);
            case 4:
                return isOlderThanLimit(objArr);
            default:
                // Any selector outside 1 to 4 lands here.
                return waitOnce(objArr);
        }
    }

    private static Object requestUpdates(Object[] objArr) {
        LocationManager locationManager = (LocationManager) objArr[0];
        String str = (String) objArr[1];
        MLLocation mLLocation = (MLLocation) objArr[2];
        int i = stateCounter + 49;
        stateFlag = i % 128;
        if (i % 2 != 0) {
            // Registers for updates at least 80 ms and 5 m apart; this overload delivers on the
            // calling thread's Looper, which is why it is run from tasks posted to the main
            // Looper.
            locationManager.requestLocationUpdates(str, 80L, 5.0F, mLLocation.locationListener);
            throw null;
        }
        locationManager.requestLocationUpdates(str, 80L, 5.0F, mLLocation.locationListener);
        return null;
    }

    // sleeps 90 ms; true when the sleep was interrupted
    private static Object waitOnce(Object[] objArr) {
        int flag = stateFlag;
        int i = (flag ^ 0x24) + ((flag & 0x24) << 1) - 1;
        stateCounter = i % 128;
        int i1 = i % 2;
        try {
            // Each call blocks the current thread for 90 ms; only an interrupt ends it early.
            Thread.sleep(90L);
        } catch (InterruptedException unused) {
            // Catching the exception clears the thread's interrupt status, so it is set again
            // before the TRUE result is returned.
            Thread.currentThread().interrupt();
            return Boolean.TRUE;
        }
        if (i1 == 0) {
            int i2 = 74 / 0;
        }
        int flag1 = stateFlag;
        int i2 = (flag1 & 0xf) + (flag1 | 0xf);
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        int i4 = ((flag1 | 0x6a) << 1) - (flag1 ^ 0x6a);
        int i5 = ~i4 + (i4 << 1);
        int i6 = i5 % 128;
        stateCounter = i6;
        int i7 = i5 % 2;
        int i8 = (i6 ^ 0x4c) + ((i6 & 0x4c) << 1) - 1;
        stateFlag = i8 % 128;
        int i9 = i8 % 2;
        return Boolean.FALSE;
    }

    private static Object awaitLocation(Object[] objArr) {
        MLLocation mLLocation = (MLLocation) objArr[0];
        MLCommandCallback mLCommandCallback = (MLCommandCallback) objArr[1];
        // Counts passes of the waiting loop so the wait is bounded when no fix ever arrives.
        AtomicInteger attempts = new AtomicInteger(0);
        int i = stateCounter;
        int i1 = i ^ 0x77;
        int i2 = ((i & 0x77 | i1) << 1) - i1;
        stateFlag = i2 % 128;
        int i3 = i2 % 2;
        // Each pass first runs the dispatched check with an empty array, and the loop also ends
        // when that check returns true.
        while (!((Boolean) dispatch(new Object[0], -656361504, 656361504, (int) System.currentTimeMillis())).booleanValue()) {
            int i4 = stateCounter;
            int i5 = i4 & 0x5f;
            int i6 = ((i4 ^ 0x5f | i5) << 1) - ~-((i4 | 0x5f) & ~i5) - 1;
            int i7 = i6 % 128;
            stateFlag = i7;
            if (i6 % 2 != 0) {
                Location location = mLLocation.lastLocation;
                throw null;
            }
            // Leaves as soon as the listener has stored any fix.
            if (mLLocation.lastLocation != null) {
                break;
            }
            i7 += 33;
            stateCounter = i7 % 128;
            // getAndAdd(1) returns the old value, so from 0 the test first succeeds on the
            // eleventh pass, when it returns 10.
            if (i7 % 2 == 0 ? attempts.getAndAdd(0) >= 48 : attempts.getAndAdd(1) >= 10) {
                break;
            }
        }
        // Runs on the calling thread; the value is null if no fix was stored before the loop
        // ended.
        mLCommandCallback.result(mLLocation.lastLocation, null);
        int i4 = stateFlag + 57;
        stateCounter = i4 % 128;
        int i5 = i4 % 2;
        return null;
    }

    /**
     * Static accessors let the anonymous listener reach the private field and checks of its owner.
     */
    public static final Location access$getLastLocation$p(MLLocation location) {
        int flag = stateFlag;
        int i = flag & 0x3f;
        int i1 = (~i & (flag | 0x3f)) + (i << 1);
        stateCounter = i1 % 128;
        int i2 = i1 % 2;
        Location location1 = location.lastLocation;
        int i3 = ((flag | 0x76) << 1) - (flag ^ 0x76) - 1;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        return location1;
    }

    /**
     * Returns whether the new fix is at least as accurate as the stored one, using the accuracy
     * keys with owner and fix as the array.
     */
    public static final boolean access$newLocationIsNotLessAccurate(MLLocation location, Location location1) {
        int i = stateCounter;
        int i1 = i & 0x17;
        int i2 = -(-(i | 0x17));
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateFlag = i3 % 128;
        int i4 = i3 % 2;
        Object[] args = {location, location1};
        int identityHashCode = System.identityHashCode(location);
        if (i4 != 0) {
            ((Boolean) dispatch(args, -1472378978, 1472378979, identityHashCode)).booleanValue();
            throw null;
        }
        boolean result = ((Boolean) dispatch(args, -1472378978, 1472378979, identityHashCode)).booleanValue();
        int flag = stateFlag;
        int i5 = (flag ^ 0x1e) + ((flag & 0x1e) << 1) - 1;
        stateCounter = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns whether the new fix is more than 30 seconds newer than the stored one; the stored
     * fix must be non-null.
     */
    public static final boolean access$oldLocationIsStale(MLLocation location, Location location1) {
        int i = stateCounter;
        int i1 = i ^ 0x55;
        int i2 = (i & 0x55) << 1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateFlag = i3 % 128;
        int i4 = i3 % 2;
        boolean result = ((Boolean) dispatch(new Object[]{location, location1}, -1361761358, 1361761362,
                System.identityHashCode(location))).booleanValue();
        int flag = stateFlag;
        int i5 = flag & ~0x27 | ~flag & 0x27;
        int i6 = (flag & 0x27) << 1;
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        stateCounter = i7 % 128;
        if (i7 % 2 == 0) {
            int i8 = 92 / 0;
        }
        return result;
    }

    /**
     * Replaces the stored fix; the volatile write makes it visible to the waiting thread.
     */
    public static final void access$setLastLocation$p(MLLocation location, Location location1) {
        int i = stateCounter;
        int i1 = i & 0x3d;
        int i2 = ((i ^ 0x3d | i1) << 1) - ~-((i | 0x3d) & ~i1) - 1;
        stateFlag = i2 % 128;
        int i3 = i2 % 2;
        location.lastLocation = location1;
        if (i3 != 0) {
            throw null;
        }
    }

    @Override
    public final void getLocation(MLCommandCallback<Location> mLCommandCallback) {
        int i = stateCounter;
        int i1 = (-1 << 1) - ~((i ^ 0xa) + ((i & 0xa) << 1));
        stateFlag = i1 % 128;
        int i2 = i1 % 2;
        Context context = MLBluetoothSDK.getMLContext();
        // Without an SDK Context nothing can be queried, so the callback gets null at once and no
        // listener is registered.
        if (context == null) {
            int i3 = stateCounter;
            int i4 = i3 & 9;
            int i5 = (i3 | 9) & ~i4;
            int i6 = -(-(i4 << 1));
            int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
            stateFlag = i7 % 128;
            if (i7 % 2 != 0) {
                mLCommandCallback.result(null, null);
                int i8 = 42 / 0;
            } else {
                mLCommandCallback.result(null, null);
            }
            int i8 = stateCounter;
            int i9 = (i8 ^ 0x15 | i8 & 0x15) << 1;
            int i10 = -(~i8 & 0x15 | i8 & ~0x15);
            int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
            stateFlag = i11 % 128;
            int i12 = i11 % 2;
            return;
        }
        LocationManager manager = locationManager;
        // The manager is looked up only on the first call that has a Context.
        if (manager == null) {
            int i3 = stateCounter;
            int i4 = i3 & 0x75;
            int i5 = i4 - ~-(-(i3 ^ 0x75 | i4)) - 1;
            stateFlag = i5 % 128;
            int i6 = i5 % 2;
            // The string is the value of Context.LOCATION_SERVICE; the cast result stays null if
            // the service is not available.
            Object systemService = context.getSystemService("location");
            manager = (LocationManager) systemService;
            int flag = stateFlag;
            int i7 = (flag & ~0x69 | ~flag & 0x69) + ((flag & 0x69) << 1);
            stateCounter = i7 % 128;
            int i8 = i7 % 2;
        }
        // Cached even when null, so a later call looks the service up again.
        locationManager = manager;
        Unit unit;
        if (manager != null) {
            System.identityHashCode(this);
            System.identityHashCode(this);
            // getAllProviders lists known providers whether or not they are enabled, so each is
            // tried in turn.
            List<String> allProviders = manager.getAllProviders();
            Iterator iterator = allProviders.iterator();
            int flag = stateFlag;
            int i3 = (flag ^ 0x57) + ((flag & 0x57) << 1);
            stateCounter = i3 % 128;
            int i4 = i3 % 2;
            while (iterator.hasNext()) {
                int identityHashCode2 = System.identityHashCode(this);
                int i5 = 0xf25a17ee & identityHashCode2;
                int i6 = ~i5 & (0xf25a17ee | identityHashCode2);
                int i7 = -~((~(i5 & i6 | i6 ^ i5) | 0x5a46000) * 104);
                int i8 = (0x7f507363 ^ i7) + ((i7 & 0x7f507363) << 1) - 1;
                int i9 = ~identityHashCode2 | 0x65ee704a;
                int i10 = -(-(~(0xf25a17ee & i9 | ~i9 & 0xda5e811 | i9 & 0xda5e811) * -104));
                int i11 = (i8 ^ i10) + ((i10 & i8) << 1);
                int i12 = 0x65ee704a & identityHashCode2;
                int i13 = (identityHashCode2 | 0x65ee704a) & ~i12;
                int i14 = (i13 & i12 | i13 ^ i12) * 104;
                int i15 = i11 ^ i14;
                int i16 = ((i14 & i11 | i15) << 1) - ~-i15 - 1;
                int identityHashCode3 = System.identityHashCode(this);
                int i17 = ~identityHashCode3;
                int i18 = 0xb135ae8f & i17;
                int i19 = ~((i17 | 0xb135ae8f) & ~i18 | i18);
                int i20 = i19 & 0xe484130 | i19 ^ 0xe484130;
                int i21 = ~identityHashCode3;
                int i22 = ~(0xc096b64e & i21 | i21 ^ 0xc096b64e);
                int i23 = -(-((i20 & i22 | i20 ^ i22) * -397));
                int i24 = 0x95689b78 & i23;
                int i25 = -(-(i23 ^ 0x95689b78 | i24));
                int i26 = ((i24 | i25) << 1) - (i25 ^ i24);
                int i27 = i26 & 0xd9f2e890;
                int i28 = (0xd9f2e890 | i26) & ~i27;
                int i29 = -(-(i27 << 1));
                int i30 = (i28 ^ i29) + ((i28 & i29) << 1);
                int i31 = 0xf1b7becf & identityHashCode3 | i21 & 0xe484130;
                int i32 = identityHashCode3 & 0xe484130;
                int i33 = i32 & i31 | i31 ^ i32;
                int i34 = -~((i33 & 0x8014a60e | i33 ^ 0x8014a60e) * 397);
                if (i16 <= (i30 ^ i34) + ((i34 & i30) << 1) - 1) {
                    manager.getLastKnownLocation((String) iterator.next());
                    throw null;
                }
                String provider = (String) iterator.next();
                // Returns null when the provider has no cached fix, and the platform throws
                // SecurityException if location permission has not been granted.
                Location lastKnownLocation = manager.getLastKnownLocation(provider);
                int i35;
                int i36;
                if (lastKnownLocation != null) {
                    // Cached fixes go through the same accept rules as live updates, so the most
                    // suitable one is stored before any waiting.
                    locationListener.onLocationChanged(lastKnownLocation);
                    int i37 = stateCounter;
                    i35 = i37 & 0x1d;
                    i36 = i37 ^ 0x1d;
                } else {
                    int i37 = stateCounter;
                    i35 = i37 & 0x4b;
                    i36 = i37 ^ 0x4b;
                }
                int i37 = i35 + (i36 | i35);
                stateFlag = i37 % 128;
                int i38 = i37 % 2;
                // Lambdas need effectively final captures, and manager is reassigned above, so it
                // and this are copied into new locals.
                LocationManager providerManager = manager;
                MLLocation location = this;
                // Runs later on the main thread, so the work done through deliverLastKnown happens
                // on a thread with a Looper.
                new Handler(Looper.getMainLooper()).post(() -> deliverLastKnown(providerManager, provider, location));
                int flag1 = stateFlag;
                int i39 = ((flag1 | 0xf) << 1) - (~flag1 & 0xf | flag1 & ~0xf);
                stateCounter = i39 % 128;
                int i40 = i39 % 2;
            }
            // Runs awaitLocation synchronously on this thread; the callback is called inside it
            // before the code below runs.
            dispatch(new Object[]{this, mLCommandCallback}, 854914047, -854914045, System.identityHashCode(this));
            // Read again because the removal lambda must capture an effectively final value.
            LocationManager currentManager = locationManager;
            if (currentManager != null) {
                int i5 = stateCounter;
                int i6 = i5 ^ 0x47;
                int i7 = (i5 & 0x47 | i6) << 1;
                int i8 = -i6;
                int i9 = (i7 & i8) + (i7 | i8);
                stateFlag = i9 % 128;
                if (i9 % 2 != 0) {
                    currentManager.removeUpdates(locationListener);
                    Unit removed = Unit.INSTANCE;
                    throw null;
                }
                // Updates stop once the main Looper runs this removal, after the posted
                // registrations. The stored fix stays and is the starting point for the next call.
                new Handler(Looper.getMainLooper()).post(() -> currentManager.removeUpdates(locationListener));
                // A non-null unit marks that a manager existed and removal was scheduled, so no
                // fallback result is sent below.
                unit = Unit.INSTANCE;
                int flag1 = stateFlag;
                int i10 = (flag1 & 0x5e) + (flag1 | 0x5e) - 1;
                stateCounter = i10 % 128;
                int i11 = i10 % 2;
            } else {
                int i5 = stateCounter;
                int i6 = i5 & 0x15;
                int i7 = ((i5 ^ 0x15 | i6) << 1) - ~-((i5 | 0x15) & ~i6) - 1;
                stateFlag = i7 % 128;
                int i8 = i7 % 2;
                unit = null;
            }
        } else {
            int flag = stateFlag;
            int i3 = (flag & ~0x7b | ~flag & 0x7b) - ~((flag & 0x7b) << 1) - 1;
            stateCounter = i3 % 128;
            int i4 = i3 % 2;
            unit = null;
        }
        // Reached with null when no LocationManager was available, in which case the callback gets
        // a null location.
        if (unit == null) {
            int i3 = stateCounter;
            int i4 = i3 & 0x69;
            int i5 = -(-(i3 ^ 0x69 | i4));
            int i6 = (i4 & i5) + (i5 | i4);
            stateFlag = i6 % 128;
            if (i6 % 2 != 0) {
                mLCommandCallback.result(null, null);
                throw null;
            }
            mLCommandCallback.result(null, null);
        }
        int flag = stateFlag;
        int i3 = flag & 0x23;
        int i4 = (flag ^ 0x23 | i3) << 1;
        int i5 = -((flag | 0x23) & ~i3);
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        stateCounter = i6 % 128;
        int i7 = i6 % 2;
    }
}
