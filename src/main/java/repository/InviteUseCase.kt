package repository

import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel

/** Starts an invitation of the e-mail address: a new user to name, give access and groups. */
class InviteUseCase {
    fun invite(usersViewModel: UsersViewModel, email: String) {
        usersViewModel.startNewUser()
        usersViewModel.updateNewUserRequest(email = email.trim())
    }
}
