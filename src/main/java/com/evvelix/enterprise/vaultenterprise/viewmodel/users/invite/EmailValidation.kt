package com.evvelix.enterprise.vaultenterprise.viewmodel.users.invite

/** The check of the e-mail address of a user to invite. */
sealed class EmailValidation {
    /** Not checked yet (or changed since). */
    object Idle : EmailValidation()

    /** Not an e-mail address. */
    object Invalid : EmailValidation()

    /** A user of the organization has this address already. */
    object AlreadyUser : EmailValidation()

    /** The address may be invited. */
    object Valid : EmailValidation()
}
