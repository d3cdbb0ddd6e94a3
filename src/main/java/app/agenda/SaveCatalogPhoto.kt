/*
 * Saves a catalog item through the session API from the form states. Then, only when photo bytes
 * are held, it uploads them against the saved item in a second call. Outcomes reach the UI through
 * the Compose states and onSaved.
 */
package app.agenda

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.model.CatalogItem
import app.appearance.Toaster
import app.attachment.AttachmentList
import chat.bipe.app.R
import java.util.concurrent.CancellationException

/**
 * Saves the catalog item, then uploads the optional photo, reporting the outcome to the caller.
 */
internal suspend fun saveCatalogPhoto(
    actions: ProfileNameCache,
    appContext: Context,
    onSaved: (Boolean) -> Unit,
    catalogItem: CatalogItem?,
    catalogId: Long?,
    imageSize: Int,
    keepOriginal: Boolean,
    isPublic: Boolean,
    uploadConfig: AttachmentList,
    titleState: MutableState<String>,
    descriptionState: MutableState<String>,
    priceState: MutableState<String>,
    categoryState: MutableState<String>,
    tagsState: MutableState<String>,
    locationState: MutableState<String>,
    statusState: MutableState<String>,
    visibilityState: MutableState<PickerOption<CatalogVisibility>?>,
    progressState: MutableState<String>,
    uploadingState: MutableState<Boolean>,
    photoBytesState: MutableState<ByteArray?>,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
) {
    try {
        // A result that is not a CatalogItem fails the cast and is reported as a save failure.
        val items = actions.withSessionApi(SaveCatalogItemFunction(catalogItem, catalogId, imageSize, keepOriginal, isPublic, uploadConfig, titleState, descriptionState, priceState, categoryState, tagsState, locationState, statusState, visibilityState, progressState)) as CatalogItem
        uploadingState.value = true
        photoBytesState.value?.let { bytes ->
            val uploadResult = runCatching { actions.withSessionApi(ApiCallCoroutine(4, items, bytes)) as CatalogItem }
            // The item is already saved here, so a failed upload shows its own message and skips
            // onSaved.
            if (uploadResult.exceptionOrNull() != null) {
                errorState.value = appContext.getString(R.string.bipe_catalog_photo_failed)
                AgendaComposables.writeFlag(loadingState, false)
                // Returning skips the final reset, so loading is cleared just above.
                return
            }
        }
        val savedText = appContext.getString(R.string.bipe_catalog_saved)
        Toaster.showToast(savedText)
        onSaved.invoke(true)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not reported as a save failure.
        throw e
    } catch (e: Exception) {
        errorState.value = appContext.getString(R.string.bipe_catalog_save_failed)
    }
    // Reached after success or after a caught save failure.
    loadingState.value = false
}
