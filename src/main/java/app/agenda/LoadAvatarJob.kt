package app.agenda

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap

// Charge l'image de l'avatar à la taille voulue et la publie dans l'état.
internal suspend fun loadAvatar(
    url: String?,
    density: Float,
    state: MutableState<ImageBitmap?>,
) {
    state.value =
        if (url != null) {
            // Taille de décodage : densité × 3.
            BitmapCache.loadBitmap(
                sampleSize = (density * 3).toInt(),
                url = url,
            )
        } else {
            // A null url clears the previous bitmap.
            null
        }
}
