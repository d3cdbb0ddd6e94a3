package app.actions

import android.content.Context
import android.text.format.Formatter
import app.media2.DataUsage
import app.media2.MediaKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.util.UUID
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.UploadParameters
import org.gallarel.rustcomponents.sdk.UploadSource

/**
 * Holds the state of the picked-media sheet: the items being sent, the shared caption, the
 * sending flag, the error shown to the UI and whether the sheet is finished. [sendAll] prepares
 * each item and uploads it as its own message.
 */
internal class MediaSender(
    private val context: Context,
    files: List<Pair<File, String?>>,
    private val client: Client,
    private val timeline: Timeline,
    inReplyTo: String?,
    private val scope: CoroutineScope,
    caption: String,
) {
    private val sizeCache = FileSizeCache.create(context)

    /**
     * Only the first 10 picked files are kept, and the rest are dropped without an error. Sizes
     * are read once here, so a file that changes later keeps its old label.
     */
    private val items = MutableStateFlow(
        files.take(10).map { (file, mime) ->
            val resolvedMime = mime ?: MediaThumbnails.mimeOf(file)
            // The kind comes from the MIME prefix, so "image/png" gives IMAGE, and an unknown or
            // non-media MIME type gives FILE.
            val kind = when {
                resolvedMime.startsWith("image/") -> MediaKind.IMAGE
                resolvedMime.startsWith("video/") -> MediaKind.VIDEO
                else -> MediaKind.FILE
            }
            // A random id keeps two picks of the same file apart, because failed items are matched
            // by id rather than by file.
            PickedMedia(
                kind = kind,
                filename = file.name,
                sizeLabel = Formatter.formatShortFileSize(context, file.length()),
                isTooLarge = false,
                localFile = file,
                size = file.length(),
                description = "",
                sendFailed = false,
                id = UUID.randomUUID().toString(),
            )
        },
    )
    /** The picked items in the order they were added. */
    val itemsFlow: StateFlow<List<PickedMedia>> = items.asStateFlow()

    private val captionState = MutableStateFlow(caption)
    /** The shared caption; only the first successfully sent item carries it. */
    val captionFlow: StateFlow<String> = captionState.asStateFlow()

    private val sendingState = MutableStateFlow(false)
    /** True while a batch is uploading. */
    val sendingFlow: StateFlow<Boolean> = sendingState.asStateFlow()

    private val errorState = MutableStateFlow<String?>(null)
    /** The error shown in the sheet, if any. */
    val errorFlow: StateFlow<String?> = errorState.asStateFlow()

    private val finishedState = MutableStateFlow(false)
    /** Becomes true once every item has been sent. */
    val finishedFlow: StateFlow<Boolean> = finishedState.asStateFlow()

    /** True once the user gave up on the sheet through [cancel]. */
    var cancelled = false
        private set

    /** Gives up on the sheet: nothing more is sent, and it finishes. */
    fun cancel() {
        cancelled = true
        finishedState.value = true
    }

    /** The caption as the user types it. */
    fun editCaption(text: String) {
        captionState.value = text
    }

    /** Sends what is picked, unless a batch is already going out. */
    fun send() {
        if (sendingState.value) return
        scope.launch {
            sendingState.value = true
            try {
                sendAll()
            } finally {
                sendingState.value = false
            }
        }
    }

    /** Drops the item at [index]; the sheet finishes when none is left. */
    fun remove(index: Int) {
        items.value = items.value.filterIndexed { i, _ -> i != index }
        if (items.value.isEmpty()) cancel()
    }

    /** The description of the picture at [index]. */
    fun describe(index: Int, text: String) {
        items.value = items.value.mapIndexed { i, item -> if (i == index) item.copy(description = text) else item }
    }

    // The event being replied to; only the first successfully sent item carries it.
    private var inReplyTo: String? = inReplyTo
    private var sent = false

    /**
     * Prepares every item off the main thread, then uploads each one as its own message.
     * Items that failed to prepare or send stay in the list; sent ones leave it.
     */
    suspend fun sendAll() {
        val failedIds = mutableSetOf<String>()
        val cached = mutableListOf<Pair<PickedMedia, CachedFiles>>()
        // Every item is prepared before any upload starts. An item that fails to prepare is marked
        // failed and never reaches the upload loop.
        items.value.forEach { item ->
            val caching = runCatching {
                withContext(Dispatchers.IO) {
                    MediaThumbnails.prepareUpload(context, item.kind, item.localFile, sizeCache)
                }
            }
            if (caching.exceptionOrNull() != null) {
                failedIds.add(item.id)
            }
            caching.getOrNull()?.let { cached.add(item to it) }
        }
        cached.forEach { (item, files) ->
            if (cancelled) return@forEach
            val source = UploadSource.File(files.file.path)
            // The caption is read again for each item because it is cleared after the first
            // success. A blank caption is sent as null.
            val captionText = captionState.value.takeUnless { it.isBlank() }
            // Image descriptions are trimmed, capped at 1000 characters and sent as JSON.
            val imageDescription = item.description
                .takeIf { item.kind == MediaKind.IMAGE }
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.take(1000)
            // Alt text on a non-image, or alt text that is blank after trimming, sends no JSON. A
            // 1200-character description is cut to its first 1000 characters.
            val descriptionJson = imageDescription?.let { description ->
                buildJsonObject { put("chat.bipe.image_description", description) }.toString()
            }
            val params = UploadParameters(
                source = source,
                caption = captionText,
                formattedCaption = null,
                mentions = null,
                inReplyTo = inReplyTo,
                descriptionJson,
            )
            // A file upload ignores the preview even when one was prepared.
            val thumb = files.previewFile?.let { UploadSource.File(it.path) }
            val sending = runCatching {
                when (val attachment = files.metadata!!) {
                    is ImageAttachment -> timeline.sendImage(params, thumb, attachment.info)
                    is VideoAttachment -> timeline.sendVideo(params, thumb, attachment.info)
                    is FileMedia -> timeline.sendFile(params, attachment.info)
                }
            }
            // A failed send leaves the caption and reply untouched, so the next item that succeeds
            // carries them instead.
            if (sending.isFailure) {
                failedIds.add(item.id)
                return@forEach
            }
            // Record the bytes actually uploaded (source + preview thumb).
            DataUsage.recordBytes(
                files.file.length() + (files.previewFile?.length() ?: 0L),
                "sent",
            )
            // Only the first sent item carries the caption and the reply.
            captionState.value = ""
            inReplyTo = null
            sent = true
        }
        // Failed items stay so they can be retried; sent ones leave the list.
        items.value =
            items.value.filter { it.id in failedIds }.map { it.copy(sendFailed = true) }
        // Only failed items remain, flagged as failed. The sheet finishes only when nothing
        // failed, including when there was nothing to send.
        if (items.value.isEmpty()) {
            finishedState.value = true
        }
    }

    internal companion object {
        // Send is enabled only when there is at least one item, none is too large, and
        // nothing is already sending.
        fun isSendable(items: List<PickedMedia>, sending: Boolean): Boolean {
            return !sending &&
                items.isNotEmpty() &&
                items.all { !it.isTooLarge }
        }
    }
}
