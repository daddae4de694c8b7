package report

/** A Bluetooth problem as the problem handler takes it: the lock and the SDK's log. */
data class ProblemReport(val deviceId: String, val data: String)
