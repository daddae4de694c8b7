package invitestate

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.invite.EmailValidation

/** The invitation's e-mail step: the address typed, its check, and whether it was handed on. */
data class UserEmailState(
    val email: TextFieldValue,
    val validation: EmailValidation,
    val isSubmitted: Boolean
) {
    companion object {
        /** A copy; each set bit of mask keeps the state's own value (1 email, 2 validation, 4 isSubmitted). */
        @JvmStatic
        fun copy(state: UserEmailState, email: TextFieldValue?, validation: EmailValidation?, isSubmitted: Boolean, mask: Int) =
            UserEmailState(
                if (mask and 1 != 0 || email == null) state.email else email,
                if (mask and 2 != 0 || validation == null) state.validation else validation,
                if (mask and 4 != 0) state.isSubmitted else isSubmitted
            )

        /** The text with the cursor after its last character. */
        @JvmStatic
        fun textAtEnd(text: String) = TextFieldValue(text, TextRange(text.length))
    }
}
