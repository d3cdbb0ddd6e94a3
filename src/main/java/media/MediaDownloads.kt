package media

import android.content.Context
import app.appearance.ProfileRepository
import app.media2.MediaSourceKey
import app.media2.MediaStoreSaveLambda
import app.media2.downloadMediaFile
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The message's media, downloaded through [loader] into a file named [name]. */
suspend fun downloadMedia(loader: ProfileRepository, context: Context, source: MediaSourceKey, name: String, mimeType: String?): File =
    loader.downloadMediaFile(context, source, name, mimeType)

/** Copies [file] into the gallery (Pictures, or Movies for a video) as [name]; true once saved. */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun GallerySave(mimeType: String?, isVideo: Boolean, context: Context, name: String, file: File, completion: Continuation<*>?): suspend CoroutineScope.() -> Boolean =
    MediaStoreSaveLambda(mimeType, isVideo, context, name, file, completion as Continuation<Any?>?) as suspend CoroutineScope.() -> Boolean
