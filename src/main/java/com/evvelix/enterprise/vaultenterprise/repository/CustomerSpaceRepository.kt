/*
 * Reads customer spaces from the local DAO, switches the signed-in session to another customer
 * space, and empties the device-related tables. All fields are injected from the app component
 * when the repository is constructed. swapState gets the current authorization from
 * authenticationUtil.write(), looks up region info for the target space, then signs in again with
 * that space's code and name. Callers get an InProgress state first and then one ending state.
 * clearDeviceTables wipes eight DAOs on the IO dispatcher and leaves customerSpaceDAO untouched.
 */
package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.CustomerSpace
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.dao.CustomerSpaceDAO
import com.evvelix.enterprise.vaultenterprise.dao.DeviceGroupDAO
import com.evvelix.enterprise.vaultenterprise.dao.DeviceShareInfosDAO
import com.evvelix.enterprise.vaultenterprise.dao.FellowshipCustomerDAO
import com.evvelix.enterprise.vaultenterprise.dao.LockDAO
import com.evvelix.enterprise.vaultenterprise.dao.LogDAO
import com.evvelix.enterprise.vaultenterprise.dao.PendingAckDAO
import com.evvelix.enterprise.vaultenterprise.dao.RoleScheduleDAO
import com.evvelix.enterprise.vaultenterprise.dao.UsersDao
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository.SwapStateStatus.InProgress
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository.SwapStateStatus.IoError
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository.SwapStateStatus.Success
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository.SwapStateStatus.SwapError
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import com.evvelix.enterprise.vaultenterprise.utils.NetworkReceiver as NetworkObserver
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.NetworkErrors as ErrorUtils
import o.PreferenceStore as SharedPreferences

class CustomerSpaceRepository {

    @Inject
    lateinit var customerSpaceDAO: CustomerSpaceDAO

    @Inject
    lateinit var authenticationUtil: AuthenticationUtil

    @Inject
    lateinit var lockDAO: LockDAO

    @Inject
    lateinit var logDAO: LogDAO

    @Inject
    lateinit var deviceGroupDAO: DeviceGroupDAO

    @Inject
    lateinit var deviceShareInfosDAO: DeviceShareInfosDAO

    @Inject
    lateinit var fellowshipCustomerDAO: FellowshipCustomerDAO

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var pendingAckDAO: PendingAckDAO

    @Inject
    lateinit var roleScheduleDAO: RoleScheduleDAO

    @Inject
    lateinit var usersDao: UsersDao

    @Inject
    lateinit var networkObserver: NetworkObserver

    @Inject
    lateinit var regionManager: RegionManager

    init {
        // If the app instance or its component is null, injection is skipped and the first read of
        // any lateinit field throws UninitializedPropertyAccessException.
        VaultEnterpriseApp.instance?.component?.inject(this)
    }

    fun getCustomerSpaces(): Observable<List<CustomerSpace>> =
        customerSpaceDAO.getAll().toObservable()

    /**
     * Emits again each time the DAO flowable emits, so an empty table gives false and the first
     * insert gives true.
     */
    fun hasCustomerSpaces(): Observable<Boolean> = customerSpaceDAO.getAllAsFlowable()
        .map { it.isNotEmpty() }
        .toObservable()

    fun getCustomerSpaces(page: Int): Observable<List<CustomerSpace>> =
        customerSpaceDAO.getPage(page).toObservable()

    fun swapState(
        space: CustomerSpace
    ): Observable<SwapState> {

        // The region lookup uses the stored customerAccount and token with the target space id,
        // and the destructured URLs are not used. The new SignInInfo keeps the email and password
        // but swaps in the space's code and name.
        fun signIn(
            authorization: Authorization,
        ): Observable<Authorization> {
            return regionManager.read(authorization.signInInfo.customerAccount)
                .getRegionInfo(authorization.token, RegionInfoRequest(space.id))
                .flatMap { (webServiceUrl, webUrl) ->
                    authenticationUtil.signIn(
                        Authorization.withSignInInfo(
                            authorization, Authorization.SignInInfo(
                                space.code,
                                authorization.signInInfo.email,
                                authorization.signInInfo.password,
                                space.name
                            )
                        )
                    )
                }
                // One more attempt when the failure was an I/O error
                .retry(1L) { ErrorUtils.isOffline(it) }
        }

        // Held in a var captured by the lambdas below. originName is only filled once write()
        // emits, so the startWith item and a failure of write() itself both carry an empty
        // originName.
        var swapState = SwapState(
            status = InProgress,
            destinationOrgName = space.name,
            originName = ""
        )

        // Work runs on the IO scheduler, and states are delivered on the Android main thread.
        return authenticationUtil.write()
            .flatMap { auth ->
                swapState = swapState.copy(originName = auth.signInInfo.customerDisplayName.orEmpty())
                signIn(auth)
                    .map {
                        swapState.copy(status = Success)
                    }
                    .onErrorReturn {
                        // A sign-in failure becomes an ending state here. For example, an offline
                        // error that is still failing after the one retry gives IoError, and a
                        // rejected sign-in gives SwapError. The outer onErrorReturn therefore
                        // mostly handles failures from write().
                        swapState.copy(
                            status = if (ErrorUtils.isOffline(it)) IoError else SwapError
                        )
                    }
            }.onErrorReturn {
                swapState.copy(
                    status = if (ErrorUtils.isOffline(it)) IoError else SwapError
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // The in-progress state is emitted before the swap itself runs
            .startWith(swapState.copy(status = InProgress))
    }

    /**
     * The tables are cleared one after another. If one clear throws, the later tables stay
     * untouched and the exception reaches the caller.
     */
    suspend fun clearDeviceTables() {
        withContext(Dispatchers.IO) {
            lockDAO.clear()
            logDAO.clear()
            deviceGroupDAO.clear()
            deviceShareInfosDAO.clear()
            pendingAckDAO.clear()
            fellowshipCustomerDAO.clear()
            roleScheduleDAO.clear()
            usersDao.clear()
        }
    }

    /**
     * InProgress is always emitted first, and exactly one of the other three values ends the
     * stream.
     */
    enum class SwapStateStatus {
        InProgress,
        SwapError,
        IoError,
        Success
    }

    /**
     * destinationOrgName comes from the target space's name, and originName comes from the current
     * display name or is empty.
     */
    data class SwapState(
        val status: SwapStateStatus,
        val destinationOrgName: String,
        val originName: String
    )


}
