/*
 * Five outcomes of a user load that UserLoader turns into states.
 */
package com.evvelix.enterprise.vaultenterprise.presenter;

public enum UserLoaderResultType {
    Unauthorized,
    AuthorizedOffline,
    Authorized,
    AuthorizedPasswordExpired,
    AuthorizedTermsOfUseRequired
}
