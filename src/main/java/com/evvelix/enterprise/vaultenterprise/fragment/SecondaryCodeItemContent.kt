/*
 * Shows one secondary code of a lock, chosen by index, as text, using the same two-argument invoke
 * and early-exit flag check as the primary row.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.ble.CodeType
import kotlin.jvm.internal.Lambda
import lib.FragmentNavigator
import lib.addConcreteTypeInternal
import lib.safeEquals
import lib.writeLongArray
import lib.writeSFixed64

internal class SecondaryCodeItemContent(private val lock: Lock, private val index: Int) : Lambda<Any>(2), addConcreteTypeInternal {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as writeSFixed64, (p2 as Number).toInt())
        return writeLongArray.RemoteActionCompatParcelizer
    }

    fun invoke(writeSFixed64: writeSFixed64, i: Int) {
        if ((i and 11 xor 2) == 0 && writeSFixed64.PlaybackStateCompat()) {
            writeSFixed64.ComplicationText()
        } else {
            // The code and the name are both looked up by index on the lock; a null name becomes
            // an empty string before it is wrapped in CodeType.Secondary with the index and the
            // code.
            val code = FragmentNavigator.RemoteActionCompatParcelizer(lock, index)
            val name = FragmentNavigator.`MediaSessionCompat$QueueItem`(lock)[index]
            safeEquals.RemoteActionCompatParcelizer(FragmentNavigator.RemoteActionCompatParcelizer(CodeType.Secondary(index, code, name ?: ""), writeSFixed64), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, writeSFixed64, 0, 0, 65534)
        }
    }
}
