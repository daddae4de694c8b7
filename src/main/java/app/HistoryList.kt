package app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evvelix.enterprise.core.model.Log
import com.evvelix.enterprise.vaultenterprise.R
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * A lock's history as rows: what happened, who did it and when, in the order given; [header]
 * (when given) above them. Without events it says so.
 */
@Composable
fun HistoryList(history: List<Log>, header: (@Composable () -> Unit)?) {
    Column(Modifier.fillMaxWidth()) {
        header?.invoke()
        if (history.isEmpty()) {
            Text(stringResource(R.string.no_recent_entries), Modifier.padding(16.dp), color = Color.Gray)
        }
        history.forEachIndexed { index, log ->
            if (index > 0) Divider()
            HistoryRow(log)
        }
    }
}

@Composable
private fun HistoryRow(log: Log) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(log.detailText?.ifBlank { null } ?: log.codeName ?: log.eventType.toString(), style = MaterialTheme.typography.body1)
        val user = listOfNotNull(log.userFirstName, log.userLastName).joinToString(" ").ifBlank { log.username.orEmpty() }
        if (user.isNotBlank()) {
            Text(user, style = MaterialTheme.typography.body2, color = Color.Gray)
        }
        log.occurredOn?.let {
            Text(it.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM)), style = MaterialTheme.typography.caption, color = Color.Gray)
        }
        log.notes?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.caption) }
    }
}
