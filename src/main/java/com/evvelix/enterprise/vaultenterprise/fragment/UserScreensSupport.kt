package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.navigation.findNavController
import com.evvelix.enterprise.api.entity.EditUserRequest
import com.evvelix.enterprise.core.model.CustomerSpace
import com.evvelix.enterprise.core.model.UserPhoneNumber
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.repository.CustomerSpaceRepository
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.LocksListViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/*
 * The names the user screens call the app's classes and members by, where the app holds the same
 * thing under another name.
 */

/** An edit of the user with some of its values changed (the others as the request holds them). */
fun EditUserRequest.copy(
    firstName: String? = getFirstName(),
    lastName: String? = getLastName(),
    email: String? = getEmailAddress(),
    phoneNumbers: List<UserPhoneNumber> = this.phoneNumbers
): EditUserRequest = EditUserRequest.copy(
    this, null, 0, null, firstName, lastName, null, email, null, null, phoneNumbers, null, null, null,
    null, null, null, null, false, false, null, 0, false, null,
    // keep every value but the names, the e-mail address and the phone numbers (bits 8, 16, 64, 512)
    0x7FFFFF and (8 or 16 or 64 or 512).inv()
)

fun VaultEnterpriseApp.Companion.report(error: Throwable) = logError(error)

fun VaultEnterpriseApp.Companion.handle(error: Throwable) = logError(error)

/** Hides the soft keyboard, whichever field has it. */
fun MainNavHostActivity.hideAllKeyboards() = hideKeyboard()

/**
 * Leaves a screen whose work is saved: the keyboard goes and the screen before it shows (after an
 * invitation, the users list).
 */
fun MainNavHostActivity.setStyleToDefaultValues() {
    hideKeyboard()
    findNavController(R.id.nav_host_fragment).popBackStack()
}

/** The locks list's actions, which other screens may ask of it. */
val LocksListViewModel.actions: PublishSubject<action.ListAction> get() = actionEvents

/** Signs in to another customer space; the states of the switch. */
fun CustomerSpaceRepository.selectCustomerSpace(space: CustomerSpace): Observable<CustomerSpaceRepository.SwapState> =
    swapState(space)

/** A switch of the customer space went through: the app starts over at the locks list of the new space. */
fun MainNavHostActivity.onCustomerSpaceSelected(state: CustomerSpaceRepository.SwapState) {
    if (state.status == CustomerSpaceRepository.SwapStateStatus.Success) {
        findNavController(R.id.nav_host_fragment).navigate(R.id.locksListFragment)
    }
}

/** Back to the screen before. */
fun base.BaseFragment.Navigator.navigateBack() = navigateUp()

/** Shows or hides the soft keyboard for the screen's focused field. */
fun base.BaseFragment.setKeyboardVisible(visible: Boolean) {
    if (visible) {
        activity?.currentFocus?.let { (activity as? MainNavHostActivity)?.showSoftKeyboard(it) }
    } else {
        hideKeyboard(false)
    }
}

/** Sets up the screen's toolbar menu, which reports to onOptionsItemSelected. */
fun base.BaseFragment.setupView() = setupListeners()

/** Whether the signed-in user may change a user's phone numbers: an administrator. */
val com.evvelix.enterprise.core.model.Authorization.UserInfo.canEdit: Boolean get() = isAdmin
