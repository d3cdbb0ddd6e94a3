package app.chat

import app.matrix.AccountSession
import app.matrix.SignupOutcome
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Where the screen after sign-up stands: shown, or opening the chat it leads to. */
enum class CallbackHolder { SHOWN, OPENING_CHAT }

/**
 * After a sign-up through an invite ([outcome]): opens the group it joined, or the direct chat
 * with the inviter; [onContinue] gets that room, or null.
 */
class ChatOpener(
    private val session: AccountSession,
    outcome: SignupOutcome,
    internal val scope: CoroutineScope,
    private val onContinue: (String?) -> Unit,
) {
    /**
     * Starts as SHOWN and only ever moves to OPENING_CHAT.
     */
    private val status: MutableStateFlow<CallbackHolder> = MutableStateFlow(CallbackHolder.SHOWN)
    val state: StateFlow<CallbackHolder> = status.asStateFlow()

    private val userId: String? = outcome.inviterUserId
    private val roomId: String? = outcome.joinedGroupId
    private var started: Boolean = false

    companion object {
        /**
         * Returns the existing direct message or creates a trusted private chat.
         * Lookup or creation failures give null; a failed wait for the remote echo still returns the new room id.
         */
        private suspend fun openDirectChat(
            opener: ChatOpener,
            userId: String,
        ): String? {
            val client: Client = opener.session.client
            val dmRoom: Room? =
                try {
                    client.getDmRoom(userId)
                } catch (e: Throwable) {
                    null
                }
            if (dmRoom != null) return dmRoom.id()

            val parameters =
                CreateRoomParameters(
                    name = null,
                    isEncrypted = true,
                    isDirect = true,
                    visibility = RoomVisibility.Private,
                    preset = RoomPreset.TRUSTED_PRIVATE_CHAT,
                    invite = listOf(userId),
                )
            val roomId =
                try {
                    client.createRoom(parameters)
                } catch (e: Throwable) {
                    null
                } ?: return null

            try {
                // Waits for the new room to come back from the server before its id is handed on.
                client.awaitRoomRemoteEcho(roomId)
            } catch (e: Throwable) {
                // The room exists; its id is returned either way.
            }
            return roomId
        }
    }

    /** Opens the direct chat with the inviter (made when there is none) and hands on its room (BackgroundTask's kind 13). */
    internal suspend fun resolveDmRoomId() {
        onContinue(userId?.let { openDirectChat(this, it) })
    }

    /** Runs once: opens the known room, or the direct chat with the user, or continues without a chat. */
    fun continueToChat() {
        // Set before any work, so later calls do nothing even if opening the chat fails.
        if (started) return
        started = true
        if (roomId != null) {
            status.value = CallbackHolder.OPENING_CHAT
            scope.launch { onContinue(roomId) }
            return
        }
        if (userId == null) {
            // With no room and no user, onContinue runs at once on the calling thread and the
            // state stays SHOWN.
            onContinue(null)
            return
        }
        status.value = CallbackHolder.OPENING_CHAT
        // onContinue receives null when the chat could neither be found nor created.
        scope.launch { onContinue(openDirectChat(this@ChatOpener, userId)) }
    }
}
