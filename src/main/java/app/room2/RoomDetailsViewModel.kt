/*
 * Holds what a room details screen shows and edits: a summary built from RoomInfo, permission
 * flags and the notification mode, which PowerLevelsLoader writes. Editing moves from VIEWING to
 * EDITING, then to SAVING, and back to VIEWING on success or EDITING on failure. The name, topic
 * and avatar drafts are kept separately from the summary, so the summary changes only when new
 * room info arrives. save compares the drafts against the summary to send only what changed.
 */
package app.room2

import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.TaskHandle

import app.members.heroDisplayName
import app.dalbera.model.TextFormat
import app.appearance.buildHeroAvatars
import app.matrix.AccountSession
import app.people.Person

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RoomDetailsViewModel(roomId: String, scope: CoroutineScope, session: AccountSession) {
    val scope: CoroutineScope = scope
    val session: AccountSession = session
    val roomId: String = roomId

    /**
     * Zero members and an empty name until applyRoomInfo runs.
     */
    private val state = MutableStateFlow(RoomSummary(0, "", null, null, emptyList()))
    val stateFlow: StateFlow<RoomSummary> = state

    val roomInfo = MutableStateFlow<NotifyMode?>(null)
    val roomInfoFlow: StateFlow<NotifyMode?> = roomInfo

    val canEdit = MutableStateFlow(false)
    val canEditFlow: StateFlow<Boolean> = canEdit

    val isLoading = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = isLoading

    val isSending = MutableStateFlow(false)
    val isSendingFlow: StateFlow<Boolean> = isSending

    val isPublic = MutableStateFlow(false)
    val isPublicFlow: StateFlow<Boolean> = isPublic

    val isDeleting = MutableStateFlow(false)
    val isDeletingFlow: StateFlow<Boolean> = isDeleting

    internal val editState = MutableStateFlow(EditMode.VIEWING)
    val editStateFlow: StateFlow<EditMode> = editState

    private val isTopicEditable = MutableStateFlow(false)
    val isTopicEditableFlow: StateFlow<Boolean> = isTopicEditable

    internal val nameText = MutableStateFlow("")
    internal val topicText = MutableStateFlow("")
    /**
     * The pending photo change: unchanged, removal, or a picked image that save uploads.
     */
    val saveState = MutableStateFlow<AvatarUpdate>(AvatarUnchanged)

    /** Room info updates; set once by [RoomEffectHandler], cancelled when the screen leaves. */
    var roomInfoSubscription: TaskHandle? = null

    /** Null until the room info is known. */
    val isDirect = MutableStateFlow<Boolean?>(null)

    /** Set when the last save failed; cleared by the next edit. */
    val saveFailed = MutableStateFlow(false)

    /**
     * Looks the room up again on each read; nothing is cached.
     */
    val room: Room?
        get() = findRoom()

    internal fun applyRoomInfo(info: RoomInfo) {
        isDirect.value = info.isDm
        val name = TextFormat.resolveRoomName(
            info.id,
            info.displayName,
            null,
            null,
            Person.loaderFactory(),
            null,
            heroDisplayName(info, session.userId),
            null,
        )
        val avatarUrl = info.avatarUrl
        // An empty topic becomes null, so "no topic" and "empty topic" both show as no
        // description.
        val topic = info.topic?.takeIf { it.isNotEmpty() }
        val memberCount = info.joinedMembersCount.toInt()
        val heroes = buildHeroAvatars(info, session.userId)
        state.value = RoomSummary(
            memberCount = memberCount,
            name = name,
            avatarUrl = avatarUrl,
            description = topic,
            heroes = heroes
        )
    }

    fun findRoom(): Room? {
        return runCatching { session.client.getRoom(roomId) }.getOrNull()
    }

    fun startEditing() {
        // Editing starts only from VIEWING and only with canEdit, which comes from the room-name
        // permission; calls while saving are ignored.
        if (!(canEdit.value && editState.value == EditMode.VIEWING)) return
        nameText.value = state.value.name
        // A null description becomes an empty draft, so it matches the orEmpty comparison in save.
        topicText.value = state.value.description.orEmpty()
        saveState.value = AvatarUnchanged
        editState.value = EditMode.EDITING
    }

    fun edit() = startEditing()

    /** Leaves editing and drops the unsaved name, description and photo changes. */
    fun cancelEdit() {
        // Ignored while saving, so a running save can't be cancelled. The drafted text isn't reset
        // here, since startEditing reloads it from the summary.
        if (editState.value != EditMode.EDITING) return
        saveState.value = AvatarUnchanged
        saveFailed.value = false
        editState.value = EditMode.VIEWING
    }

    fun updateName(text: String) {
        nameText.value = text
    }

    fun updateDescription(text: String) {
        topicText.value = text
    }

    fun removeAvatar() {
        saveState.value = AvatarRemoval
    }

    /**
     * Saves the changed name, description and photo, in that order; the first failing call stops
     * the later ones, and the screen stays in editing so the user can retry.
     */
    fun save() {
        // Surrounding spaces are trimmed; for example, "  " becomes empty and the save is refused.
        val name = nameText.value.trim()
        if (editState.value != EditMode.EDITING || name.isEmpty()) return
        // With no room, nothing changes and the screen stays in EDITING with no failure shown.
        val room = findRoom() ?: return
        // SAVING is set before the launch, so a second tap fails the EDITING check and doesn't
        // save twice.
        editState.value = EditMode.SAVING
        saveFailed.value = false
        scope.launch {
            // The summary is read when the coroutine runs; a field is sent only if it differs. For
            // example, a topic left empty with a null description compares "" to "" and is
            // skipped.
            val details = state.value
            runCatching {
                if (name != details.name) room.setName(name)
                val topic = topicText.value.trim()
                // A cleared description is sent as an empty string.
                if (topic != details.description.orEmpty()) room.setTopic(topic)
                when (val avatar = saveState.value) {
                    AvatarUnchanged -> Unit
                    AvatarRemoval -> room.removeAvatar()
                    is AvatarPicked -> room.uploadAvatar(avatar.mimeType, avatar.bytes, null)
                }
            }.onSuccess {
                // The drafts return to VIEWING; the summary updates only through the next
                // applyRoomInfo.
                saveState.value = AvatarUnchanged
                editState.value = EditMode.VIEWING
            }.onFailure {
                saveFailed.value = true
                // The drafts are kept, so a retry resends the calls that were not made, plus any
                // earlier ones that still differ from the summary.
                editState.value = EditMode.EDITING
            }
        }
    }
}
