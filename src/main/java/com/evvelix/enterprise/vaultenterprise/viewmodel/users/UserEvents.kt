package com.evvelix.enterprise.vaultenterprise.viewmodel.users

/**
 * The user screens' event types for UsersRepository while UsersViewModel, which declares the same
 * enum as UsersViewModel.UserEventType, is out of the build. When UsersViewModel comes in, point
 * UsersRepository's import back at it and leave this file out.
 */
object UserEvents {
    enum class UserEventType {
        USER_CREATED,
        USER_UPDATED,
        USER_DELETED,
        USER_PASSWORD_RESET,
        USER_IER_DELETED,
        USER_IER_UPDATED,
        USER_IER_ADDED,
        USER_PHONE_DELETED,
        USER_PHONE_UPDATED,
        HIDE_KEYBOARD,
        USER_PHONE_UPDATE_SAVE,
        USER_PHONE_UPDATE_CANCEL,
        USER_PHONE_CALL,
        NONE
    }
}
