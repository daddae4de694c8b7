package o

import com.evvelix.enterprise.core.model.CustomerSpace
import app.SettingsNavigation
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The locks list screen's own state (the signed-in session, its company and customer spaces) and
 * the moves the screen hands to its host.
 */
class LocksListPresenter(
    private val viewModel: LocksListViewModel,
    val listener: Listener,
) {
    /** What the list screen asks its host to do. */
    interface Listener : SettingsNavigation.Listener {
        fun goToLockDetail(lock: Lock)
        fun launchShareTac(lock: Lock)
        fun goToFirmwareUpdate(lock: Lock)
        fun goToWifiSettings()
        fun showUnsupportedItemAlert()
        fun addAnother()
        fun doEnterCode()
        fun doScanCode()
        fun doRecordCombo()
        fun editActivated(data: ActivateDeviceViewModel.ActivationNewLockData)
        fun launchShareLock(lock: Lock)
        fun selectCustomer(space: CustomerSpace)
        fun goToSettings()
        /** Opens the organization's users (user management). */
        fun goToUserManagement() {}
    }

    /**
     * One stream for all who watch the screen's state, so each recomposition that asks for it gets
     * the same subscription: the session and the customer spaces as they change in the database.
     */
    private val stateObservable: Observable<LocksListViewModel.LockListsFragmentState> =
        viewModel.createLocksObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .replay(1)
            .refCount()

    fun getStateObservable(): Observable<LocksListViewModel.LockListsFragmentState> = stateObservable

    fun onLockSelected(lock: Lock) = listener.goToLockDetail(lock)

    /** Share of a lock: another user gets an entry right to it. */
    fun onShareLock(lock: Lock) = listener.launchShareLock(lock)

    /** Another of the user's organizations (customer spaces) was picked. */
    fun onCustomerSelected(space: CustomerSpace) = listener.selectCustomer(space)
    fun onSettingsSelected() = listener.goToSettings()
}
