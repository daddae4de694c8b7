package repository

import com.evvelix.enterprise.vaultenterprise.dao.UsersDao
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.invite.EmailValidation
import util.EmailValidator

/** Checks the e-mail address of a user to invite against the organization's users (the users table). */
class EmailRepository(private val usersDao: UsersDao) {
    /** Runs a query: call it off the main thread. */
    fun validate(email: String): EmailValidation = when {
        !EmailValidator.isValid(email) -> EmailValidation.Invalid
        usersDao.IconCompatParcelizer().blockingGet().any { it.username.equals(email.trim(), ignoreCase = true) } ->
            EmailValidation.AlreadyUser
        else -> EmailValidation.Valid
    }
}
