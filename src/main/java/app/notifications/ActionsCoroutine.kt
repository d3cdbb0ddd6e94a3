package app.notifications

import android.content.Context
import androidx.compose.runtime.MutableState
import app.appearance.ProfileRepository
import app.media2.MediaMessage
import kotlinx.coroutines.CoroutineScope

/**
 * BipeActionsCoroutine's blocks in the form that launch takes (SaveOrSendAction launches them): the
 * seven values and the kind (kind 3 sends the problem report), or a media saved to the gallery (kind 25).
 */
fun ActionsCoroutine(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, sixth: Any?, seventh: Any?, kind: Int): suspend CoroutineScope.() -> Unit =
    { BipeActionsCoroutine(first, second, third, fourth, fifth, sixth, seventh, kind)(null) }

fun ActionsCoroutine(context: Context, media: MediaMessage, successMessage: String, failureMessage: String, loader: ProfileRepository, busy: MutableState<Boolean>): suspend CoroutineScope.() -> Unit =
    { BipeActionsCoroutine(context, media, successMessage, failureMessage, loader, busy)(null) }
