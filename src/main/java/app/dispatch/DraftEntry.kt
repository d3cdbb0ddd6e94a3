/*
 * Turns a share intent into check inputs. On the IO dispatcher, each shared stream is copied into
 * a uniquely named cache file, and non-blank shared text is added after the images. The list then
 * becomes the share cleaner's items, and a check starts with its current version.
 */
package app.dispatch

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import calvodex.ImageSource
import calvodex.Source
import calvodex.TextSource
import chat.bipe.app.calvodex.CalvoDexActivity
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hands a share to the Pix check. */
object DraftEntry {
    /**
     * The shared images are copied into the activity's calvodex-share cache (which it deletes when
     * it finishes) and the shared text is taken as is; then the check starts on them.
     */
    suspend fun launchCalvoDexFromShare(activity: CalvoDexActivity, intent: Intent) {
        val viewModel = activity.shareCleaner
        // Streams that fail to open or copy are dropped, so a share where every stream fails and
        // there is no text yields an empty list.
        val sources: List<Source> = withContext(Dispatchers.IO) {
            val uris = if (intent.action == Intent.ACTION_SEND_MULTIPLE) {
                // From API 34 the typed overload is used. A missing extra gives null, which
                // orEmpty turns into no images.
                if (Build.VERSION.SDK_INT >= 34) intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
                else intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
            } else {
                listOfNotNull(
                    if (Build.VERSION.SDK_INT >= 34) intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                    else intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri,
                )
            }.orEmpty()
            val dir = File(activity.cacheDir, "calvodex-share").apply { mkdirs() }
            val images = uris.mapNotNull { uri ->
                runCatching {
                    val file = File(dir, UUID.randomUUID().toString())
                    activity.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                    ImageSource(file)
                }.getOrNull()
            }
            val text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()?.takeIf { it.isNotBlank() }
            images + listOfNotNull(text?.let { TextSource(it) })
        }
        // This runs after withContext returns, back on the caller's context.
        viewModel.items = sources
        viewModel.startCheck(viewModel.version)
    }
}
