package stickers

import android.content.Context
import android.net.Uri
import app.media2.ByteImage
import app.media2.decodeSampledBitmap

/** The picture at [uri] made a sticker: decoded to fit 512 px; null when it can't be read or decoded. */
suspend fun decodeSticker(context: Context, uri: Uri): ByteImage? {
    val bytes = runCatching { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull() ?: return null
    return decodeSampledBitmap(bytes, 512, false)
}
