package com.evvelix.enterprise.vaultenterprise.utils

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's usage and error telemetry: screens report what the user chose, and failures are
 * recorded. The analytics service that the events go to is not part of this project; they are
 * written to the app's log.
 */
@Singleton
class TelemetryService @Inject constructor() {

    /** What the user chose on a screen. */
    enum class UIEvent {
        ACTIVATE_DEVICE, CANCEL_ACTIVATE_DEVICE, CHANGE_PASSWORD, HELP, LANGUAGE, PRIVACY_POLICY, TERMS_OF_USE
    }

    /** Something the app did for the user. */
    enum class Event { FORGOT_PASSWORD }

    fun track(event: UIEvent) = log(event.name)

    fun track(event: Event) = log(event.name)

    /**
     * What the user chose in the feedback prompt: in which panel (feedback or rating), whether the
     * app was rated, the prompt dismissed, an e-mail written and whether it went to support.
     */
    fun logFeedback(
        feedback: Boolean = false,
        rating: Boolean = false,
        rated: Boolean = false,
        dismissed: Boolean = false,
        email: Boolean = false,
        support: Boolean = false,
    ) = log(
        "FEEDBACK feedback=$feedback rating=$rating rated=$rated dismissed=$dismissed email=$email support=$support"
    )

    private fun log(name: String) = VaultEnterpriseApp.log(TAG, "event $name")

    companion object {
        private const val TAG = "Telemetry"

        /** Records a failure. */
        @JvmStatic
        fun read(error: Throwable) = VaultEnterpriseApp.logError(error)
    }
}
