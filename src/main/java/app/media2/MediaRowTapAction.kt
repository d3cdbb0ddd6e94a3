package app.media2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.common.MediaLoader
import kotlinx.coroutines.CoroutineScope

/**
 * Captures everything tap needs so the action can be passed as a plain () -> Unit. Each call
 * forwards the same state holders given at construction.
 */
private class MediaRowTapAction(
    private val autoOpen: Boolean,
    private val onTap: () -> Unit,
    private val preview: Boolean,
    private val media: MediaMessage,
    private val onDismiss: () -> Unit,
    private val showPreviewState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val statusState: MutableState<MediaLoadState>,
    private val contentState: MutableState<ByteImage?>,
    private val errorState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val fileState: MutableState<Boolean>,
    private val loader: MediaLoader,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        tap(autoOpen, onTap, preview, media, onDismiss, showPreviewState, loadingState, statusState, contentState, errorState, scope, fileState, loader, context)
    }
}
