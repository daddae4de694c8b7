package logging

import com.evvelix.enterprise.vaultenterprise.utils.TelemetryService
import javax.inject.Inject
import javax.inject.Singleton

/** Records a failure that a screen has already answered (for the telemetry). */
@Singleton
class ErrorLogger @Inject constructor() {
    fun log(error: Throwable) = TelemetryService.read(error)
}
