/*
 * Filters edits to a text value. A new value is accepted only when its text length is at most
 * maxChars; it is then stored in textState, and its text is sent to fragment.events wrapped by
 * flagRemovedAndOffsetPosition.IconCompatParcelizer.Token.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.internal.Lambda

import o.`ClickableKt$combinedClickable$4$gesture$1`
import o.`DefaultButtonElevation$elevation$2`
import o.flagRemovedAndOffsetPosition
import o.writeLongArray
import o.zzai

internal class NickNameTextFieldLambda2(
    private val maxChars: Int,
    private val textState: `ClickableKt$combinedClickable$4$gesture$1`<`DefaultButtonElevation$elevation$2`>,
    private val fragment: EditCodeFragment
) : Lambda<writeLongArray>(1), zzai<`DefaultButtonElevation$elevation$2`, writeLongArray> {

    override fun invoke(textFieldValue: `DefaultButtonElevation$elevation$2`): writeLongArray {
        // With maxChars = 10, a 10-character text is stored and emitted. An 11-character edit is
        // dropped without notice, leaving textState on its earlier value and sending no event.
        if (textFieldValue.`MediaBrowserCompat$CustomActionResultReceiver`.`MediaBrowserCompat$CustomActionResultReceiver`.length <= maxChars) {
            textState.write(textFieldValue)
            fragment.events.onNext(flagRemovedAndOffsetPosition.IconCompatParcelizer.Token(textFieldValue.`MediaBrowserCompat$CustomActionResultReceiver`.`MediaBrowserCompat$CustomActionResultReceiver`))
        }
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
