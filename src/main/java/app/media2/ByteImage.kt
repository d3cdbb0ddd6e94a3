package app.media2

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Decodes the bytes into a drawable off the main thread; without bytes, or if decoding yields
// nothing, the placeholder is returned.
class ByteImage(val bitmap: ImageBitmap, val placeholder: Drawable?, val animatedData: ByteArray?) {
    suspend fun loadDrawable(): Drawable? {
        // Without bytes, the placeholder is returned without switching threads.
        val get = animatedData ?: return placeholder
        return withContext(Dispatchers.Default) {
            // Undecodable bytes produce null, which falls back to the placeholder.
            Drawable.createFromStream(get.inputStream(), null)
        } ?: placeholder
    }
}
