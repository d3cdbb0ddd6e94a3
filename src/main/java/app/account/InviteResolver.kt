package app.account

import app.api.model.AccountApi
import app.api.model.BipeInvitePreview
import app.api.model.fetchHandle
import app.matrix.AccountSession
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.CancellationException

internal class InviteResolver(
    val userId: String,
    val session: AccountSession,
    val api: AccountApi,
    val knownUserIds: ArrayList<String>,
) {
    val _state = MutableStateFlow(InviterState())
    val state: StateFlow<InviterState> = _state.asStateFlow()

    /** The chats that the invite screen opens: the inviter's existing direct chat. */
    val openedChats = MutableSharedFlow<String>(replay = 1)

    /** Devolve o roomId do DM já existente ou null. */
    suspend fun findDmRoomId(): String? {
        val client = session.client
        // Reset first so observers never see the previous check's result while this one runs.
        _state.value = InviterState()

        val preview = try {
            api.executeRequest("GET", listOf("v1", "invites", userId), deserializer = BipeInvitePreview.serializer())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops; any other error marks the check
            // FAILED.
            throw e
        } catch (e: Exception) {
            _state.value = InviterState(CheckPhase.FAILED)
            return null
        }
        if (!preview.valid) {
            _state.value = InviterState(CheckPhase.NOT_VALID)
            return null
        }
        val inviterHandle = preview.inviterHandle
        // A valid invite without an inviter handle is still INVITED, just with no inviter shown.
        if (inviterHandle == null) {
            _state.value = InviterState(CheckPhase.INVITED)
            return null
        }
        // Any lookup failure other than cancellation gives a null mxid: no DM search, and the
        // name falls back to "@handle".
        val inviterMxid = runCatching {
            AccountApi.retryPolicy.runWithAccessToken(session.authTokenManager) { api.fetchHandle(inviterHandle, it) }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()?.userId
        // Nome exibido: o do perfil Matrix quando não estiver vazio, senão "@handle".
        val displayName = inviterMxid
            ?.let { mxid -> runCatching { client.getProfile(mxid) }.onFailure { if (it is CancellationException) throw it }.getOrNull()?.displayName?.takeIf { name -> name.isNotBlank() } }
            ?: "@$inviterHandle"

        val isAlreadyInRoom = inviterMxid != null && inviterMxid in knownUserIds
        // An existing DM returns early and leaves the reset state, so no INVITED phase is
        // published.
        if (!isAlreadyInRoom && inviterMxid != null) {
            // Se já existe um DM com o inviter, devolve o id dele.
            runCatching { client.getDmRoom(inviterMxid) }.getOrNull()?.let { createdDm ->
                return createdDm.id()
            }
        }
        // canReply is false only when the inviter's mxid is already in knownUserIds.
        _state.value = InviterState(
            phase = CheckPhase.INVITED,
            inviterHandle = inviterHandle,
            inviterName = displayName,
            canChat = !isAlreadyInRoom,
        )
        return null
    }
}
