/*
 * Two helpers fill Compose states from a ProfileRepository: a verification flag for a device ID,
 * and a thumbnail for a user ID at fixed size 228.
 */
package app.appearance

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap

object StateLoader {

    suspend fun loadVerified(
        results: ProfileRepository,
        deviceId: String,
        isVerifiedState: MutableState<Boolean>,
    ) {
        isVerifiedState.value = results.isVerifiedUser(deviceId)
    }

    suspend fun loadThumbnail(
        avatarLoader: ProfileRepository,
        userId: String,
        bitmap: MutableState<ImageBitmap?>,
    ) {
        bitmap.value = avatarLoader.fetchThumbnail(228, userId)
    }
}
