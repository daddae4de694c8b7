/*
 * Seven request outcomes, covering progress, success and error cases, including profile and
 * no-access variants.
 */
package com.evvelix.enterprise.vaultenterprise.presenter;

public enum RequestResultType {
    InProgress,
    ProfileInProgress,
    ProfileSuccess,
    Success,
    Error,
    SuccessNoAccess,
    NoChange;

    private static final RequestResultType[] ALL = {InProgress, ProfileInProgress, ProfileSuccess, Success, Error, SuccessNoAccess, NoChange};
}
