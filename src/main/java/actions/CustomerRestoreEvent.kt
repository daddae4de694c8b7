package actions

import base.ViewEvent

/** The customer account (organization) as typed on the reset-password screen. */
class CustomerRestoreEvent(@JvmField val customer: String) : ViewEvent()
