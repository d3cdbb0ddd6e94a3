/*
 * Reports a room, then ignores the inviteId user and deletes the room for a direct chat, or leaves
 * a group. It finally shows a toast. Progress and failure are signalled through the passed
 * MutableState flags.
 */
package app.people

import android.content.Context
import androidx.compose.runtime.MutableState
import app.room2.RoomHandle
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Room

suspend fun CoroutineScope.ReportRoomAction(
    isDm: Boolean,
    inviteId: String?,
    showToast: (String) -> Unit,
    context: Context,
    room: Room,
    reasonState: MutableState<String>,
    isReporting: MutableState<Boolean>,
    errorFlag: MutableState<Boolean>,
    inviteEnabled: MutableState<Boolean>,
    inviteUseCase: UserRepository?,
    shouldNotify: MutableState<Boolean>,
    roomId: String,
    canLeave: MutableState<Boolean>,
    failedFlag: MutableState<Boolean>
) {
    try {
        // Surrounding whitespace is trimmed from the reason before reportRoom is called.
        val reason = reasonState.value.trim().toString()
        room.reportRoom(reason)
    } catch (e: Throwable) {
        // A failed report stops here, with no follow-up step and no toast.
        isReporting.value = false
        errorFlag.value = true
        return
    }

    if (isDm) {
        // Ignoring runs only when inviteEnabled is set and both inviteId and inviteUseCase are
        // present. Its failure is swallowed, so the toast still shows.
        if (inviteEnabled.value && inviteId != null && inviteUseCase != null) {
            try {
                inviteUseCase.ignoreUser(inviteId)
            } catch (e: Throwable) {
                // best effort: the report itself already went through
            }
        }
        if (shouldNotify.value) {
            if (inviteUseCase != null) {
                try {
                    RoomHandle(roomId, inviteUseCase.scope, inviteUseCase.session).deleteRoom { }
                } catch (e: Throwable) {
                    // best effort: the report itself already went through
                }
            }
        }
    } else {
        // In a group, a failed leave sets failedFlag and returns without a toast. This function
        // resets isReporting only on its failure paths.
        if (canLeave.value) {
            try {
                room.leave()
            } catch (e: Throwable) {
                isReporting.value = false
                failedFlag.value = true
                return
            }
        }
    }

    val friendlyText = if (isDm) {
        context.getString(R.string.bipe_dm_reported)
    } else {
        context.getString(R.string.bipe_app_group_reported)
    }
    showToast.invoke(friendlyText)
}
