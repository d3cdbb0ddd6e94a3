/*
 * Saves stickers and reports the outcome through Compose state. save() stores a single pending
 * upload, and importStickerPacks reads picked Uris on the IO dispatcher and saves them all. Both
 * rethrow cancellation and turn every other error into a failure status.
 */
package app.sticker

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import chat.bipe.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.stickers.MatrixStickerApi
import app.stickers.StickerUpload
import app.stickers.saveStickerPacks

internal suspend fun StickerSaveAction.save(onFinish: () -> Unit) {
    // When there is no API, this counts as a failed save.
    val saved = api != null && try {
        api.saveStickerPacks(listOf(pendingUpload))
        true
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        false
    }
    if (!saved) {
        saveError = R.string.bipe_sticker_save_failed
        saveStatus = "failed"
        return
    }
    saveError = null
    saveStatus = "saved"
    // Keeps "saved" visible for one second before onFinish runs, and a cancellation during this
    // wait skips onFinish.
    kotlinx.coroutines.delay(1000L)
    onFinish()
}

internal suspend fun importStickerPacks(
    api: MatrixStickerApi?,
    sources: List<Uri>,
    context: Context,
    importStatus: MutableState<String>,
    importedCount: MutableState<Int>,
) {
    val uploads = withContext(Dispatchers.IO) { readStickerUploads(sources, context) }
    // If no uploads could be read, only the status changes and importedCount is left untouched.
    if (uploads.isEmpty()) {
        importStatus.value = "nothingNew"
        return
    }
    // null when there is no API or saving failed
    val count = if (api == null) {
        null
    } else {
        try {
            api.saveStickerPacks(uploads)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            null
        }
    }
    // For example, a count of 3 gives "done" with 3, a count of 0 gives "nothingNew" with 0, and
    // null gives "failed" with 0.
    importStatus.value = if (count != null) (if (count > 0) "done" else "nothingNew") else "failed"
    importedCount.value = count ?: 0
}

/** A picked image to be saved as a sticker of the account's own pack ([save]): how the save went ("saved", "failed") and its error. */
class StickerSaveAction(val api: MatrixStickerApi?, val pendingUpload: StickerUpload) {
    /**
     * Stays empty until save runs, and saveError holds a string resource id.
     */
    var saveStatus by mutableStateOf("")
    var saveError by mutableStateOf<Int?>(null)
}
