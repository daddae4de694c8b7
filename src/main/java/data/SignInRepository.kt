package data

import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

/** What a sign-in needs before the sign-in call: the region whose API serves the customer account. */
@Singleton
class SignInRepository @Inject constructor(private val regionManager: RegionManager) {

    /**
     * Makes sure the region of the customer account is known and selects it. A region stored for the
     * account is used as it is; a new one is looked up at the region manager (a failure there,
     * even at the start, arrives as the error of the result).
     */
    fun selectRegion(customerAccount: String): Observable<Unit> =
        Observable.defer { regionManager.write(customerAccount) }
}
