/*
 * Holds one entry of a group's event history as Gson maps it from JSON: the device, when the event
 * occurred, a numeric event type, the record id, and the acting user's name fields. The nullable
 * fields can be null, as the sample above shows for both detail fields.
 */
package com.evvelix.enterprise.api.entity

import com.google.gson.annotations.SerializedName

/*
"eventType": 0,
"id": 1055,
"deviceName": "string",
"occurredOn": "string",
"eventRecordDetail": null,
"eventDetail": null,
"deviceIdentifier": "string",
"username": "a",
"userFirstName": "a",
"userLastName": "a"
}
*/
data class GroupHistoryItem(
    @SerializedName("deviceIdentifier")
    var deviceIdentifier: String,
    @SerializedName("deviceName")
    var deviceName: String,
    @SerializedName("occurredOn")
    var occurredOn: String,
    @SerializedName("eventType")
    var eventType: Int,
    @SerializedName("eventDetail")
    var eventDetail: String?,
    @SerializedName("username")
    var username: String?,
    @SerializedName("userFirstName")
    var userFirstName: String?,
    @SerializedName("userLastName")
    var userLastName: String?,
    @SerializedName("id")
    var id: Int,
    @SerializedName("eventRecordDetail")
    var eventRecordDetail: EventRecordDetail?
) {

    /**
     * Extra detail nested under eventRecordDetail. Gson fills all four fields by reflection, but
     * expiresOn and validOn are private, so other code can read only note and codeName.
     */
    data class EventRecordDetail(
        @SerializedName("expiresOn")
        private var expiresOn: String?,
        @SerializedName("validOn")
        private var validOn: String?,
        @SerializedName("note")
        var note: String?,
        @SerializedName("codeName")
        var codeName: String?
    )
}
