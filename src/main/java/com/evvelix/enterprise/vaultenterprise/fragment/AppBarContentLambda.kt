/*
 * Callback with two arguments that builds one element wired to a new AppBarCloseAction for the
 * fragment, or calls ComplicationText when it can skip; both paths return the same singleton.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import kotlin.jvm.internal.Lambda

import o.`CanvasKt$Canvas$1`
import o.addConcreteTypeInternal
import o.writeLongArray
import o.writeSFixed64

internal class AppBarContentLambda(
    private val fragment: AccessCodesFragment,
) : Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {

    override fun invoke(composer: writeSFixed64, changed: Int): writeLongArray {
        // Example: changed = 2 gives (2 and 0xb) xor 2 = 0, so the composer decides; changed = 3
        // gives 1, which forces the build.
        if (((changed and 0xb) xor 2) != 0 || !composer.PlaybackStateCompat()) {
            `CanvasKt$Canvas$1`.IconCompatParcelizer(AppBarCloseAction(fragment), null, false, null, `ComposableSingletons$AccessCodesFragmentKt`.`lambda-2`, composer, 24576, 14)
        } else {
            composer.ComplicationText()
        }
        return writeLongArray.RemoteActionCompatParcelizer
    }
}
