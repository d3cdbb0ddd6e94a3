package app.chat3

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import app.common.MediaLoader
import app.media2.MediaMessage
import app.media2.downloadMediaFile
import app.sticker.StickerAddStatus
import app.stickers.StickerPackClient
import app.stickers.StickerPackRef
import app.stickers.addStickerPack
import java.io.IOException
import org.gallarel.rustcomponents.sdk.Client

// The members that ComposeActionFunction's kinds call, in the form they call them.

/** Kind 0 matches a favourite by its room. */
val ChatSummary.id: String get() = roomId

/**
 * Kind 1: fetches [media]'s file and offers it to the apps that take a shared file, [title] heading
 * the chooser; a file that can't be fetched is not offered.
 */
suspend fun MediaLoader.share(context: Context, media: MediaMessage, title: String?) {
    val local = runCatching { downloadMediaFile(context, media.source, media.filename, media.mimeType) }.getOrNull() ?: return
    val uri = FileProvider.getUriForFile(context, context.packageName + ".media", local)
    val send = Intent(Intent.ACTION_SEND).setType(media.mimeType ?: "*/*").putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Kind 2: the pack joins the account's sticker rooms (addStickerPack); a pack not added throws. */
suspend fun StickerPackClient.add(client: Client, pack: StickerPackRef) {
    val status = mutableStateOf<StickerAddStatus?>(null)
    addStickerPack(client, pack, mutableStateOf(true), status)
    if (status.value != StickerAddStatus.ADDED) throw IOException("Sticker pack not added")
}
