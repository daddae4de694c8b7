package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.NavDestinationDsl;
import o.getHierarchy$annotations;
import o.setParent;
import o.zaA;
import o.zav;

/**
 * Internal Fragment to receive permission results.
 */
public class RxPermissionsFragment extends Fragment {

    /**
     * Keyed by permission name, so at most one pending subject exists per permission.
     */
    public Map<String, PublishSubject<zav>> pendingRequests = new HashMap<>();
    public static final int BASE_VALUE = 200;
    public static final int SALT = 68;
    private static byte[] cipherBytes = new byte[]{51, 16, 37, -14, -20, 3, -21, -4, -1, -2, 47, -58, -22, -7, 59, -26, -41, -24, 4, -20, 6, -18, -12, 30, -27, -17, 6, -3, -10, -25, -4, -7, 6, -16, -13, 44, -54, -7, -3, -4, -1, -5, -26, 4, -13, -6};
    private static byte[] tokenBytes = new byte[]{120, -80, -48, 120, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42, -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // First check: reuse the cached instance while its timestamp is recent, otherwise create and cache a new one
            int firstIndex = TextUtils.indexOf("", '0', 0, 0) + 4;
            char firstKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
            float maxVolume = AudioTrack.getMaxVolume();
            // TextUtils.indexOf on an empty string returns -1, so firstIndex is 3. getMaxVolume()
            // is 1.0, so the last argument is 109. The key is 0 while the scroll bar size is under
            // 256. Every class lookup in the first check resolves this same (3, 0, 109) triple, so
            // the timestamp and checker are read and written in the same slots.
            long firstTimestamp = ((Class<?>) getHierarchy$annotations.write(firstIndex, firstKey,
                    110 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))).getField("write").getLong(null);
            firstCheck: {
                Object firstChecker;
                // -1 marks an empty cache. A value stored within the last 1997 ms of
                // elapsedRealtime is reused instead of rebuilding the checker.
                if (firstTimestamp != -1L && firstTimestamp + 1997L >= SystemClock.elapsedRealtime()) {
                    int index = 3 - Color.green(0);
                    char key = (char) View.combineMeasuredStates(0, 0);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    firstChecker = ((Class<?>) getHierarchy$annotations.write(index, key,
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 109)).getField("read")
                            .get(null);
                } else {
                    byte holderKey = (byte) -cipherBytes[8];
                    Class<?> contextHolder = Class.forName(decode((int) holderKey, (short) holderKey,
                            (int) (byte) (holderKey - 1)));
                    byte contextKey = (byte) (cipherBytes[8] + 1);
                    Context context = (Context) contextHolder.getMethod(decode((int) contextKey, (short) contextKey,
                            (int) (byte) -cipherBytes[8])).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // Without a context the whole first check is skipped, including the
                        // comparison. The second check still runs.
                        break firstCheck;
                    }
                    int appToken;
                    try {
                        byte classKey = (byte) (tokenBytes[5] + 1);
                        Class<?> tokenClass = Class.forName(decode((int) classKey, classKey, (int) classKey));
                        byte methodKey = (byte) -tokenBytes[5];
                        appToken = (Integer) tokenClass.getMethod(decode((int) methodKey, (byte) (methodKey - 1),
                                (int) (byte) -tokenBytes[5]), Object.class).invoke(null, new Object[]{this});
                    } catch (Throwable exc) {
                        // Method.invoke wraps the callee's exception in InvocationTargetException,
                        // so rethrowing the cause surfaces the original. Any other throwable that
                        // carries a cause is also replaced by that cause.
                        Throwable cause = exc.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw exc;
                    }
                    try {
                        firstChecker = ((Class<?>) getHierarchy$annotations.write(3 - Color.red(0),
                                (char) View.MeasureSpec.makeMeasureSpec(0, 0),
                                109 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                                .getMethod("MediaBrowserCompat$CustomActionResultReceiver", Context.class, int.class)
                                .invoke(null, new Object[]{context, appToken});
                    } catch (Throwable exc) {
                        Throwable cause = exc.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw exc;
                    }
                    int index = 3 - View.combineMeasuredStates(0, 0);
                    float currentMaxVolume = AudioTrack.getMaxVolume();
                    ((Class<?>) getHierarchy$annotations.write(index,
                            (char) (1 - (currentMaxVolume > 0.0F ? 1 : currentMaxVolume == 0.0F ? 0 : -1)),
                            Color.argb(0, 0, 0, 0) + 109)).getField("read").set(null, firstChecker);
                    // The checker is stored before its timestamp. The timestamp records a moment
                    // after the checker was built and stored.
                    Long now = SystemClock.elapsedRealtime();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // elapsedRealtime is positive, so timestampIndex is 3.
                    int timestampIndex = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 2;
                    char timestampKey = (char) KeyEvent.normalizeMetaState(0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    ((Class<?>) getHierarchy$annotations.write(timestampIndex, timestampKey,
                            110 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))).getField("write")
                            .set(null, now);
                }
                int expected;
                try {
                    // getDeadChar(0, 0) is 0, so this resolves (15, 4634, 218). The lookup for
                    // actual resolves the same triple: the drawing-cache size shifted by 24 is 0,
                    // getMinVolume() is 0.0, and the low byte of the modifier meta mask is 0xFF,
                    // giving 217 + 1.
                    expected = (Integer) ((Class<?>) getHierarchy$annotations.write(KeyEvent.getDeadChar(0, 0) + 15,
                            (char) (TextUtils.getOffsetBefore("", 0) + 4634),
                            218 - View.MeasureSpec.makeMeasureSpec(0, 0))).getMethod("read").invoke(firstChecker);
                } catch (Throwable exc) {
                    Throwable cause = exc.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw exc;
                }
                int actual;
                try {
                    int index = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 15;
                    float minVolume = AudioTrack.getMinVolume();
                    actual = (Integer) ((Class<?>) getHierarchy$annotations.write(index,
                            (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 4634),
                            217 - (byte) KeyEvent.getModifierMetaStateMask()))
                            .getMethod("RemoteActionCompatParcelizer").invoke(firstChecker);
                } catch (Throwable exc) {
                    Throwable cause = exc.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw exc;
                }
                // On mismatch, both values are passed on through a reflected call
                if (actual != expected) {
                    // This passes 128; the second check passes 64.
                    setParent report = new setParent(actual, expected, 128);
                    // >> binds before &, and & before |. The high 32 bits of
                    // IconCompatParcelizer() move into the low word, and the constant sets bits 33
                    // and 35 above it.
                    long reportCode = report.IconCompatParcelizer() >> 32 & 0xffffffffL | 0xa00000000L;
                    Object reporter;
                    try {
                        int index = Gravity.getAbsoluteGravity(0, 0) + 33;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        // Gravity.getAbsoluteGravity(0, 0) is 0 and getZoomControlsTimeout() is
                        // positive, so this resolves (33, 0, 10). The second check's reporter
                        // lookup resolves the same triple.
                        reporter = ((Class<?>) NavDestinationDsl.RemoteActionCompatParcelizer(index,
                                (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                11 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)))
                                .getMethod("read").invoke(null);
                    } catch (Throwable exc) {
                        Throwable cause = exc.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw exc;
                    }
                    List<String> details = report.IconCompatParcelizer;
                    try {
                        int index = 9 - TextUtils.lastIndexOf("", '0', 0);
                        // lastIndexOf on an empty string is -1, giving index 10. With
                        // keyCodeFromString("") at 0, this resolves (10, 65244, 23).
                        float length = PointF.length(0.0F, 0.0F);
                        ((Class<?>) NavDestinationDsl.RemoteActionCompatParcelizer(index,
                                (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 65244),
                                KeyEvent.keyCodeFromString("") + 23))
                                .getMethod("read", int.class, long.class, List.class, String.class)
                                .invoke(reporter, new Object[]{175940787, reportCode, details, null});
                    } catch (Throwable exc) {
                        Throwable cause = exc.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw exc;
                    }
                }
            }

            // Second check, same scheme with a shorter cache time
            long secondTimestamp = ((Class<?>) getHierarchy$annotations.write(51 - AndroidCharacter.getMirror('0'),
                    (char) (35265 - KeyEvent.getDeadChar(0, 0)), 112 - Gravity.getAbsoluteGravity(0, 0)))
                    .getField("IconCompatParcelizer").getLong(null);
            // getMirror('0') returns '0', so the timestamp lookup above is (3, 35265, 112). The
            // cache reads and both stores below resolve the same triple.
            Object secondChecker;
            // -1 again marks an empty cache. Here the reuse window is 1869 ms.
            if (secondTimestamp != -1L && secondTimestamp + 1869L >= SystemClock.elapsedRealtime()) {
                secondChecker = ((Class<?>) getHierarchy$annotations.write(Color.green(0) + 3,
                        (char) (Color.blue(0) + 35265), 112 - (KeyEvent.getMaxKeyCode() >> 16)))
                        .getField("write").get(null);
            } else {
                byte holderKey = (byte) -cipherBytes[8];
                Class<?> contextHolder = Class.forName(decode((int) holderKey, (short) holderKey,
                        (int) (byte) (holderKey - 1)));
                byte contextKey = (byte) (cipherBytes[8] + 1);
                Context context = (Context) contextHolder.getMethod(decode((int) contextKey, (short) contextKey,
                        (int) (byte) -cipherBytes[8])).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Unlike the first check, a missing context ends onCreate here. super.onCreate and
                // setRetainInstance still run on this path.
                if (context == null) {
                    super.onCreate(savedInstanceState);
                    setRetainInstance(true);
                    return;
                }
                int appToken;
                try {
                    byte classKey = (byte) (tokenBytes[5] + 1);
                    Class<?> tokenClass = Class.forName(decode((int) classKey, classKey, (int) classKey));
                    byte methodKey = (byte) -tokenBytes[5];
                    appToken = (Integer) tokenClass.getMethod(decode((int) methodKey, (byte) (methodKey - 1),
                            (int) (byte) -tokenBytes[5]), Object.class).invoke(null, new Object[]{this});
                } catch (Throwable exc) {
                    Throwable cause = exc.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw exc;
                }
                try {
                    int index = 2 - TextUtils.indexOf("", '0');
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    secondChecker = ((Class<?>) getHierarchy$annotations.write(index,
                            (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 35265),
                            Color.argb(0, 0, 0, 0) + 112))
                            .getMethod("IconCompatParcelizer", Context.class, int.class, int.class)
                            .invoke(null, new Object[]{context, appToken, 1});
                } catch (Throwable exc) {
                    Throwable cause = exc.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw exc;
                }
                int index = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 3;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                ((Class<?>) getHierarchy$annotations.write(index,
                        (char) (35266 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                        (ViewConfiguration.getScrollBarSize() >> 8) + 112)).getField("write").set(null, secondChecker);
                Long now = SystemClock.elapsedRealtime();
                int timestampIndex = Drawable.resolveOpacity(0, 0) + 3;
                long uptimeMillis = SystemClock.uptimeMillis();
                ((Class<?>) getHierarchy$annotations.write(timestampIndex,
                        (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 35264),
                        112 - ExpandableListView.getPackedPositionGroup(0L))).getField("IconCompatParcelizer")
                        .set(null, now);
            }
            int expected;
            try {
                // The window touch slop shifted by 8 is 0, and both empty-string calls give 0, so
                // this is (8, 43648, 200). The lookup for actual reaches the same triple by adding
                // to three -1 results.
                expected = (Integer) ((Class<?>) getHierarchy$annotations.write((ViewConfiguration.getWindowTouchSlop()
                        >> 8) + 8, (char) (43648 - TextUtils.getTrimmedLength("")),
                        200 - KeyEvent.keyCodeFromString(""))).getMethod("IconCompatParcelizer").invoke(secondChecker);
            } catch (Throwable exc) {
                Throwable cause = exc.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw exc;
            }
            int actual;
            try {
                actual = (Integer) ((Class<?>) getHierarchy$annotations.write(7 - TextUtils.indexOf("", '0', 0),
                        (char) (TextUtils.lastIndexOf("", '0') + 43649), TextUtils.lastIndexOf("", '0', 0, 0) + 201))
                        .getMethod("RemoteActionCompatParcelizer").invoke(secondChecker);
            } catch (Throwable exc) {
                Throwable cause = exc.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw exc;
            }
            if (actual != expected) {
                setParent report = new setParent(actual, expected, 64);
                // Here the constant sets only bit 35 above the copied high word.
                long reportCode = report.IconCompatParcelizer() >> 32 & 0xffffffffL | 0x800000000L;
                Object reporter;
                try {
                    int index = (ViewConfiguration.getFadingEdgeLength() >> 16) + 33;
                    char key = (char) ExpandableListView.getPackedPositionGroup(0L);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    reporter = ((Class<?>) NavDestinationDsl.RemoteActionCompatParcelizer(index, key,
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 10)).getMethod("read")
                            .invoke(null);
                } catch (Throwable exc) {
                    Throwable cause = exc.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw exc;
                }
                List<String> details = report.IconCompatParcelizer;
                try {
                    ((Class<?>) NavDestinationDsl.RemoteActionCompatParcelizer(10 - View.resolveSizeAndState(0, 0, 0),
                            (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 65244),
                            23 - (ViewConfiguration.getFadingEdgeLength() >> 16)))
                            .getMethod("read", int.class, long.class, List.class, String.class)
                            .invoke(reporter, new Object[]{175940787, reportCode, details, null});
                } catch (Throwable exc) {
                    Throwable cause = exc.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw exc;
                }
            }
            // Runs only after both checks return normally. A throw from either check leaves the
            // base onCreate uncalled.
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps pendingRequests across configuration changes, so
            // results that arrive afterwards still find their subjects.
            setRetainInstance(true);
        } catch (Throwable undeclared) {
            // rethrow never returns; the throw keyword only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 42 is handled; other codes get nothing beyond the base call.
        if (requestCode == 42) {
            // Rationale flags are read up front for every permission, before any subject emits.
            boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
            }
            for (int i = 0, size = permissions.length; i < size; i++) {
                PublishSubject<zav> subject = pendingRequests.get(permissions[i]);
                // A permission with no pending subject ends the whole loop. Entries after it get
                // no result, and their subjects stay in the map.
                if (subject == null) {
                    Log.e(zaA.read,
                            "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                    return;
                }
                // The entry is removed before emitting. A subscriber that requests the same
                // permission again from onNext registers a fresh entry, which this loop leaves
                // alone.
                pendingRequests.remove(permissions[i]);
                // This relies on grantResults having the same length as permissions.
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new zav(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
                subject.onComplete();
            }
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased. The original
        // checked throwable therefore propagates unchanged without a throws clause.
        throw (T) thrown;
    }

    /**
     * Builds a string byte by byte. The first byte is 106 - i2, and each later byte adds the next
     * tokenBytes entry plus 2, wrapping to a signed byte. The output holds b * 4 + 16 bytes (b = 0
     * gives 16), and reading starts at 19 - i * 15. Reading takes length - 1 consecutive entries,
     * so a key that pushes that window past the end of tokenBytes throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decode(int i, byte b, int i2) {
        byte[] bArr = tokenBytes;
        int index = 19 - i * 15;
        int value = 106 - i2;
        int length = b * 4 + 16;
        byte[] out = new byte[length];
        int pos;
        if (bArr == null) {
            pos = 0;
            index++;
            value = length + value + 2;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            if (++pos == length) {
                // The hibyte constructor maps each byte to (0 << 8) | (byte & 0xff), so every char
                // lies in 0..255 whatever the platform charset.
                return new String(out, 0);
            }
            byte delta = bArr[index];
            index++;
            value = value + delta + 2;
        }
    }

    /**
     * Works like the tokenBytes variant but over cipherBytes, and each later byte subtracts the
     * entry and 7. The first byte is i2 * 2 + 97, truncated to a byte. With i = 0 the output holds
     * 18 bytes, and reading starts at 29 - s * 25.
     */
    private static String decode(int i, short s, int i2) {
        int value = i2 * 2 + 97;
        int length = (i << 3) + 18;
        int index = 29 - s * 25;
        byte[] bArr = cipherBytes;
        byte[] out = new byte[length];
        int pos = -1;
        int current = length - 1;
        decoding: {
            int delta;
            int end;
            if (bArr == null) {
                delta = index;
                end = current;
            } else {
                pos++;
                out[pos] = (byte) value;
                if (pos == current) {
                    break decoding;
                }
                delta = bArr[index];
                end = current;
                // From here on, current holds the previously written value, while end keeps the
                // last output position.
                current = value;
            }
            while (true) {
                index++;
                current = current + -delta - 7;
                pos++;
                out[pos] = (byte) current;
                if (pos == end) {
                    break;
                }
                delta = bArr[index];
            }
        }
        return new String(out, 0);
    }
}
