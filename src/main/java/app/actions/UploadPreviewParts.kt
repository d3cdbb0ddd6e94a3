package app.actions

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.ui.LocalAppColors
import app.ui.icons.AppIcon
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The upload sheet's colours, by the names its files use.
internal val BipeColors.background: Color get() = surfaceBase
internal val BipeColors.surface: Color get() = surfaceRaised
internal val BipeColors.surfaceVariant: Color get() = surfaceSunken
internal val BipeColors.border: Color get() = lineSubtle
internal val BipeColors.textPrimary: Color get() = inkPrimary
internal val BipeColors.textSecondary: Color get() = inkSecondary
internal val BipeColors.textOnAccent: Color get() = inkOnAccent
internal val BipeColors.iconSecondary: Color get() = glyphSecondary
internal val BipeColors.accent: Color get() = accentFill
internal val BipeColors.error: Color get() = trustDangerInk
internal val BipeColors.overlay: Color get() = inkPrimary.copy(alpha = 0.6f)
internal val BipeColors.textOnOverlay: Color get() = surfaceBase

/**
 * Copies the picked [uris] into the upload folder (each under its own name, in a folder of its own
 * so that two picks of one name stay apart) and hands them to [onPicked] with their MIME types.
 * What can't be read is left out.
 */
suspend fun processMediaUris(uris: List<Uri>, onPicked: (List<Pair<File, String?>>) -> Unit, context: Context) {
    val files = withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        uris.mapNotNull { uri ->
            runCatching {
                val name = runCatching {
                    resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) cursor.getString(0) else null
                    }
                }.getOrNull() ?: uri.lastPathSegment
                val safeName = name?.substringAfterLast('/')?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "file"
                val folder = File(MediaThumbnails.createUploadDir(context), System.nanoTime().toString()).apply { mkdirs() }
                val file = File(folder, safeName)
                resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                file to (resolver.getType(uri) ?: MediaThumbnails.mimeOf(file))
            }.getOrNull()
        }
    }
    if (files.isNotEmpty()) onPicked(files)
}

/** One of the upload preview's header buttons: [icon] and [label]. */
@Composable
fun UploadActionButton(label: String, icon: AppIcon, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    TextButton(onClick) {
        Icon(painterResource(icon.drawableRes), null, Modifier.size(20.dp), colors.textPrimary)
        Text(label, color = colors.textPrimary)
    }
}
