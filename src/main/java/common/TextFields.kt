package common

import androidx.compose.ui.text.input.TextFieldValue

/** Text field values for the Java view models (TextFieldValue's constructors are Kotlin-only). */
object TextFields {
    /** An empty field. */
    @JvmStatic
    fun empty(): TextFieldValue = TextFieldValue()
}
