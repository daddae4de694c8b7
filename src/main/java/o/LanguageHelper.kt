package o

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat

/** The language the app shows: the one chosen in the settings, or the device's. */
object LanguageHelper {

    /** The language code of the resources that the context shows (e.g. "en"). */
    @JvmStatic
    fun languageFor(context: Context): String =
        ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language.orEmpty()

    /** Shows the app in this language from now on; null goes back to the device's language. */
    @JvmStatic
    fun setLanguage(languageCode: String?) {
        AppCompatDelegate.setApplicationLocales(
            if (languageCode == null) LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.forLanguageTags(languageCode)
        )
    }
}
