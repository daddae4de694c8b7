package o

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.ble.LockTrait
import com.google.accompanist.systemuicontroller.SystemUiController
import extensions.LockExtensions

/* What the code screens (access codes, edit code) use of a lock and of the app's look. */

/** Whether the lock has the trait, as far as its stored row shows it; no lock has none. */
fun Lock?.hasTrait(trait: LockTrait): Boolean = this != null && LockExtensions.hasFeature(this, trait)

/** The lock's five secondary codes (null where a slot holds none); no lock has none. */
fun Lock?.secondaryCodes(): List<String?> {
    val codes = this?.codes ?: return List(5) { null }
    return listOf(codes.secondaryCode1, codes.secondaryCode2, codes.secondaryCode3, codes.secondaryCode4, codes.secondaryCode5)
}

/** The primary code to show: the one that waits for the lock, else the lock's own. */
fun Lock.displayPrimaryCode(): String = codes?.primaryCodePending ?: codes?.primaryCode.orEmpty()

/** A lock to show in previews of the screens. */
fun sampleLock(): Lock = Lock().apply {
    id = 1
    deviceId = "A1B2C3"
    name = "Front gate"
    number = "A1B2C3"
    notes = "By the loading dock"
    codes.primaryCode = "UDLRUD"
    codes.secondaryCode1 = "1357"
    codes.nicknamePrimary = "Main"
    deviceInfo.relockTime = 5
}

/** A card around a piece of a screen's content. */
@Composable
fun CardContainer(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Card(modifier.fillMaxWidth(), elevation = 2.dp) {
        Column { content() }
    }
}

/** The status bar in [color], with dark icons on a light colour unless [darkIcons] says otherwise. */
fun applyStatusBarColor(controller: SystemUiController, color: Color, darkIcons: Boolean?) {
    controller.setStatusBarColor(color, darkIcons ?: (color.luminance() > 0.5f))
}
