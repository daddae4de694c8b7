package logging

import javax.inject.Inject
import javax.inject.Singleton

/** Records a failure that a screen has already answered (for the telemetry). */
@Singleton
class ErrorLogger @Inject constructor()
