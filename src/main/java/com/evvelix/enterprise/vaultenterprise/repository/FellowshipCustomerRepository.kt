/*
 * Keeps an in-memory list of fellowship customers in a BehaviorSubject, which findCustomer reads
 * synchronously. loadCustomers fills the list from the local DAO, falling back to an empty list on
 * error. fetchCustomers gets an Authorization from authenticationUtil, then updateCustomers
 * requests the given ids remotely, saves the customers and their role schedules, and pushes a
 * merged list. Dependencies are injected in init, so they stay unset if the app component is
 * missing at construction.
 */
package com.evvelix.enterprise.vaultenterprise.repository

import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.core.model.CustomerIdsRequest
import com.evvelix.enterprise.core.model.FellowshipCustomer
import com.evvelix.enterprise.core.model.RoleSchedule
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.dao.FellowshipCustomerDAO
import com.evvelix.enterprise.vaultenterprise.dao.RoleScheduleDAO
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import com.evvelix.enterprise.vaultenterprise.utils.RegionManager
import o.onPanelClosed as SharedPreferences
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class FellowshipCustomerRepository {
    @Inject
    lateinit var fellowshipCustomerDAO: FellowshipCustomerDAO
    @Inject
    lateinit var roleScheduleDAO: RoleScheduleDAO
    @Inject
    lateinit var regionManager: RegionManager
    @Inject
    lateinit var authenticationUtil: AuthenticationUtil
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Holds the latest customer list and replays it to new subscribers; its value is null until
     * the first onNext.
     */
    private val subject = BehaviorSubject.create<List<FellowshipCustomer>>()
    /**
     * Set only by loadCustomers; reading it before that throws, because it is lateinit.
     */
    lateinit var disposable: Disposable

    init {
        VaultEnterpriseApp.instance?.component?.inject(this)
    }

    /**
     * Linear scan that returns the first match, or null when no list has been emitted yet or the
     * id is absent.
     */
    fun findCustomer(id: Int): FellowshipCustomer? = subject.value?.firstOrNull { it.customerId == id }

    /** Fetches the given customers under the stored session, stores them and emits the cached list with them. */
    fun fetchCustomers(ids: List<Int>): Observable<List<FellowshipCustomer>> =
        authenticationUtil.write().flatMap { authorization -> updateCustomers(this, ids, authorization) }

    fun loadCustomers(){
        // On error the subject gets an empty list, which replaces any list cached earlier.
        disposable = fellowshipCustomerDAO.fetchAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { customers ->
                            subject.onNext(customers)
                        },
                        onError = {
                            VaultEnterpriseApp.logError(it)
                            subject.onNext(emptyList())
                        }
                )
    }

    /**
     * Takes the repository explicitly so the static method can reach its injected fields and
     * subject.
     */
    companion object {
        // Fetches the given customers, stores them with their role schedules and merges them into the cached list
        @JvmStatic
        fun updateCustomers(fellowshipCustomerRepository: FellowshipCustomerRepository, ids: List<Int>, authorization: Authorization): ObservableSource<List<FellowshipCustomer>> = fellowshipCustomerRepository.regionManager.read(fellowshipCustomerRepository.sharedPreferences.accountKey).fetchWith(authorization.token, CustomerIdsRequest(ids.toTypedArray())).flatMap { response ->
            val customers = mutableListOf<FellowshipCustomer>()
            val roleSchedules = mutableListOf<RoleSchedule>()

            // Each response item yields one customer, so duplicate items stay duplicated in the
            // list.
            for (customer in response.items) {
                customers.add(customer.toFellowshipCustomer())
                // A customer's schedules count as local when it is the signed-in user's own customer.
                roleSchedules.addAll(customer.schedules(authorization.userInfo.customerId))
            }
            // Both saves run before the subject is updated, so subscribers only see the merged
            // list after the save calls return.
            fellowshipCustomerRepository.fellowshipCustomerDAO.save(customers)
            fellowshipCustomerRepository.roleScheduleDAO.save(roleSchedules)

            val allCustomers = mutableListOf<FellowshipCustomer>()
            // With no cached list yet, the merge starts from empty.
            val oldCustomers = fellowshipCustomerRepository.subject.value ?: mutableListOf()
            // Example: cached ids [1,2,3] and fetched ids [2,4] give [1,3,2,4]; fetched entries
            // replace cached ones with the same id and move to the end.
            allCustomers.addAll(oldCustomers.filterNot { old -> customers.any { it.customerId == old.customerId } })
            allCustomers.addAll(customers)
            fellowshipCustomerRepository.subject.onNext(allCustomers)

            // Emits the same list instance that was pushed to the subject.
            Observable.just(allCustomers)
        }
    }
}
