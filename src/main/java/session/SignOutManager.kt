package session

import android.content.Intent
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import com.evvelix.enterprise.vaultenterprise.rmq.SubscriptionService
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Signs the user out from any screen: forgets the session and the signed-in user's data (as
 * AuthorizationRepository.signOut does), then starts the app over in a new task, which ends the
 * screens open now.
 */
@Singleton
class SignOutManager @Inject constructor(private val authorizationRepository: AuthorizationRepository) {

    fun signOut() {
        // the live sync of the user ends
        VaultEnterpriseApp.appContext().stopService(Intent(VaultEnterpriseApp.appContext(), SubscriptionService::class.java))
        Completable.fromAction { authorizationRepository.database.clearAllTables() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val context = VaultEnterpriseApp.appContext()
                context.startActivity(
                    Intent(context, MainNavHostActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }, VaultEnterpriseApp::logError)
    }
}
