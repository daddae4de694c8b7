package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.evvelix.enterprise.vaultenterprise.R

/** The views of res/layout/fragment_settings.xml that the settings screen uses. */
class FragmentSettingsBinding private constructor(val root: View) {
    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
    val userName: TextView = root.findViewById<TextView>(R.id.userName)!!
    val userEmail: TextView = root.findViewById<TextView>(R.id.userEmail)!!
    val signedInAs: TextView = root.findViewById<TextView>(R.id.signedInAs)!!
    val appVersion: TextView = root.findViewById<TextView>(R.id.appVersion)!!
    val alwaysConnectSwitch: SwitchCompat = root.findViewById<SwitchCompat>(R.id.alwaysConnectSwitch)!!
    val alwaysConnectInfoButton: ImageButton = root.findViewById<ImageButton>(R.id.alwaysConnectInfoButton)!!
    val changePasswordButton: Button = root.findViewById<Button>(R.id.changePasswordButton)!!
    val changeLanguageButton: Button = root.findViewById<Button>(R.id.changeLanguageButton)!!
    val helpButton: Button = root.findViewById<Button>(R.id.helpButton)!!
    val privacyPolicyButton: Button = root.findViewById<Button>(R.id.privacyPolicyButton)!!
    val termsOfUseButton: Button = root.findViewById<Button>(R.id.termsOfUseButton)!!
    val signOutButton: Button = root.findViewById<Button>(R.id.signOutButton)!!

    companion object {
        /** Inflates the screen for the container without attaching it (the fragment hands it over). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsBinding =
            FragmentSettingsBinding(inflater.inflate(R.layout.fragment_settings, container, false))
    }
}
