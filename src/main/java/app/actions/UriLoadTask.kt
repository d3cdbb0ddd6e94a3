package app.actions

import android.content.Context
import android.net.Uri
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Copies a picked image [source] into the app's cache (RoomSearchTask's kind 0, on the IO
 * dispatcher): the source with the copy's uri, or null when it can't be read.
 */
class UriLoadTask(private val context: Context, private val source: Uri, private val kind: Int) : suspend (CoroutineScope) -> Pair<Uri, Uri>? {
    override suspend fun invoke(scope: CoroutineScope): Pair<Uri, Uri>? = runCatching {
        val folder = File(context.cacheDir, "picked").apply { mkdirs() }
        val copy = File.createTempFile("picked", null, folder)
        context.contentResolver.openInputStream(source)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
        source to Uri.fromFile(copy)
    }.getOrNull()
}
