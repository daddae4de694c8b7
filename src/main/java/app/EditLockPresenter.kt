package app

import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LockNameState

/** Renames the lock shown on the details screen and changes its note. */
class EditLockPresenter(
    view: View,
    lockRepository: LockRepository,
    deviceDetailsViewModel: DeviceDetailsViewModel,
) : LockNamePresenter(view, lockRepository, deviceDetailsViewModel, initialState(deviceDetailsViewModel)) {

    interface View : LockNameView

    companion object {
        private fun initialState(viewModel: DeviceDetailsViewModel): LockNameState {
            val state = viewModel.state
            val lock = state.lock
            return LockNameState(
                lock?.name.orEmpty(), null, false, null,
                DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.EditLockSettings),
                lock?.name, lock, lock?.notes.orEmpty(), false,
            )
        }
    }
}
