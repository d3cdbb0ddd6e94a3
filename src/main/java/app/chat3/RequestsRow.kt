package app.chat3

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import chat.bipe.app.R

/** The chat list's row that leads to the [count] pending chat requests. */
@Composable
fun RequestsRow(count: Int, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(pluralStringResource(R.plurals.bipe_chat_requests_row, count, count)) },
        modifier = Modifier.clickable(onClick = onClick),
    )
}
