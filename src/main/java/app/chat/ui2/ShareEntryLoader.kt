package app.chat.ui2

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.util.UUID

/**
 * Copies one shared [Uri] into its own folder under the cache, so that [PendingShare.clearFiles]
 * can remove it; gives the copy with its MIME type, or null when the content can't be read.
 */
object ShareEntryLoader {
    operator fun invoke(context: Context, uri: Uri): Pair<File, String>? = runCatching {
        val resolver = context.contentResolver
        val name = runCatching {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }.getOrNull() ?: uri.lastPathSegment ?: "file"
        val dir = File(context.cacheDir, "share/" + UUID.randomUUID()).apply { mkdirs() }
        val file = File(dir, File(name).name)
        resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file to (resolver.getType(uri) ?: "application/octet-stream")
    }.getOrNull()
}
