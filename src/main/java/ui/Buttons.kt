package ui

import android.widget.Button

/** Enables or disables the button; a disabled one is drawn faded. */
fun setButtonEnabled(button: Button, enabled: Boolean) {
    button.isEnabled = enabled
    button.alpha = if (enabled) 1f else 0.5f
}
