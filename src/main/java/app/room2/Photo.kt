/*
 * Keeps a picture's URI, MIME type and raw bytes together.
 */
package app.room2

import android.net.Uri

data class Photo(
    val uri: Uri,
    val mimeType: String,
    val bytes: ByteArray,
)
