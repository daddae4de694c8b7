package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import androidx.compose.ui.text.input.TextFieldValue

/** Values of the locks list's states that Java cannot build itself. */
object LocksListStates {
    /** An empty search field. */
    @JvmStatic
    fun emptySearch(): TextFieldValue = TextFieldValue()
}
