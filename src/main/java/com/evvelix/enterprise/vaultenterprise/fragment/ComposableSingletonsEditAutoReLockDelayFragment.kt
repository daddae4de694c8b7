/*
 * Keeps two shared values built the same way as the details card style ones. Each wraps one of the
 * objects `ComposableSingletons$EditAutoReLockDelayFragmentKt$1` and $2 under its own key, which
 * differs from the fifteen keys in that object, and a getter returns each field.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import o.`DragGestureDetectorKt$awaitDragOrCancellation$1`
import o.`DragGestureDetectorKt$awaitLongPressOrCancellation$1`
import o.addConcreteTypeInternal
import o.writeLongArray
import o.writeSFixed64

object `ComposableSingletons$EditAutoReLockDelayFragmentKt` {

    /**
     * Here field numbers match object numbers: lambda_1 wraps $1 and lambda_2 wraps $2.
     */
    @JvmField
    var lambda_1: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985536970, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$EditAutoReLockDelayFragmentKt$1`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_2: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985536019, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$EditAutoReLockDelayFragmentKt$2`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    /**
     * Returns the current field value, including any value assigned after initialization.
     */
    fun `getLambda_1$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_1

    fun `getLambda_2$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_2
}
