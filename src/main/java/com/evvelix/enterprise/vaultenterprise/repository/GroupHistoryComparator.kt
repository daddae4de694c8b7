package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.api.entity.GroupHistoryItem
import java.time.OffsetDateTime

/**
 * Orders history items newest first: by the time they occurred, then (for the same time) by the
 * higher id, which the server gave later. An item whose time cannot be read goes last.
 */
class GroupHistoryComparator : Comparator<GroupHistoryItem> {
    override fun compare(a: GroupHistoryItem, b: GroupHistoryItem): Int {
        val first = occurredOn(a)
        val second = occurredOn(b)
        return when {
            first == null && second == null -> b.id.compareTo(a.id)
            first == null -> 1
            second == null -> -1
            first.isEqual(second) -> b.id.compareTo(a.id)
            else -> second.compareTo(first)
        }
    }

    private fun occurredOn(item: GroupHistoryItem): OffsetDateTime? =
        runCatching { OffsetDateTime.parse(item.occurredOn) }.getOrNull()
}
