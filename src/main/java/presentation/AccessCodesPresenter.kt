package presentation

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.ble.CodeType
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.CodeEditState
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel.DeviceDetailsState
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The presenter of a lock's access codes: the screen shows the states of the shared details view
 * model, whose lock is read anew from the store once (the live sync may have changed its codes);
 * a tap on a code (for a user who may change the lock's
 * settings) makes that code the one to edit and goes to the edit-code screen.
 */
class AccessCodesPresenter(
    private val viewModel: DeviceDetailsViewModel,
    private val lockRepository: LockRepository,
    private val provider: Provider,
) : ObservableTransformer<AccessCodesEvent, DeviceDetailsState> {

    override fun apply(upstream: Observable<AccessCodesEvent>): ObservableSource<DeviceDetailsState> =
        upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::handle)
            .ignoreElements()
            .toObservable<DeviceDetailsState>()
            .mergeWith(viewModel.stateSubject)

    init {
        val lock = viewModel.state.lock
        if (lock != null) {
            lockRepository.read(lock.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.updateLock(it) }, { VaultEnterpriseApp.log(TAG, "lock not read: $it") })
        }
    }

    private fun handle(event: AccessCodesEvent) {
        val state = viewModel.state
        when (event) {
            AccessCodesEvent.Close -> provider.goBack()
            AccessCodesEvent.EditPrimaryCodeClicked -> edit(state, primaryCode(state.lock))
            is AccessCodesEvent.EditSecondaryCodeClicked -> edit(state, secondaryCode(state.lock, event.index))
        }
    }

    private fun edit(state: DeviceDetailsState, codeType: CodeType?) {
        if (codeType == null || !DeviceDetailsViewModel.DeviceStateRules.isAllowed(state, Permission.EditLockSettings)) return
        viewModel.setState(state.withCodeEdit(CodeEditState.of(codeType)).withError(null))
        provider.gotoEditCode()
    }

    companion object {
        private const val TAG = "AccessCodes"

        /** The primary code to edit: the one waiting for the lock if any, with its nickname. */
        @JvmStatic
        fun primaryCode(lock: Lock?): CodeType? {
            val codes = lock?.codes ?: return null
            val code = codes.primaryCodePending ?: codes.primaryCode.orEmpty()
            val nickname = codes.nicknamePrimary.orEmpty()
            return if (Lock.Codes.isDirectional(code)) CodeType.PrimaryDirectional(code, nickname) else CodeType.Primary(code, nickname)
        }

        /** The secondary code of slot [index] (from 0) to edit: the one waiting for the lock if any. */
        @JvmStatic
        fun secondaryCode(lock: Lock?, index: Int): CodeType? {
            val codes = lock?.codes ?: return null
            val slot = when (index) {
                0 -> Triple(codes.secondaryCode1Pending, codes.secondaryCode1, codes.nicknameSecondary1)
                1 -> Triple(codes.secondaryCode2Pending, codes.secondaryCode2, codes.nicknameSecondary2)
                2 -> Triple(codes.secondaryCode3Pending, codes.secondaryCode3, codes.nicknameSecondary3)
                3 -> Triple(codes.secondaryCode4Pending, codes.secondaryCode4, codes.nicknameSecondary4)
                4 -> Triple(codes.secondaryCode5Pending, codes.secondaryCode5, codes.nicknameSecondary5)
                else -> return null
            }
            return CodeType.Secondary(index, slot.first ?: slot.second.orEmpty(), slot.third.orEmpty())
        }
    }
}
