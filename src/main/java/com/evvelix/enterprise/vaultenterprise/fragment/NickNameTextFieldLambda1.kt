/*
 * Handles an action on the nickname field. For a lock with a numeric keypad it calls
 * focusRequester.write(); otherwise it pushes the event from
 * flagRemovedAndOffsetPosition.IconCompatParcelizer.QueueItem.read onto fragment.events.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.ble.LockTrait
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel

import kotlin.jvm.internal.Lambda

import o.FragmentNavigator
import o.`TapGestureDetectorKt$detectTapGestures$2$1$1$2`
import o.flagRemovedAndOffsetPosition
import o.readAll
import o.writeLongArray
import o.zzai

internal class NickNameTextFieldLambda1(
    private val state: DeviceDetailsViewModel.DeviceDetailsState,
    private val focusRequester: `TapGestureDetectorKt$detectTapGestures$2$1$1$2`,
    private val fragment: EditCodeFragment
) : Lambda<writeLongArray>(1), zzai<readAll, writeLongArray> {

    override fun invoke(actionScope: readAll): writeLongArray {
        // The keypad trait is checked on each call rather than when the callback is built, so a
        // change to state.lockDetails.lock between actions switches which path runs.
        if (FragmentNavigator.RemoteActionCompatParcelizer(state.lockDetails.lock, LockTrait.HAS_NUMERIC_KEYPAD)) {
            focusRequester.write()
            return writeLongArray.RemoteActionCompatParcelizer
        }
        fragment.events.onNext(flagRemovedAndOffsetPosition.IconCompatParcelizer.QueueItem.read)
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
