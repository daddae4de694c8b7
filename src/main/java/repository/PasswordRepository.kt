package repository

import com.evvelix.enterprise.vaultenterprise.repository.ProfileRepository
import io.reactivex.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import javax.inject.Singleton

/** Password requests made before a sign-in. */
@Singleton
class PasswordRepository @Inject constructor(private val profileRepository: ProfileRepository) {

    /**
     * Asks the API of the customer account's region to mail the user a link to reset the password
     * (ProfileRepository's password-reset request).
     */
    fun resetPassword(customerAccount: String, email: String): Single<Unit> = Single.create { emitter ->
        val request = Completable.defer { profileRepository.read(customerAccount, email) }
            .subscribe({ emitter.onSuccess(Unit) }, { emitter.tryOnError(it) })
        emitter.setCancellable { request.dispose() }
    }
}
