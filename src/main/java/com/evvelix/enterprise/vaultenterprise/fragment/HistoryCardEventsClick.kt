/*
 * Zero-argument callback that emits one fixed value on the events stream of the given
 * DetailsCardStyleFragment each time it runs.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.internal.Lambda
import o.LinearLayoutManager
import o.writeLongArray
import o.zzak

internal class HistoryCardEventsClick(private val detailsCardStyleFragment: DetailsCardStyleFragment) :
    Lambda<writeLongArray>(0), zzak<writeLongArray> {

    override operator fun invoke(): writeLongArray {
        // Nothing is filtered here, so each invocation emits the same value again.
        detailsCardStyleFragment.events.onNext(LinearLayoutManager.CustomActionResultReceiver.MediaDescriptionCompat.IconCompatParcelizer)
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
