/*
 * Renders the nickname text field as a callable composable that reads and writes the shared
 * textState also held by its caller. Typed edits go through NickNameChangeAction with the maxChars
 * limit. Keyboard actions go through NickNameFocusAction with the device state and the second
 * focus requester. Both receive the fragment so they can publish events. A trailing clear button
 * appears only while the text is non-empty; it empties the state, publishes the empty nickname and
 * returns focus to this field.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel

/**
 * nickNameFocusRequester is attached to this field and used by the clear button, while
 * focusRequester is only passed on to the keyboard action handler.
 */
internal class NickNameTextFieldLambda(
    private val nickNameFocusRequester: FocusRequester,
    private val textState: MutableState<TextFieldValue>,
    private val state: DeviceDetailsViewModel.DeviceDetailsState,
    private val focusRequester: FocusRequester,
    private val fragment: EditCodeFragment,
    private val maxChars: Int,
) {
    @Composable
    operator fun invoke() {
        // The label keeps the primary color in both focus states and is only dimmed when
        // unfocused; the transparent background drops the default filled look.
        val colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            focusedLabelColor = EnterpriseColors.primary(),
            unfocusedLabelColor = EnterpriseColors.primary().copy(alpha = ContentAlpha.disabled),
        )

        TextField(
            value = textState.value,
            onValueChange = NickNameChangeAction(maxChars, textState, fragment),
            modifier = Modifier.fillMaxWidth().focusRequester(nickNameFocusRequester),
            colors = colors,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
            // Every IME action runs the same handler.
            keyboardActions = KeyboardActions(
                onAny = NickNameFocusAction(state, focusRequester, fragment)
            ),
            label = ComposableSingletonsEditCodeFragment.lambda_5,
            trailingIcon = {
                if (textState.value.text.isNotEmpty()) {
                    // The event is built after the state write, so it always carries an empty
                    // nickname; focus is then requested back onto this same field.
                    IconButton(
                        onClick = {
                            textState.value = textState.value.copy(text = "")
                            fragment.events.onNext(
                                EditCodeEvent.NickNameChanged(
                                    nickName = textState.value.text
                                )
                            )
                            nickNameFocusRequester.requestFocus()
                        },
                        content = ComposableSingletonsEditCodeFragment.lambda_6
                    )
                }
            }
        )
    }
}
