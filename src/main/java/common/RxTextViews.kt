package common

import android.widget.TextView
import com.jakewharton.rxbinding3.InitialValueObservable
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent

/**
 * The text field's changes after each edit (rxbinding3's afterTextChangeEvents), for Kotlin
 * callers: the library's Kotlin extensions are reached through its Java facade.
 */
fun TextView.afterTextChangeEvents(): InitialValueObservable<TextViewAfterTextChangeEvent> =
    RxTextViewFacade.afterTextChangeEvents(this)
