package o

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.R

/**
 * Shown on the locks list once a lock was removed from the account: the lock's code, which still
 * opens it offline, to copy or share before it is gone from the phone. A lock without a code only
 * tells that it was removed.
 */
@Composable
fun OfflineGrandMasterDialog(
    device: Lock,
    copyAction: (String) -> Unit,
    shareAction: (String) -> Unit,
    dismiss: () -> Unit,
) {
    val code = device.codes?.primaryCode?.takeIf { it.isNotEmpty() }
    AlertDialog(
        onDismissRequest = dismiss,
        title = { Text(stringResource(R.string.lock_removed)) },
        text = {
            if (code != null) {
                Column {
                    Text(stringResource(R.string.lock_removed_code, device.name.orEmpty()))
                    Text(code, style = MaterialTheme.typography.h5, modifier = Modifier.padding(top = 8.dp))
                }
            } else {
                Text(device.name.orEmpty())
            }
        },
        confirmButton = {
            TextButton(onClick = dismiss) { Text(stringResource(R.string.ok)) }
        },
        dismissButton = {
            if (code != null) {
                Column {
                    TextButton(onClick = { copyAction(code) }) { Text(stringResource(R.string.copy)) }
                    TextButton(onClick = { shareAction(code) }) { Text(stringResource(R.string.share)) }
                }
            }
        },
    )
}
