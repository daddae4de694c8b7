package navigation

import ge.EntryRightError

/**
 * What the entry right editor tells its e-mail step: where to go next ([causeCommand]), or the error
 * that stopped the look-up ([eventError]); an event of neither kind tells that the suggestions changed.
 */
data class NavigationEvent(val causeCommand: Cause = Cause.NONE, val eventError: EntryRightError? = null)
