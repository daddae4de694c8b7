package alerts

import android.os.Parcelable

/**
 * A confirmation alert: its title and message (a string resource or a text), its negative and
 * positive buttons (Cancel and OK unless named; the positive one hands [data] back to the
 * callback), a neutral button (shown when named), and whether it can be cancelled.
 */
data class AlertConfig(
    val titleId: Int?,
    val title: String?,
    val messageId: Int?,
    val message: String?,
    val negativeTextId: Int?,
    val positiveTextId: Int?,
    val data: Parcelable?,
    val neutralTextId: Int?,
    val cancelable: Boolean,
)
