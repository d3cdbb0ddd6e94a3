package app.media2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.common.MediaLoader
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine that app.settings2.ActionCallback launches to open a media message (kind 0, the one
 * launched; [completion] is R8's frame, always null): [openMediaFile] downloads it through [loader]
 * and hands it to a viewer; [opening] ends, [failed] is set when the download fails.
 */
@Suppress("UNUSED_PARAMETER")
class MediaFileOpener(
    loader: MediaLoader,
    context: Context,
    media: MediaMessage,
    opening: MutableState<Boolean>,
    failed: MutableState<Boolean>,
    completion: Continuation<*>?,
    kind: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    private val body: suspend CoroutineScope.() -> Unit = { openMediaFile(loader, context, media, opening, failed) }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? = body.startCoroutineUninterceptedOrReturn(scope, completion)
}
