/*
 * Independent static helpers plus host, typeface and service implementations, with no state shared
 * between them. Both typeface overrides funnel through createTypeface, and the DNS lookup escapes
 * checked exceptions through rethrowUnchecked. The UTF-8 decoders check continuation bytes with
 * isNotContinuationByte and write UTF-16 chars at a caller offset, which needs room for one char,
 * or two for four-byte input.
 */
package app.pager;

import android.graphics.Typeface;

import com.google.android.gms.internal.wearable.o0_2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gestures.MutationPriority;

import lazylist.ListState;
import lazylist.ScrollToItemBlock;

public class FontDnsHelper implements network.HostResolver, fonts.TypefaceResolver, shared.Service {
    /**
     * Linear scan of only the visible items; returns null when the index is scrolled out of view
     * or nothing is visible.
     */
    public static final lazylist.ItemInfo findItemByIndex(lazylist.LayoutInfo layoutInfo, int index) {
        List<lazylist.ItemInfo> items = layoutInfo.getVisibleItems();
        int size = items.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                return null;
            }
            lazylist.ItemInfo item = items.get(i);
            if (item.getIndex() == index) {
                return item;
            }
            i++;
        }
    }

    /**
     * Compares uppercase forms first, then the lowercase of those uppercase forms, so characters
     * whose uppercase mappings differ but fold to the same lowercase still match.
     */
    public static final boolean charsEqualIgnoreCase(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperCase = Character.toUpperCase(first);
        char upperCase2 = Character.toUpperCase(second);
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    public static final String formatDuration(long nanos) {
        // Rounds half away from zero and right-aligns to six characters; the 999500 thresholds
        // push values that would round to 1000 into the next unit. Example: 1,500,000 ns gives
        // (1500000 + 500000) / 1000000 = 2, printed as "  2 ms".
        return String.format("%6s", Arrays.copyOf(new Object[]{nanos <= -999500000 ? ((nanos - 500000000) / 1000000000) + " s " : nanos <= -999500 ? ((nanos - 500000) / 1000000) + " ms" : nanos <= 0 ? ((nanos - 500) / 1000) + " \u00b5s" : nanos < 999500 ? ((nanos + 500) / 1000) + " \u00b5s" : nanos < 999500000 ? ((nanos + 500000) / 1000000) + " ms" : ((nanos + 500000000) / 1000000000) + " s "}, 1));
    }

    public static final boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final runtime.ArrayIterator arrayIterator(Object[] array) {
        return new runtime.ArrayIterator<>(array);
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it, because the cast to T is
     * erased; the return type lets callers write throw rethrowUnchecked(th).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    public static void checkRadix(int radix) {
        if (!new ranges.IntSpan(2, 36, 1).contains(radix)) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new ranges.IntSpan(2, 36, 1));
        }
    }

    /**
     * Null sorts before any non-null value, and the same reference, including two nulls, compares
     * equal without calling compareTo.
     */
    public static int compareNullable(Comparable comparable, Comparable comparable2) {
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }

    public static Typeface createTypeface(String str, fonts.FontWeight fontWeight, int fontStyle) {
        // Regular style, normal weight and no family name short-circuit to Typeface.DEFAULT;
        // otherwise the named or default family is re-created with the numeric weight and an
        // italic flag from style 1.
        if (fonts.FontStyle.matches(fontStyle, 0) && runtime.KotlinIntrinsics.areEqual(fontWeight, fonts.FontWeight.NORMAL) && (str == null || str.length() == 0)) {
            return Typeface.DEFAULT;
        }
        return Typeface.create(str == null ? Typeface.DEFAULT : Typeface.create(str, 0), fontWeight.weight, fonts.FontStyle.matches(fontStyle, 1));
    }

    public static void decodeFourByteUtf8(byte b1, byte b2, byte b3, byte b4, char[] chars, int offset) throws o0_2 {
        // Each continuation byte must lie in 0x80 to 0xBF, and the arithmetic test combining b1
        // and b2 must yield zero for the lead and second byte to be accepted.
        if (isNotContinuationByte(b2) || (((b2 + 112) + (b1 << 28)) >> 30) != 0 || isNotContinuationByte(b3) || isNotContinuationByte(b4)) {
            throw o0_2.a();
        }
        // Joins 3 bits of the lead with 6 from each continuation byte; example U+1F600 (128512):
        // 128512 >>> 10 = 125, plus 55232 is 0xD83D, and 128512 & 1023 = 512, plus 56320 is
        // 0xDE00.
        int codePoint = ((b1 & 7) << 18) | ((b2 & 63) << 12) | ((b3 & 63) << 6) | (b4 & 63);
        // the code point is written as a surrogate pair
        chars[offset] = (char) ((codePoint >>> 10) + 55232);
        chars[offset + 1] = (char) ((codePoint & 1023) + 56320);
    }

    public static void decodeThreeByteUtf8(byte b1, byte b2, byte b3, char[] chars, int offset) throws o0_2 {
        // A 0xE0 lead needs a second byte of at least 0xA0, rejecting overlong forms, and a 0xED
        // lead needs one below 0xA0, rejecting encoded surrogates, as UTF-8 requires.
        if (isNotContinuationByte(b2) || ((b1 == -32 && b2 < -96) || ((b1 == -19 && b2 >= -96) || isNotContinuationByte(b3)))) {
            throw o0_2.a();
        }
        chars[offset] = (char) (((b1 & 15) << 12) | ((b2 & 63) << 6) | (b3 & 63));
    }

    public static void decodeTwoByteUtf8(byte b1, byte b2, char[] chars, int offset) throws o0_2 {
        // Leads below 0xC2 would be overlong two-byte forms. Example: 0xC3 0xA9 gives (3 << 6) |
        // 41 = 233, the char é.
        if (b1 < -62 || isNotContinuationByte(b2)) {
            throw o0_2.a();
        }
        chars[offset] = (char) (((b1 & 31) << 6) | (b2 & 63));
    }

    public static boolean isAsciiByte(byte b1) {
        return b1 >= 0;
    }

    public static boolean isNotContinuationByte(byte b1) {
        return b1 > -65;
    }

    public static boolean objectsEqualNullable(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static boolean referenceOrEquals(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static boolean isLeadOrAsciiByte(byte b1) {
        return b1 > -65;
    }

    public static final PagerState rememberDefaultState(composition.Composer composer) {
        composer.startReplaceableGroup(-1738863360);
        Object[] inputs = new Object[0];
        saving.Saver saver = PagerState.SAVER;
        composer.startReplaceableGroup(-334882756);
        // The remembered initializer is keyed only on the constants 1 and 0, so it is built once
        // per composition slot; rememberSaveable receives PagerState.SAVER together with that
        // initializer.
        boolean changed = composer.changed(1) | composer.changed(0);
        Object value = composer.rememberedValue();
        if (changed || value == composition.Composer.Companion.EMPTY) {
            value = new StateInitializer(1, 0);
            composer.updateRememberedValue(value);
        }
        functions.Consumer2 initializer = (functions.Consumer2) value;
        composer.endReplaceableGroup();
        PagerState state = (PagerState) saving.Saveables.rememberSaveable(inputs, saver, initializer, composer, 4);
        composer.endReplaceableGroup();
        return state;
    }

    @Override
    public List lookupHost(String hostname) {
        try {
            try {
                InetAddress[] allByName = InetAddress.getAllByName(hostname);
                Object addresses;
                int length = allByName.length;
                // No addresses gives the shared empty list, exactly one is passed to
                // androidx.activity.d0_2.o, and more are copied into a new ArrayList.
                if (length != 0) {
                    addresses = length != 1 ? new ArrayList(new collections.ArrayCollection(allByName, false)) : androidx.activity.d0_2.o(allByName[0]);
                } else {
                    addresses = collections.EmptyList.INSTANCE;
                }
                return (List) addresses;
            } catch (NullPointerException e) {
                // some systems throw a NullPointerException instead of failing the lookup
                UnknownHostException unknownHostException = new UnknownHostException(runtime.KotlinIntrinsics.concat("Broken system behaviour for dns lookup of ", hostname));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable th) {
            // Lets the checked UnknownHostException and any other failure escape even though
            // lookupHost declares no checked exceptions.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public Typeface resolveFamilyTypeface(fonts.NamedFontFamily family, fonts.FontWeight fontWeight, int fontStyle) {
        return createTypeface(family.name, fontWeight, fontStyle);
    }

    @Override
    public Typeface resolveTypeface(fonts.FontWeight fontWeight, int fontStyle) {
        return createTypeface(null, fontWeight, fontStyle);
    }

    public static final void logFine(concurrent.Task task, concurrent.TaskQueue queue, String message) {
        concurrent.TaskRunner.logger.fine(queue.name + ' ' + String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1)) + ": " + task.name);
    }

    public static final Object loadInRange(ListState listState, boolean animated, int index, int offset, Continuation continuation) {
        Object result;
        // Animated scrolls go through the list's scroller with an AnimateScrollBlock; otherwise a
        // ScrollToItemBlock jumps at default mutation priority. Either branch passes
        // COROUTINE_SUSPENDED back so the caller suspends, and returns Unit once the scroll
        // completes.
        if (animated) {
            lazylist.AnimatedScroller scroller = listState.scroller;
            units.Density density = listState.density;
            float threshold = scrolling.ScrollConstants.threshold;
            result = scroller.scroll(new scrolling.AnimateScrollBlock(index, offset, 100, scroller, density, null), continuation);
            if (result == coroutines.SuspendState.COROUTINE_SUSPENDED) {
                return result;
            }
        } else {
            ScrollToItemBlock block = new ScrollToItemBlock(listState, index, offset, null);
            result = listState.scroll(MutationPriority.Default, block, continuation);
            if (result == coroutines.SuspendState.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return core.UnitValue.INSTANCE;
    }
}
