package actions

import base.ViewEvent

/** The e-mail address as typed on the reset-password screen. */
class EmailRestoreEvent(@JvmField val email: String) : ViewEvent()
