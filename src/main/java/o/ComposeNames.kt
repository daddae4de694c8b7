package o

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.compose.EnterpriseColors

/*
 * The pieces of Compose that the lock screens' composables (the auto-relock row, the directions of
 * a code) call under these names.
 */

/** Arrangements of rows and columns. */
object setNavigationIcon {
    fun `MediaBrowserCompat$MediaItem`(): Arrangement.Horizontal = Arrangement.Start

    fun `MediaBrowserCompat$SearchResultReceiver`(): Arrangement.Vertical = Arrangement.Top
}

/** Alignments, under [read]. */
object `ForEachGestureKt$awaitAllPointersUp$2` {
    @JvmField
    val read = Alignments

    object Alignments {
        fun `MediaSessionCompat$ResultReceiverWrapper`(): Alignment.Vertical = Alignment.CenterVertically

        fun MediaDescriptionCompat(): Alignment.Horizontal = Alignment.Start
    }
}

/** The filled icon set, under CustomActionResultReceiver.RemoteActionCompatParcelizer. */
object writeBytes {
    object CustomActionResultReceiver {
        @JvmField
        val RemoteActionCompatParcelizer = Icons.Filled
    }
}

/** The tint of the mark of a setting that waits for the lock. */
object `IntrinsicMeasureBlocks$HorizontalMaxWidth$1$1` {
    @Composable
    fun RemoteActionCompatParcelizer(): Color = EnterpriseColors.Chrome.color
}

/** The resources of the composition, and the icons of the lock screens. */
object `MediaSessionCompat$QueueItem` {
    /** The resources of the context the composition runs in. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun IconCompatParcelizer(composer: Composer): Resources = composer.consume(LocalContext).resources

    /** The edit mark. */
    @JvmStatic
    fun IconCompatParcelizer(icons: Icons.Filled): ImageVector = icons.Edit

    /** The mark of a setting that waits for the lock. */
    @JvmStatic
    fun `MediaBrowserCompat$SearchResultReceiver`(icons: Icons.Filled): ImageVector = icons.Refresh

    /** The way back. */
    @JvmStatic
    fun MediaDescriptionCompat(icons: Icons.Filled): ImageVector = icons.ArrowBack
}

/** The auto-relock delay that waits for the lock, as the row shows it (seconds); empty when none waits. */
fun formatPendingAutoRelockDelay(lock: Lock): String = lock.deviceInfo?.pendingRelockTime?.toString().orEmpty()

/** Text without the blanks at its ends. */
object loadImageBytes {
    @JvmStatic
    fun RemoteActionCompatParcelizer(text: CharSequence): CharSequence = text.trim()
}
