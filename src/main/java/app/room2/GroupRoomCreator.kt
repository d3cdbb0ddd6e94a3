/*
 * Creates a private group room from the member-list state, invites the picked people, and reports
 * the result. run() calls buildFeed(), which uploads the optional avatar, creates the room named
 * by the trimmed search query, resolves the room object and invites each person. An error thrown
 * by the avatar upload, createRoom or a null session is caught in run and sets the phase to
 * FAILED. Otherwise the phase returns to EDITING and onResult receives the room id and an optional
 * invite-failure message.
 */
package app.room2

import android.content.Context
import app.api.model.AccountApi
import app.people.PeopleScreens
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility

internal class GroupRoomCreator(
    private val owner: RoomMemberListState,
    private val avatarSource: AccountApi?,
    private val context: Context,
    private val onResult: (String, String?) -> Unit,
) {
    suspend fun run() {
        val mode = owner.roomPhase
        val created = try {
            buildFeed()
        } catch (_: Throwable) {
            null
        }
        if (created == null) {
            mode.value = CreatePhase.FAILED
            return
        }
        val (feedId, invitesAccepted, invitesLimited) = created
        // If any invite hit the limit and avatarSource exists, the loaded limit message wins.
        // Otherwise any failed invite gives the generic string. For example, limited=true with a
        // null avatarSource falls to the generic string, because invitesAccepted is false then.
        val invitesFailedMessage = when {
            invitesLimited && avatarSource != null ->
                PeopleScreens.loadReachLimitMessage(
                    context,
                    owner.session!!,
                    avatarSource,
                )
            !invitesAccepted ->
                context.getString(R.string.bipe_app_group_create_invites_failed)
            else -> null
        }
        // The phase returns to EDITING even when invites failed, because the room itself was
        // created.
        mode.value = CreatePhase.EDITING
        onResult(feedId, invitesFailedMessage)
    }

    private suspend fun buildFeed(): Triple<String, Boolean, Boolean> {
        val session = owner.session!!
        val iconMxc = owner.selectedAvatar.value?.let {
            session.client.uploadMedia(it.mimeType, it.bytes, null)
        }
        val feedId = session.client.createRoom(
            CreateRoomParameters(
                owner.searchQuery.value.trim(),
                null,
                true,
                false,
                RoomVisibility.Private,
                RoomPreset.PRIVATE_CHAT,
                null,
                iconMxc,
                RoomDefaults.powerLevels(),
            ),
        )
        // If getRoom throws or returns null, this waits for the remote echo; if that also fails,
        // room stays null.
        val room = try {
            session.client.getRoom(feedId)
        } catch (_: Throwable) {
            null
        } ?: try {
            session.client.awaitRoomRemoteEcho(feedId)
        } catch (_: Throwable) {
            null
        }
        // Invites are best-effort: a failed invite only changes the reported message.
        var invitesAccepted = room != null || owner.peopleFlow.value.isEmpty()
        var invitesLimited = false
        if (room != null) {
            for (person in owner.peopleFlow.value) {
                val error = try {
                    room.inviteUserById(person.userId)
                    null
                } catch (e: Throwable) {
                    e
                } ?: continue
                // A limit error sets both flags, and any other error only clears invitesAccepted.
                // Either way the loop keeps inviting the remaining people.
                if (InviteFailureKind.fromThrowable(error) == InviteFailureKind.LIMITED) {
                    invitesAccepted = false
                    invitesLimited = true
                    continue
                }
                invitesAccepted = false
            }
        }
        return Triple(feedId, invitesAccepted, invitesLimited)
    }
}
