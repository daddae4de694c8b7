package com.evvelix.enterprise.vaultenterprise.viewmodel.locks

import com.evvelix.enterprise.vaultenterprise.ble.CodeType

/**
 * The code of the lock being edited on the edit-code screen: which code ([codeType], which also
 * holds the code and nickname the lock has now), the code and nickname as typed, the cursor of
 * the arrow field, whether a save runs, and how the last save ended ([result]; a failure is the
 * state's error).
 * [focusRequestId] changes whenever the code field should take the focus again.
 */
data class CodeEditState(
    val codeType: CodeType = CodeType.None.INSTANCE,
    val code: String = "",
    val nickname: String = "",
    val isLoading: Boolean = false,
    val showCodeError: Boolean = false,
    val showDuplicateNicknameAlert: Boolean = false,
    val focusRequestId: Int = 0,
    val selection: Pair<Int, Int> = Pair(0, 0),
    val result: Result? = null,
) {
    companion object {
        /** The edit of [codeType] as the lock has it now, the cursor after the code. */
        @JvmStatic
        fun of(codeType: CodeType): CodeEditState =
            CodeEditState(
                codeType = codeType,
                code = codeType.intendedCode,
                nickname = codeType.name,
                selection = Pair(codeType.intendedCode.length, codeType.intendedCode.length),
            )
    }
}
