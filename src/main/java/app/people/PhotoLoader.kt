package app.people

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import chat.bipe.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the photo at [uri] and stores the compressed bytes in [photoState], clearing
 * [photoErrorState] on success.
 */
suspend fun loadPhotoFull(context: Context, uri: Uri, photoState: MutableState<ByteArray?>, photoErrorState: MutableState<Boolean>) {
    // Decoding runs on the IO dispatcher; compression runs on the caller's context.
    val bitmap = withContext(Dispatchers.IO) { loadBitmap(context, uri) }
    if (bitmap != null) {
        // If decoding or compression fails, both states keep their previous values and no error is
        // set.
        AvatarImageUtils.compressAvatar(bitmap, 1024, 2_000_000)?.let { rendition ->
            photoState.value = rendition
            photoErrorState.value = false
        }
    }
}

/** Loads the photo at [uri] as a small thumbnail; on failure stores a message in [photoErrorState]. */
suspend fun loadPhotoThumb(context: Context, uri: Uri, photoState: MutableState<ByteArray?>, photoErrorState: MutableState<String?>) {
    val bitmap = withContext(Dispatchers.IO) { loadBitmap(context, uri) }
    var thumb: ByteArray? = null
    if (bitmap != null) {
        // Smaller limits than the full photo; 262_144 is 256 × 1024 bytes.
        thumb = AvatarImageUtils.compressAvatar(bitmap, 512, 262_144)
    }
    if (thumb == null) {
        // Decode and compression failures share this message; photoState is left unchanged.
        photoErrorState.value = context.getString(R.string.bipe_catalog_photo_failed)
        return
    }
    photoState.value = thumb
}
