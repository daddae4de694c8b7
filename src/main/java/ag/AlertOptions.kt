package ag

/** An alert of string resources: its title and message. */
data class AlertOptions(val titleRes: Int, val messageRes: Int)
