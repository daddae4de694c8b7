package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.api.entity.EditUserRequest
import com.evvelix.enterprise.core.model.UserPhoneNumber
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity

/* The user screens' edit of a user and their keyboard. */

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

/** Shows or hides the soft keyboard for the screen's focused field. */
fun base.BaseFragment.setKeyboardVisible(visible: Boolean) {
    if (visible) {
        activity?.currentFocus?.let { (activity as? MainNavHostActivity)?.showSoftKeyboard(it) }
    } else {
        hideKeyboard(false)
    }
}

