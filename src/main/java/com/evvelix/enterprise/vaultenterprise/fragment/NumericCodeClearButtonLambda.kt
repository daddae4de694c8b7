/*
 * Draws the clear button for the numeric code field. A tap empties the shared text state and
 * publishes a CodeChanged event with an empty code, so listeners see the same value the field now
 * shows.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class NumericCodeClearButtonLambda(
    private val textState: MutableState<TextFieldValue>,
    private val fragment: EditCodeFragment
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = {
                textState.value = textState.value.copy(text = "")
                fragment.events.onNext(EditCodeEvent.CodeChanged(code = ""))
            },
            content = ComposableSingletonsEditCodeFragment.lambda_8
        )
    }
}
