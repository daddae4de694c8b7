package presenter

import com.evvelix.enterprise.api.entity.DeviceEntryRightListItem
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel.DeviceDetailsState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Turns what the user does on a lock's individual access into the screen's steps (add, edit,
 * confirm a removal, back); after each, the screen shows the lock as the details have it.
 */
class IndividualAccessPresenter(
    private val deviceDetailsViewModel: DeviceDetailsViewModel,
    private val view: View,
) : ObservableTransformer<IndividualAccessAction, DeviceDetailsState> {

    interface View {
        fun hideLoading()
        fun openAddAccess()
        fun openEditAccess(ierInFocus: DeviceEntryRightListItem)
        fun confirmRemoveAccess(entryRightListItem: DeviceEntryRightListItem)
        fun showAccessGranted()
        fun showAccessUpdated()
        fun showAccessDeleted()
        fun navigateBack()
    }

    override fun apply(actions: Observable<IndividualAccessAction>): ObservableSource<DeviceDetailsState> =
        actions.map { action ->
            when (action) {
                IndividualAccessAction.BackClicked -> view.navigateBack()
                IndividualAccessAction.AddClicked -> view.openAddAccess()
                is IndividualAccessAction.EditClicked -> view.openEditAccess(action.item)
                is IndividualAccessAction.RemoveClicked -> view.confirmRemoveAccess(action.item)
            }
            deviceDetailsViewModel.state
        }
}
