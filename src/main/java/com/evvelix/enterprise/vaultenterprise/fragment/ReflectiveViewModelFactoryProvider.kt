/*
 * Returns the host activity's default ViewModelProvider.Factory after running a check through
 * classes reached by reflection. A checker object is cached in a static field with the
 * elapsed-realtime of its creation; a fresh cached one is reused, otherwise a new one is built
 * from the application context and stored with a new timestamp. Two Int values read from the
 * checker are compared, and on a mismatch an IntegrityReport is passed to a reporter. The returned
 * factory is the same either way unless a reflective step throws.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import common.IntegrityReport
import common.PrimaryClassTable
import common.SecondaryClassTable
import kotlin.jvm.internal.Lambda

class ReflectiveViewModelFactoryProvider(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Each class lookup takes an index, a char key and an int, all computed here from platform
        // calls on fixed inputs instead of literals.
        val firstIndex = ExpandableListView.getPackedPositionGroup(0L) + 3
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // Reads the cached creation time of the checker from a static long field; -1 marks it as
        // unset.
        val cachedAt = (PrimaryClassTable.lookup(
            firstIndex,
            ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 35265).toChar(),
            112 - ((Process.getThreadPriority(0) + 20) shr 6)
        ) as Class<*>).getField("IconCompatParcelizer").getLong(null)
        val checker: Any?
        if (cachedAt != -1L && cachedAt + 1889L >= SystemClock.elapsedRealtime()) {
            checker = (PrimaryClassTable.lookup(
                TextUtils.indexOf("", "") + 3,
                ((ViewConfiguration.getWindowTouchSlop() shr 8) + 35265).toChar(),
                View.MeasureSpec.getSize(0) + 112
            ) as Class<*>).getField("write").get(null)
        } else {
            val tableB = encodedB
            val b = tableB[8]
            // Both the class name and the static no-argument method that yields a Context come
            // from decodeB over encodedB.
            val contextClass = Class.forName(decodeB(b.toShort(), (b - 1).toByte().toShort(), tableB[8].toShort()))
            val tableB1 = encodedB
            val b1 = (tableB1[8] - 1).toByte()
            val b2 = tableB1[8]
            var context = contextClass.getMethod(decodeB(b1.toShort(), b2.toShort(), (b2 - 1).toByte().toShort()))
                .invoke(null) as Context?
            if (context != null) {
                // The application context is used rather than whatever Context the static call
                // returned.
                context = context.applicationContext
            }
            if (context == null) {
                // Without a context, the check is skipped and the plain default factory is
                // returned.
                return defaultFactory()
            }
            // Calls a static method found through decodeA, passing this provider as its single
            // argument, and uses its Int result to build the checker.
            val computedValue: Int = try {
                val args = arrayOf<Any?>(this)
                val b3 = (encodedA[5] - 1).toByte()
                val b4 = encodedA[5]
                val valueClass = Class.forName(decodeA(b3.toInt(), b4.toInt(), b4))
                val b5 = (encodedA[5] - 1).toByte()
                val b6 = b5
                valueClass.getMethod(decodeA(b5.toInt(), b6.toInt(), b6), Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException. Rethrowing the cause surfaces the original exception,
                // and errors without a cause are rethrown unchanged.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The checker is built by a static factory taking the context, the computed value and
            // the constant 1, in that argument order.
            checker = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 1
                args[1] = computedValue
                args[0] = context
                (PrimaryClassTable.lookup(
                    3 - (ViewConfiguration.getTapTimeout() shr 16),
                    (35265 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                    TextUtils.getCapsMode("", 0, 0) + 112
                ) as Class<*>).getMethod("IconCompatParcelizer", Context::class.java, Int::class.java, Int::class.java)
                    .invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The new checker is stored in the static field that the reuse branch reads back.
            val cpuTime = Process.getElapsedCpuTime()
            (PrimaryClassTable.lookup(
                (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 2,
                (TextUtils.indexOf("", '0', 0) + 35266).toChar(),
                111 - TextUtils.lastIndexOf("", '0', 0, 0)
            ) as Class<*>).getField("write").set(null, checker)
            // Records when this checker was made, so calls within the reuse window skip rebuilding
            // it.
            val now: Long = SystemClock.elapsedRealtime()
            val tableIndex = View.getDefaultSize(0, 0) + 3
            val tableKey = (TextUtils.indexOf("", "", 0, 0) + 35265).toChar()
            val maxVolume = AudioTrack.getMaxVolume()
            (PrimaryClassTable.lookup(
                tableIndex,
                tableKey,
                113 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
            ) as Class<*>).getField("IconCompatParcelizer").set(null, now)
        }
        // expected and actual are two no-argument Int getters on the same checker, whether it was
        // just built or taken from the cache.
        val expected: Int = try {
            val tableIndex = (ViewConfiguration.getEdgeSlop() shr 16) + 8
            val tableKey = (43648 - TextUtils.indexOf("", "")).toChar()
            val minVolume = AudioTrack.getMinVolume()
            (PrimaryClassTable.lookup(
                tableIndex,
                tableKey,
                200 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
            ) as Class<*>).getMethod("IconCompatParcelizer").invoke(checker) as Int
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        val actual: Int = try {
            (PrimaryClassTable.lookup(
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 8,
                (43648 - Color.blue(0)).toChar(),
                200 - Color.alpha(0)
            ) as Class<*>).getMethod("RemoteActionCompatParcelizer").invoke(checker) as Int
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        if (actual != expected) {
            val report = IntegrityReport(actual, expected, 64)
            // Moves the high 32 bits of the report code into the low half and sets bit 35. For
            // example, a code of 0x500000000 yields 0x800000005.
            val reportCode = ((report.code() shr 32) and 0xffffffffL) or 0x800000000L
            // The reporter instance comes from a static no-argument method on a second class
            // table.
            val reporter: Any? = try {
                val nanos = SystemClock.elapsedRealtimeNanos()
                val complex = TypedValue.complexToFloat(0)
                (SecondaryClassTable.lookup(
                    (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 32,
                    (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1).toChar(),
                    10 - TextUtils.getTrimmedLength("")
                ) as Class<*>).getMethod("read").invoke(null)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val details: List<String> = report.details
            try {
                // Invokes the reporter with a fixed int, the derived code, the report's detail
                // strings and a null string, matching the (Int, Long, List, String) signature.
                val args = arrayOfNulls<Any>(4)
                args[3] = null
                args[2] = details
                args[1] = reportCode
                args[0] = -849732935
                (SecondaryClassTable.lookup(
                    9 - ImageFormat.getBitsPerPixel(0),
                    (MotionEvent.axisFromString("") + 65245).toChar(),
                    23 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                ) as Class<*>).getMethod("read", Int::class.java, Long::class.java, List::class.java, String::class.java)
                    .invoke(reporter, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
        // Reached after the check on both outcomes, so the caller gets the same factory as the
        // no-context path.
        return defaultFactory()
    }

    fun defaultFactory(): ViewModelProvider.Factory {
        return fragment.requireActivity().getDefaultViewModelProviderFactory()
    }

    companion object {

        /**
         * These byte tables are read by decodeA and decodeB as running differences, and each
         * decoded character depends on all the earlier ones.
         */
        private val encodedA = byteArrayOf(81, -101, 124, -6, 7, 1, -7, -4, 13, -9, -3, 51, -23, -16, 13, 39, -42, 13, 1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -36, 8, 1, 17, -6)
        const val CONST_A = 17
        private val encodedB = byteArrayOf(6, -81, -71, -32, 20, -3, 21, 4, 1, 2, -47, 58, 22, 7, -59, 26, 41, 24, -4, 20, -6, 18, 12, -30, 27, 17, -6, 3, 10, 25, 4, 7, -6, 16, 13, -44, 54, 7, 3, 4, 1, 5, 26, -4, 13, 6)
        const val CONST_B = 104

        /**
         * Produces first*3+16 characters, so first 1 gives 19. It starts from offset+105 and reads
         * table bytes from position second*15+4. Each following character subtracts the byte at
         * the current position and adds 2, then the position advances, and every value is
         * truncated to a byte.
         */
        private fun decodeA(first: Int, second: Int, offset: Byte): String {
            var current = offset + 105
            val table = encodedA
            val length = first * 3 + 16
            var position = second * 15 + 4
            val out = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                current = position - last + 2
                index = 0
                position++
            } else {
                index = 0
            }
            while (true) {
                out[index] = current.toByte()
                if (index == last) {
                    return asciiString(out)
                }
                index++
                current = current - table[position] + 2
                position++
            }
        }

        /**
         * Produces lengthKey*8+18 characters starting from second*2+97. The position begins at
         * 28-first*25 and advances before each read, so the byte at the starting position is
         * skipped. Each following character adds the table byte and subtracts 7, truncated to a
         * byte.
         */
        private fun decodeB(first: Short, second: Short, lengthKey: Short): String {
            var current = second * 2 + 97
            var position = 28 - first * 25
            val table = encodedB
            val length = (lengthKey.toInt() shl 3) + 18
            val out = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                current = position + last - 7
                index = 0
            } else {
                index = 0
            }
            while (true) {
                out[index] = current.toByte()
                position++
                if (index == last) {
                    return asciiString(out)
                }
                index++
                current = current + table[position] - 7
            }
        }

        // Each byte becomes one char with a zero high byte
        private fun asciiString(bytes: ByteArray): String =
            String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
    }
}
