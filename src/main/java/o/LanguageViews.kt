package o

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import com.evvelix.enterprise.vaultenterprise.R
import qe.SupportedLanguages

/**
 * The language picker of the settings (res/layout/dialog_language.xml): one choice for the
 * device's language and one for each language the app offers.
 */
class LanguageViews private constructor(val dialogView: View) {
    val defaultButton: RadioButton = dialogView.findViewById<RadioButton>(R.id.defaultButton)!!
    val englishButton: RadioButton = dialogView.findViewById<RadioButton>(R.id.englishButton)!!
    val frenchButton: RadioButton = dialogView.findViewById<RadioButton>(R.id.frenchButton)!!
    val germanButton: RadioButton = dialogView.findViewById<RadioButton>(R.id.germanButton)!!
    val spanishButton: RadioButton = dialogView.findViewById<RadioButton>(R.id.spanishButton)!!
    val cancelButton: Button = dialogView.findViewById<Button>(R.id.cancelButton)!!
    val acceptButton: Button = dialogView.findViewById<Button>(R.id.acceptButton)!!

    /** The picker's context and the codes of the languages it offers. */
    val root = Root(dialogView.context)

    class Root(val context: Context) {
        val englishCode: String = SupportedLanguages.CODES[0]
        val frenchCode: String = SupportedLanguages.CODES[1]
        val germanCode: String = SupportedLanguages.CODES[2]
        val spanishCode: String = SupportedLanguages.CODES[3]
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LanguageViews =
            LanguageViews(inflater.inflate(R.layout.dialog_language, null))
    }
}
