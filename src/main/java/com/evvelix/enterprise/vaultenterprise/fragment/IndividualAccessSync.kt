package com.evvelix.enterprise.vaultenterprise.fragment

/**
 * The lock's individual access is read again: by pulling the list (the spinner shows) or on each
 * return to the screen. searchFilter: the users' search, by default the list's own.
 */
internal fun IndividualAccessFragment.syncEntryRights(searchFilter: String?, pullToRefresh: Boolean) =
    entryRightViewModel.syncEntryRights(searchFilter, pullToRefresh)
