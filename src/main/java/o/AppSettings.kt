package o

import android.content.Context

/** The app's stored setting, kept in its own preferences file. */
class AppSettings(context: Context) {
    private val preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    var storedValue: String?
        get() = preferences.getString(KEY, null)
        set(value) {
            preferences.edit().putString(KEY, value).apply()
        }

    private companion object {
        const val KEY = "setting"
    }
}

/** Resolves a stored setting to the value the app applies: a blank value means none. */
object SettingValue {
    @JvmStatic
    fun resolve(value: String?): String? = value?.takeIf { it.isNotBlank() }
}
