package app.invites2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.people.DeepLinks
import app.people.RoomLinkOpen
import app.people.createQrBitmap
import app.room2.RoomLink

/** The QR code of an invite link, dark on white so that any camera reads it; nothing when the link can't be encoded. */
@Composable
fun InviteQrPanel(url: String) {
    val qr = remember(url) { createQrBitmap(url)?.asImageBitmap() } ?: return
    Image(
        bitmap = qr,
        contentDescription = url,
        modifier = Modifier.size(240.dp).background(Color.White).padding(16.dp),
        filterQuality = FilterQuality.None,
    )
}

/** The people/invites screen as a full-screen sheet; a chat opened from it is opened as a room link. */
@Composable
fun InviteSheet(
    session: AccountSession,
    api: AccountApi,
    media: ProfileRepository,
    onDismiss: () -> Unit,
) {
    Surface(Modifier.fillMaxSize()) {
        showPeopleScreen(
            session = session,
            api = api,
            media = media,
            onClose = onDismiss,
            onOpenChat = { roomId -> DeepLinks.emitEvent(RoomLinkOpen(RoomLink(roomId, false, emptyList(), null))) },
        )
    }
}
