/*
 * Loads thumbnail bytes for a media URL through the session's client on the IO dispatcher.
 */
package app.notifications

import app.matrix.AccountSession
import app.notifications.NotificationHelper2.Companion.NOTIFICATION_TTL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.MediaSource

internal suspend fun loadMediaThumbnail(session: AccountSession, url: String): ByteArray? = withContext(Dispatchers.IO) {
    // Any exception from the client call is caught and turns into a null result.
    runCatching {
        session.client.getMediaThumbnail(MediaSource.fromUrl(url), NOTIFICATION_TTL, NOTIFICATION_TTL)
    }.getOrNull()
}
