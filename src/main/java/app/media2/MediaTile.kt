package app.media2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.appearance.ProfileRepository

/** A media grid cell's event and message (mediaGridItems). */
val MediaItem.eventId: String get() = rowId
val MediaItem.message: MediaMessage get() = media

/** The room's next older page of media. */
suspend fun RoomTimelineHolder.loadMore() = paginateBackwards()

/** A picture's square tile in a media grid; a tap opens it. */
@Composable
fun MediaTile(message: MediaMessage, profiles: ProfileRepository, onClick: () -> Unit) {
    val description = mediaDescription(message)
    Box(
        Modifier.fillMaxWidth().aspectRatio(1f).semantics { contentDescription = description }.clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) { MediaImage(message, profiles, false) }
}
