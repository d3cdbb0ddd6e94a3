/*
 * Keeps a group room's link state in a StateFlow that UI code observes, with every change made
 * through atomic update calls. load fetches the link list and picks one link. inviteUser first
 * makes sure the service account is in the room and has invite power, then creates a link, records
 * it in the invite store, fetches the list again and builds the share text. Both run on the
 * caller's scope. NOT_FOUND and no-access errors set accessError and keep the current link, while
 * other API errors end in FAILED. resetState clears those flags once they have been shown.
 */
package app.room2

import android.content.Context
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.ApiException
import app.api.model.BipeCreatedGroupLink
import app.api.model.GroupLink
import app.api.model.ServerFailure
import app.invites.Contents
import app.invites.InviteStore
import app.invites.InviteUpdateAction
import app.matrix.AccountSession
import app.service.ServiceAccount
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.UserPowerLevelUpdate
import app.notifications.DispatchSuspendLambda

/**
 * State holder for a group room's shareable link: loads it and creates a new one through the link service.
 */
class GroupRoomViewModel(
    context: Context,
    val session: AccountSession,
    internal val roomId: String,
    private val scope: CoroutineScope
) {
    internal val apiClient = AccountApi("https://backend.example")
    private val appContext = context.applicationContext
    /**
     * The initial phase is LOADING, and every other field starts as null or false.
     */
    private val state = MutableStateFlow(
        GroupLinkOpenState(SettingsStatus.LOADING, null, null, false, false, null, false)
    )
    val stateFlow: StateFlow<GroupLinkOpenState> = state.asStateFlow()
    /**
     * Scoped to this session's user id, so each account keeps its own record of the invites it
     * created.
     */
    private val groupService = InviteStore(context, session.userId)

    /**
     * Both strings are resolved once, at construction, and reused by buildRoomTitle.
     */
    private val noRoomName = context.getString(R.string.bipe_group_common_no_room_name)
    private val linkMessage = context.getString(R.string.bipe_group_link_message)

    /**
     * For example, a ServerFailure with NOT_FOUND while no link is loaded gives phase NONE with
     * accessError set. A non-server ApiException has a null code, so it ends in FAILED.
     */
    private fun handleError(error: ApiException) {
        val code = (error as? ServerFailure)?.code
        if (code != AgendaErrorCode.NOT_FOUND && code != AgendaErrorCode.GROUP_LINK_NO_ACCESS) {
            state.update { it.copy(phase = SettingsStatus.FAILED) }
        } else {
            state.update { it.copy(
                phase = if (it.link == null) SettingsStatus.NONE else SettingsStatus.ACTIVE,
                accessError = true
            ) }
        }
    }

    // Prefers the link created by this account, else the first one.
    private fun pickLink(links: List<GroupLink>): GroupLink? =
        links.firstOrNull { it.createdBy == session.userId } ?: links.firstOrNull()

    /**
     * Runs block through the shared retry policy, which passes block the access token it obtains.
     */
    private suspend fun <T> withApi(block: suspend (String) -> T): T =
        AccountApi.retryPolicy.runWithAccessToken(DispatchSuspendLambda(this, null, 14) as suspend () -> String, block)

    fun load() {
        // Set before the coroutine starts, so observers see LOADING at once, even on a reload
        // after ACTIVE.
        state.update { it.copy(phase = SettingsStatus.LOADING) }
        scope.launch {
            try {
                @Suppress("UNCHECKED_CAST")
                val link = pickLink(withApi(GroupLinkRequestCoroutine(this@GroupRoomViewModel, 0)) as List<GroupLink>)
                state.update { it.copy(
                    phase = if (link == null) SettingsStatus.NONE else SettingsStatus.ACTIVE,
                    link = link
                ) }
            } catch (e: ApiException) {
                handleError(e)
            }
        }
    }

    fun inviteUser() {
        // If the room can't be resolved, the call returns and the state is left unchanged.
        val room = getRoom() ?: return
        state.update { it.copy(
            phase = SettingsStatus.WORKING,
            noCode = false,
        ) }
        scope.launch {
            // The service account has to be in the room and allowed to invite before a link can work.
            val prepared = runCatching {
                val serviceUserId = ServiceAccount.userId
                // A failed member lookup counts as null, so the service account gets invited.
                val membership = runCatching { room.member(serviceUserId).membership }.getOrNull()
                if (membership != MembershipState.Join && membership != MembershipState.Invite) {
                    room.inviteUserById(serviceUserId)
                }
                val levels = room.getPowerLevels()
                val invite = levels.values().invite
                // A user with no explicit level falls back to usersDefault. For example, with
                // default 0 and invite 50 the account is raised to 50. The code only ever raises
                // the level and never lowers it.
                val current = levels.userPowerLevels()[serviceUserId] ?: levels.values().usersDefault
                if (current < invite) {
                    room.updatePowerLevelsForUsers(listOf(UserPowerLevelUpdate(serviceUserId, invite)))
                }
            }
            // Any failure during preparation, API or not, is reported as an access error, and no
            // link is created.
            if (prepared.isFailure) {
                state.update { it.copy(
                    phase = if (it.link == null) SettingsStatus.NONE else SettingsStatus.ACTIVE,
                    accessError = true
                ) }
                return@launch
            }
            try {
                val created = withApi(GroupLinkRequestCoroutine(this@GroupRoomViewModel, 1)) as BipeCreatedGroupLink
                // The new link is recorded against this room before the list is fetched again.
                groupService.updateContents { InviteUpdateAction(roomId, created.link, 0, created.groupName)(it) as Contents }
                @Suppress("UNCHECKED_CAST")
                val links = withApi(GroupLinkRequestCoroutine(this@GroupRoomViewModel, 0)) as List<GroupLink>
                // Prefers the link that was just created, matched by id. If it isn't found,
                // pickLink may still return null, yet the phase becomes ACTIVE.
                val link = links.firstOrNull { it.id == created.link } ?: pickLink(links)
                state.update { it.copy(
                    phase = SettingsStatus.ACTIVE,
                    link = link,
                    // The link's address ("url", read into token), not its bare code (groupName).
                    url = created.token,
                    share = buildRoomTitle(created.token)
                ) }
            } catch (e: ApiException) {
                handleError(e)
            }
        }
    }

    /**
     * Only the flags are cleared. Phase, link, url and share stay as they are.
     */
    fun resetState() {
        state.update { it.copy(
            accessError = false,
            noCode = false
        ) }
    }

    /**
     * An SDK failure is turned into null, which callers treat as no room.
     */
    private fun getRoom(): Room? = runCatching { session.client.getRoom(roomId) }.getOrNull()

    fun buildRoomTitle(token: String?): String {
        val roomName = getRoom()?.displayName()
        // A null or blank room name falls back to the placeholder string.
        val displayName = if (roomName.isNullOrBlank()) noRoomName else roomName
        return String.format(linkMessage, displayName, token)
    }
}
