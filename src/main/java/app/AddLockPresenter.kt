package app

import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockNameState

/**
 * Names a lock just added to the account: the lock that the activation brought, named with the
 * note the user gives it. The name may not be empty. Without an activated lock there is nothing
 * to name, and a save ends as Done.
 */
class AddLockPresenter(
    view: View,
    lockRepository: LockRepository,
    deviceDetailsViewModel: DeviceDetailsViewModel,
    activateDeviceViewModel: ActivateDeviceViewModel,
) : LockNamePresenter(view, lockRepository, deviceDetailsViewModel, initialState(activateDeviceViewModel)) {

    interface View : LockNameView

    companion object {
        private fun initialState(viewModel: ActivateDeviceViewModel): LockNameState {
            val lock = (viewModel.activationData as? ActivateDeviceViewModel.ActivationNewLockData)?.device
            return LockNameState(lock?.name.orEmpty(), null, false, null, true, lock?.name, lock, lock?.notes.orEmpty(), true)
        }
    }
}
