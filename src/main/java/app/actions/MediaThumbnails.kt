package app.actions

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.webkit.MimeTypeMap
import app.media2.MediaKind
import java.io.File
import java.time.Duration
import org.gallarel.rustcomponents.sdk.FileInfo
import org.gallarel.rustcomponents.sdk.ImageInfo
import org.gallarel.rustcomponents.sdk.ThumbnailInfo
import org.gallarel.rustcomponents.sdk.VideoInfo

/** The files an upload is made from: where picked and recorded media are staged, their types and infos. */
object MediaThumbnails {
    /** The cache directory that staged uploads live in (shared through the ".media" FileProvider). */
    fun createUploadDir(context: Context): File = File(context.cacheDir, "uploads").apply { mkdirs() }

    /** The MIME type that the file's extension names; unknown ones are sent as plain bytes. */
    fun mimeOf(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "application/octet-stream"

    /** The upload of [file] as [kind]: its info, and for a video a still frame as its preview. */
    fun prepareUpload(context: Context, kind: MediaKind, file: File, sizeCache: FileSizeCache): CachedFiles {
        val mime = mimeOf(file)
        val size = file.length().toULong()
        return when (kind) {
            MediaKind.IMAGE, MediaKind.STICKER -> {
                val (width, height) = sizeCache.sizeOf(file)
                val info = ImageInfo(height.toULong(), width.toULong(), mime, size, null, null, null, mime == "image/gif")
                CachedFiles(file, ImageAttachment(info), null)
            }
            MediaKind.VIDEO -> {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(file.path)
                    fun number(key: Int) = retriever.extractMetadata(key)?.toLongOrNull()
                    val frame = WindowHelper.extractFrame(retriever)
                    val preview = frame?.let { bitmap ->
                        File(createUploadDir(context), file.nameWithoutExtension + "-preview.jpg").also { out ->
                            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                        }
                    }
                    val thumbnail = preview?.let { ThumbnailInfo(frame.height.toULong(), frame.width.toULong(), "image/jpeg", it.length().toULong()) }
                    val info = VideoInfo(
                        number(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let(Duration::ofMillis),
                        number(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toULong(),
                        number(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toULong(),
                        mime, size, thumbnail, null, null,
                    )
                    CachedFiles(file, VideoAttachment(info), preview)
                } finally {
                    retriever.release()
                }
            }
            MediaKind.FILE -> CachedFiles(file, FileMedia(FileInfo(mime, size, null, null)), null)
        }
    }
}
