package storage

import android.content.Context
import android.content.SharedPreferences
import com.securepreferences.SecurePreferences

/** The watch app's stored values (the locks the phone sent, under "lockDTOs"), encrypted. */
class WearPreferences(context: Context) {
    @JvmField
    val preferences: SharedPreferences = SecurePreferences(context, "", "wear_preferences")
}
