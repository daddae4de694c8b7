/*
 * Takes no arguments, and on every invoke pushes the same fixed value into the fragment's events
 * and returns the shared singleton. Repeated clicks post repeated events.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.internal.Lambda

import o.`SeparatorsKt$insertEventSeparators$$inlined$map$1$2$1`
import o.writeLongArray
import o.zzak

/**
 * Click handler that posts the app bar event to the fragment.
 */
internal class AppBarCloseAction(
    private val fragment: AccessCodesFragment,
) : Lambda<writeLongArray>(0), zzak<writeLongArray> {
    override fun invoke(): writeLongArray {
        fragment.events.onNext(`SeparatorsKt$insertEventSeparators$$inlined$map$1$2$1`.CustomActionResultReceiver.IconCompatParcelizer)
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
