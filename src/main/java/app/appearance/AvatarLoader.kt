/*
 * Fills a Compose avatar state from a ProfileRepository. It uses a direct URL if one is given, or
 * else looks one up from an mxc URI. It then fetches a thumbnail for that URL, and falls back to a
 * profile fetch by display name.
 */
package app.appearance

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap

object AvatarLoader {

    suspend fun load(
        bindAvatar: Boolean,
        directUrl: String?,
        mxcUri: String?,
        displayName: String?,
        colors: ProfileRepository,
        avatarSizePx: Float,
        avatarState: MutableState<ImageBitmap?>,
    ) {
        var url: String? = null

        if (!bindAvatar) {
            url = null
        } else {
            // The mxc lookup runs only when no direct URL was given.
            url = directUrl ?: if (mxcUri != null) colors.fetchAvatarUrl(mxcUri) else null
        }

        // Requests three times the display size, e.g. 40px gives a 120px thumbnail.
        val thumb = url?.let { actualURL ->
            colors.fetchThumbnail((avatarSizePx * 3).toInt(), actualURL)
        }

        // With binding off, url and thumb are null, so the state is cleared.
        avatarState.value = thumb ?: if (!bindAvatar) {
            null
        } else {
            displayName?.let { colors.fetchProfile(it) }
        }
    }
}
