/*
 * Starts live location sharing for a room and reports through the caller's states: onDone on
 * success, the failure flag on an exception.
 */
package app.location

import android.content.Context
import app.matrix.AccountSession
import androidx.compose.runtime.MutableState
import org.gallarel.rustcomponents.sdk.Room

suspend fun sendLocationCoroutine(
    context: Context,
    profile: AccountSession,
    room: Room,
    durationMinutes: Int,
    onDone: () -> Unit,
    hasFailed: MutableState<Boolean>,
    isSending: MutableState<Boolean>,
) {
    runCatching {
        LiveLocationSharing.startShare(context, profile, room, durationMinutes)
    }.onSuccess { onDone() }.onFailure { hasFailed.value = true }
    // Cleared after either outcome.
    isSending.value = false
}
