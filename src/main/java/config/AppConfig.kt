package config

import javax.inject.Inject
import o.PreferenceStore

/** The app's stored settings as the Bluetooth jobs read them (the store holds the tokens, too). */
class AppConfig @Inject constructor(val tokenStore: PreferenceStore)
