package com.evvelix.enterprise.vaultenterprise.wearable

import android.net.Uri
import com.evvelix.common.marshalling.GsonLocksAdapter
import com.evvelix.common.model.LockWearableDTO
import com.evvelix.enterprise.core.model.enums.SKU
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataMapRequest

/** What the phone sends the watch, as the Play services host would deliver it. */
object WatchData {
    /** A lock whose key is valid from an hour ago to an hour from now. */
    fun lock(id: String, name: String): LockWearableDTO {
        val now = System.currentTimeMillis()
        return LockWearableDTO(id, name, 1532, 5, 0L, null, now - 3_600_000, now + 3_600_000, now - 7_200_000, SKU.PORTABLE_LOCK_BOX, "NA")
    }

    /** The phone's /locks data item as WearableRepository.sendLocks builds it, with the given version. */
    fun locksItem(version: Int, vararg locks: LockWearableDTO): DataEvent {
        val request = PutDataMapRequest.create("/locks")
        request.dataMap.putInt("version", version)
        request.dataMap.putString("locks", GsonLocksAdapter().stringifyDTO(locks.toList()))
        request.dataMap.putLong("time", System.currentTimeMillis())
        val item = Item(Uri.parse("wear://phone-node/locks"), request.asPutDataRequest().data)
        return object : DataEvent {
            override fun getType() = DataEvent.TYPE_CHANGED
            override fun getDataItem() = item
            override fun freeze() = this
            override fun isDataValid() = true
        }
    }

    fun message(path: String): MessageEvent = object : MessageEvent {
        override fun getRequestId() = 1
        override fun getPath() = path
        override fun getSourceNodeId() = "phone-node"
        override fun getData() = ByteArray(0)
    }

    private class Item(private val uri: Uri, private var data: ByteArray?) : DataItem {
        override fun getUri() = uri
        override fun getData() = data
        override fun setData(data: ByteArray?): DataItem = also { this.data = data }
        override fun getAssets(): Map<String, DataItemAsset> = emptyMap()
        override fun freeze() = this
        override fun isDataValid() = true
    }
}
