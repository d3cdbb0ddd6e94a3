package app.agenda

import android.content.ClipData
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Renders the QR code of [text] as a PNG file named [fileName] and shares it. */
suspend fun sharePngImage(context: Context, text: String, fileName: String) {
    val file = QueueImageTask(context, fileName, text, QueueImageTask.Mode.PNG).run() as File? ?: return
    shareFile(context, file, "image/png")
}

/** Renders the QR code of [text] as an SVG file named [fileName] and shares it. */
suspend fun shareSvgImage(context: Context, text: String, fileName: String) {
    val file = QueueImageTask(context, fileName, text, QueueImageTask.Mode.SVG).run() as File? ?: return
    shareFile(context, file, "image/svg+xml")
}

/**
 * Offers [file] to the share sheet through the app's ".media" FileProvider; a failure to share is
 * swallowed, the file stays in the cache.
 */
private fun shareFile(context: Context, file: File, mimeType: String) {
    runCatching {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".media", file)
        val intent = Intent(Intent.ACTION_SEND).setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.clipData = ClipData.newRawUri(null, uri)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
