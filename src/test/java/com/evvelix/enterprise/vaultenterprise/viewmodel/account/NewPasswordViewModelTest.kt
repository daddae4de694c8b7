package com.evvelix.enterprise.vaultenterprise.viewmodel.account

import com.evvelix.enterprise.core.model.Authorization
import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the new-password checklist, against a policy of 8 to 16 characters of all four kinds. */
@RunWith(RobolectricTestRunner::class)
class NewPasswordViewModelTest {
    private val viewModel = NewPasswordViewModel(AuthorizationRepository(), null, null).apply {
        setAuthorization(Authorization().apply { policy = Authorization.Policy(8, 16, true, true, true, true) })
    }

    private fun check(password: String): NewPasswordViewModel.State {
        viewModel.updateNewPassword(password, false)
        return viewModel.currentState as NewPasswordViewModel.State
    }

    @Test
    fun numberSequencesAscendingByThreeAreRefused() {
        assertEquals(false, check("Vault#Sec123ure").noNumberSequence)
        assertEquals(false, check("Vault#Sec890ure").noNumberSequence)
        assertEquals(true, check("Vault#Se3210ure").noNumberSequence)
        assertEquals(true, check("Vault#Sec12ure9").noNumberSequence)
    }

    @Test
    fun aCharacterRepeatedFourTimesIsRefused() {
        assertEquals(false, check("Vault#Seaaaa42").noRepeatingCharacters)
        assertEquals(true, check("Vault#Seaaa42").noRepeatingCharacters)
    }

    @Test
    fun theLengthBoundsAreInclusiveAndEveryRuleMakesItValid() {
        assertEquals(false, check("Va#4x7b").lengthValid)
        assertEquals(true, check("Va#4x7bc").lengthValid)
        assertEquals(true, check("Va#4x7bcdefghijk").lengthValid)
        assertEquals(false, check("Va#4x7bcdefghijkl").lengthValid)
        // every rule passes, but the confirmation is still empty
        assertEquals(false, check("Vault#Secure42").valid)
        viewModel.setState(NewPasswordViewModel.State.copy(viewModel.currentState, null, null, "Vault#Secure42", false, false, false, false, false, false, false, false, false, false, false, false, null, 65531))
        assertEquals(true, check("Vault#Secure42").valid)
    }
}
