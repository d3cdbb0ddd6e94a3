/*
 * Either sends a knock request or joins a room directly from a room link. It reports the outcome
 * through two Compose states: state holds the result and loadingState holds the in-progress flag.
 * KnockRoomAction wraps the suspend function as a suspend lambda taking a CoroutineScope, so a
 * caller can launch it with every argument captured up front.
 */
package app.room2

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.ClientException
import org.gallarel.rustcomponents.sdk.ErrorKind

internal suspend fun knockRoomAction(
    useKnock: Boolean,
    client: Client,
    params: RoomLink,
    onJoined: (String) -> Unit,
    state: MutableState<LoadState>,
    loadingState: MutableState<Boolean>,
) {
    val idOrAlias = params.idOrAlias
    val servers = params.via

    // The finally clears loadingState on every exit: success, a handled ClientException, any other
    // exception, and coroutine cancellation.
    try {
        if (useKnock) {
            try {
                client.knock(idOrAlias, null, servers)
                state.value = LoadState.KNOCK_SENT
            } catch (error: ClientException) {
                // A MatrixApi error of kind Forbidden becomes INVITE_ONLY; any other
                // ClientException becomes FAILED.
                state.value = if (error is ClientException.MatrixApi && error.kind == ErrorKind.Forbidden) {
                    LoadState.INVITE_ONLY
                } else {
                    LoadState.FAILED
                }
            }
        } else {
            try {
                val room = client.joinRoomByIdOrAlias(idOrAlias, servers)
                // A successful join writes nothing to state; the caller learns of it only through
                // onJoined, which receives the joined room's id.
                onJoined(room.id())
            } catch (error: ClientException) {
                state.value = if (error is ClientException.MatrixApi && error.kind == ErrorKind.Forbidden) {
                    LoadState.INVITE_ONLY
                } else {
                    LoadState.FAILED
                }
            }
        }
    } finally {
        loadingState.value = false
    }
}

/**
 * [knockRoomAction] in the form the room-link screen launches it; the trailing continuation of
 * its callers' constructor call is not used.
 */
class KnockRoomAction(
    private val useKnock: Boolean,
    private val client: Client,
    private val params: RoomLink,
    private val onJoined: (String) -> Unit,
    private val state: MutableState<LoadState>,
    private val loadingState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = knockRoomAction(useKnock, client, params, onJoined, state, loadingState)
}
