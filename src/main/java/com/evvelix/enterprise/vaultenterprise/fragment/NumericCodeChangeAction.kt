/*
 * Accepts numeric-code edits, keeps only their digits and reports each accepted code as an event.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class NumericCodeChangeAction(
    private val maxChars: Int,
    private val textState: MutableState<TextFieldValue>,
    private val fragment: EditCodeFragment
) : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
        // The limit is checked on the raw input before filtering, so an over-long edit is dropped
        // with no state change or event; with maxChars 4, "12a4" passes and stores "124".
        if (it.text.length <= maxChars) {
            textState.value =
                it.copy(text = it.text.filter { c -> c.isDigit() })
            fragment.events.onNext(
                EditCodeEvent.CodeChanged(
                    code = it.text.filter { c -> c.isDigit() }
                )
            )
        }
    }
}
