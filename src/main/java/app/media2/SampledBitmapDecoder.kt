/*
 * Decodes image bytes into a downscaled bitmap: a bounds-only pass reads the size, a power-of-two
 * sample size is picked against the target, then a second pass decodes the pixels. With persist
 * set, it also loads a drawable and keeps the bytes.
 */
package app.media2

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.asImageBitmap
import app.model.loadDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SampledBitmapDecoder(
    private val imageBytes: ByteArray,
    private val targetSize: Int,
    private val persist: Boolean
) {
    suspend fun decode(): ByteImage? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, bounds)
        var sample = 1
        // Doubles the sample size until both halved dimensions fall below the target size
        while ((bounds.outWidth / (sample * 2)) >= targetSize || (bounds.outHeight / (sample * 2)) >= targetSize) sample *= 2
        // E.g. 4000x3000 with target 1000: at sample 2 the halved width 1000 is still at least
        // 1000, so it doubles to 4; then 500 and 375 stop, giving a 1000x750 bitmap.
        val opts = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, opts) ?: return null
        val drawable: Drawable? = if (persist) withContext(Dispatchers.Default) { loadDrawable(imageBytes) } else null
        // The bytes are returned only when a drawable was loaded, so the two are either both null
        // or both set.
        return ByteImage(bitmap.asImageBitmap(), drawable, drawable?.let { imageBytes })
    }
}

/** Decodes [imageBytes] through [SampledBitmapDecoder]. */
internal suspend fun decodeSampledBitmap(imageBytes: ByteArray, targetSize: Int, persist: Boolean): ByteImage? =
    SampledBitmapDecoder(imageBytes, targetSize, persist).decode()
