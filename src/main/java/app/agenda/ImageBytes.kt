package app.agenda

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.net.URL

/** The bytes at [url], or null when they cannot be read. */
internal fun fetchImageBytes(url: String): ByteArray? =
    runCatching { URL(url).openStream().use { it.readBytes() } }.getOrNull()

/** Decodes [data] keeping one pixel in [sampleSize] per side; null when it is no image. */
internal fun decodeBitmapWithSampleSize(sampleSize: Int, data: ByteArray): ImageBitmap? =
    BitmapFactory.decodeByteArray(data, 0, data.size, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        ?.asImageBitmap()
