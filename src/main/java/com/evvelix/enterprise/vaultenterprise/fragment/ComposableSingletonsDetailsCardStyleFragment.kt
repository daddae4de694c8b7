/*
 * Keeps fifteen shared values of type addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>,
 * one for each singleton lambda object from `ComposableSingletons$DetailsCardStyleFragmentKt$1`
 * through $15. Each value is built once, when the object is first initialized. A
 * `DragGestureDetectorKt$awaitLongPressOrCancellation$1` is made from a fixed integer key and
 * false, the lambda object is handed to it through RemoteActionCompatParcelizer, and the result is
 * cast to the field type. Callers read these values through the public fields or the matching
 * getters, and a getter returns whatever its field holds at that moment.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import o.`DragGestureDetectorKt$awaitDragOrCancellation$1`
import o.`DragGestureDetectorKt$awaitLongPressOrCancellation$1`
import o.addConcreteTypeInternal
import o.writeLongArray
import o.writeSFixed64

/**
 * All fifteen initializers run together on the first access to any member. If a cast or
 * constructor fails in one field, the whole object fails to initialize and no field can be used.
 */
object `ComposableSingletons$DetailsCardStyleFragmentKt` {

    @JvmField
    var lambda_1: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985546032, false).apply {
            // apply returns the constructed object itself, so the double cast acts on that object,
            // and if it is not also a `DragGestureDetectorKt$awaitDragOrCancellation$1` and an
            // addConcreteTypeInternal, initialization throws ClassCastException. Each field passes
            // its own key, and all fifteen keys here are different.
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$1`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_2: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985544948, false).apply {
            // Field numbers and wrapped object numbers do not line up. lambda_2 through lambda_9
            // wrap objects $8 through $15 in order, so each of these fields wraps the object six
            // above its own number.
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$8`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_3: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985551104, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$9`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_4: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985556194, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$10`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_5: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985555462, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$11`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_6: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985562313, false).apply {
            // Following that rule, lambda_6 wraps $12.
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$12`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_7: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985559135, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$13`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_8: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985567060, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$14`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_9: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985566062, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$15`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_10: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985564003, false).apply {
            // From this field on, lambda_10 through lambda_15 wrap objects $2 through $7, so
            // lambda_12, for example, wraps $4. Use this mapping when tracing a field to its
            // lambda body.
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$2`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_11: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985563753, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$3`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_12: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985563426, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$4`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_13: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985571282, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$5`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_14: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985568337, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$6`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    @JvmField
    var lambda_15: addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> =
        `DragGestureDetectorKt$awaitLongPressOrCancellation$1`(-985567663, false).apply {
            RemoteActionCompatParcelizer(`ComposableSingletons$DetailsCardStyleFragmentKt$7`)
        } as `DragGestureDetectorKt$awaitDragOrCancellation$1` as addConcreteTypeInternal<writeSFixed64, Int, writeLongArray>

    /**
     * Each getter reads the field on every call instead of caching it, so the next call to this
     * getter sees any reassignment of lambda_1.
     */
    fun `getLambda_1$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_1

    fun `getLambda_2$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_2

    fun `getLambda_3$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_3

    fun `getLambda_4$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_4

    fun `getLambda_5$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_5

    fun `getLambda_6$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_6

    fun `getLambda_7$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_7

    fun `getLambda_8$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_8

    fun `getLambda_9$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_9

    fun `getLambda_10$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_10

    fun `getLambda_11$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_11

    fun `getLambda_12$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_12

    fun `getLambda_13$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_13

    fun `getLambda_14$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_14

    /**
     * lambda_15 is the last field and wraps object $7, not $15. Like every getter here, it does
     * nothing beyond returning the field.
     */
    fun `getLambda_15$app_release`(): addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> = lambda_15
}
