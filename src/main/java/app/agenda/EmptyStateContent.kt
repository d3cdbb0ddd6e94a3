package app.agenda

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

/** The chat requests list with no request in it (RoomListColumn). */
@Composable
fun EmptyStateContent(colors: BipeColors) {
    Text(
        stringResource(R.string.bipe_chat_requests_empty),
        Modifier.fillMaxWidth().padding(24.dp).testTag("requests-empty"),
        color = colors.inkSecondary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}
