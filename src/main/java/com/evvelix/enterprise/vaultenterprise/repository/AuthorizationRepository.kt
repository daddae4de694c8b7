package com.evvelix.enterprise.vaultenterprise.repository

import android.app.Activity
import android.content.Intent
import com.evvelix.enterprise.api.entity.SignInRequest
import com.evvelix.enterprise.api.entity.SignInResponse
import com.evvelix.enterprise.core.database.MLDatabase
import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao
import com.evvelix.enterprise.vaultenterprise.rmq.SubscriptionService
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.time.ZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in user's session: the stored authorization, signing in against the account's
 * region, storing a new session, and signing out.
 */
@Singleton
class AuthorizationRepository @Inject constructor() {

    @Inject
    lateinit var authorizationDao: AuthorizationDao

    @Inject
    lateinit var regionManager: RegionManager

    @Inject
    lateinit var database: MLDatabase

    init {
        VaultEnterpriseApp.instance?.component?.inject(this)
    }

    /** The stored authorization; fails when nobody is signed in. */
    fun getAuthorization(): Single<Authorization> = authorizationDao.loadAuthorization()

    fun write(): Single<Authorization> = getAuthorization()

    /** Signs in with the customer account, e-mail and password through the account's region's API. */
    fun authorize(customerAccount: String, email: String, password: String): Observable<SignInResponse> =
        regionManager.read(customerAccount).authorize(SignInRequest(customerAccount, email, password))

    fun IconCompatParcelizer(customerAccount: String, email: String, password: String): Observable<SignInResponse> =
        authorize(customerAccount, email, password)

    /**
     * Stores the session that a sign-in gave, keeping the stored authorization's other details
     * (or starting a new one), and emits what was stored.
     */
    fun save(
        token: String,
        expiration: ZonedDateTime,
        email: String,
        password: String,
        result: SignInResponse,
        customerAccount: String? = null
    ): Observable<Authorization> =
        authorizationDao.loadAuthorization().onErrorReturn { Authorization() }.map { authorization ->
            authorization.token = token
            authorization.expiration = expiration
            authorization.userName = result.userName
            authorization.resetPassword = result.resetPassword
            authorization.showTermsOfUse = result.showTermsOfUse
            result.userInfo?.let { authorization.userInfo = it }
            if (authorization.createdAt == null) authorization.createdAt = ZonedDateTime.now()
            val signInInfo = authorization.signInInfo ?: Authorization.SignInInfo()
            signInInfo.email = email
            signInInfo.password = password
            if (customerAccount != null) signInInfo.customerAccount = customerAccount
            authorization.signInInfo = signInInfo
            authorizationDao.clearAuthorizations()
            authorizationDao.write(authorization)
            authorization
        }.toObservable().subscribeOn(Schedulers.io())

    fun `MediaBrowserCompat$CustomActionResultReceiver`(
        token: String,
        expiration: ZonedDateTime,
        email: String,
        password: String,
        result: SignInResponse
    ): Observable<Authorization> = save(token, expiration, email, password, result)

    /** Forgets the session and the signed-in user's data, then starts the app over at sign-in. */
    fun signOut(activity: Activity) {
        // the live sync of the user ends
        activity.stopService(Intent(activity, SubscriptionService::class.java))
        Completable.fromAction { database.clearAllTables() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity.startActivity(
                    Intent(activity, MainNavHostActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finish()
            }
    }
}
