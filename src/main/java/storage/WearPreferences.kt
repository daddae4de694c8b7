package storage

import android.content.Context
import android.content.SharedPreferences

/** The watch app's stored values (the locks the phone sent, under "lockDTOs"). */
class WearPreferences(context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("wear_preferences", Context.MODE_PRIVATE)
}
