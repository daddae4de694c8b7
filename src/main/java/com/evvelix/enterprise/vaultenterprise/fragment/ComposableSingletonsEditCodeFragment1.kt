/*
 * Supplies one lambda body that gathers an icon, a string, a configuration value, a requester and
 * a color, then hands them with the composer to setDividerDrawable.write. The icon and string are
 * looked up by resource id through the composer. The color is EnterpriseColors.Steel read through
 * the same composer. The requester lives only in a local, so it is obtained again on each run that
 * does not skip.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors
import kotlin.jvm.internal.Lambda
import o.`BoxWithConstraintsKt$BoxWithConstraints$2`
import o.`BringRectangleOnScreen_androidKt$bringRectangleOnScreenRequester$2`
import o.`MediaSessionCompat$QueueItem`
import o.`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`
import o.addConcreteTypeInternal
import o.setDividerDrawable
import o.toString
import o.writeLongArray
import o.writeSFixed64

internal object `ComposableSingletons$EditCodeFragmentKt$1` : Lambda<writeLongArray>(2), addConcreteTypeInternal<writeSFixed64, Int, writeLongArray> {

    override fun invoke(composer: writeSFixed64, changed: Int): writeLongArray {
        // skip when nothing changed and the composer can skip
        if (((changed and 0xb) xor 2) == 0 && composer.PlaybackStateCompat()) {
            composer.ComplicationText()
            return writeLongArray.RemoteActionCompatParcelizer
        }
        val requester = `BringRectangleOnScreen_androidKt$bringRectangleOnScreenRequester$2`.IconCompatParcelizer.IconCompatParcelizer()
        val icon = `MediaSessionCompat$QueueItem`.read(2131230936, composer)
        val config = toString.`MediaBrowserCompat$CustomActionResultReceiver`(`OverScrollConfigurationKt$LocalOverScrollConfiguration$1`.MediaMetadataCompat)
        val text = `MediaSessionCompat$QueueItem`.IconCompatParcelizer(composer).getString(2132017334)
        val steel = EnterpriseColors.Steel.read(composer)
        // Steel is not passed directly. `MediaSessionCompat$QueueItem`.IconCompatParcelizer first
        // combines it with `BoxWithConstraintsKt$BoxWithConstraints$2`.TimeFormatText(), and that
        // result becomes the seventh argument.
        setDividerDrawable.write(icon, text, config, null, requester, 0.0f,
            `MediaSessionCompat$QueueItem`.IconCompatParcelizer(steel,
                `BoxWithConstraintsKt$BoxWithConstraints$2`.TimeFormatText()), composer, 24968, 40)
        return writeLongArray.RemoteActionCompatParcelizer
    }

}
