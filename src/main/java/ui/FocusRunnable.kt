package ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Shows the soft keyboard for the view once it is laid out (posted after requestFocus). */
class FocusRunnable(private val fragment: Fragment, private val view: View) : Runnable {
    override fun run() {
        val context = fragment.context ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
