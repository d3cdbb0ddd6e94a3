package app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.people.PresenceTracker

/**
 * The status (emoji and text) that [userId] set on their profile, beside their name; nothing while there is no user,
 * no tracker or no status. The tracker is asked for the status once.
 */
@Composable
fun PresenceLabel(userId: String?, modifier: Modifier = Modifier, tracker: PresenceTracker?) {
    if (userId == null || tracker == null) return
    LaunchedEffect(tracker, userId) { tracker.request(userId) }
    val statuses by tracker.statuses.collectAsState()
    val status = statuses[userId] ?: return
    Text(
        text = listOf(status.emoji, status.text).filter { it.isNotBlank() }.joinToString(" "),
        modifier = modifier,
        color = LocalAppColors.current.inkSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.labelSmall,
    )
}
