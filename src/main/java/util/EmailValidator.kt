package util

import android.util.Patterns

/** Whether a text is an e-mail address. */
object EmailValidator {
    @JvmStatic
    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
