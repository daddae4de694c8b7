package ne

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp

/** An event of the app's usage telemetry. */
open class AnalyticsEvent(val name: String)

/**
 * The usage telemetry of the screens that report without an injected TelemetryService; like it,
 * the events are written to the app's log (the analytics service is not part of this project).
 */
object Analytics {
    @JvmStatic
    fun track(event: AnalyticsEvent) = VaultEnterpriseApp.log("Telemetry", "event ${event.name}")
}
