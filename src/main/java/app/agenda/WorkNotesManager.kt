package app.agenda

import androidx.compose.runtime.mutableStateOf
import app.chat2.TimelineDiffListener
import app.matrix.AccountSession
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.TimelineItem
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown

/**
 * A work account's notes rooms, one per customer chat, listed in its account data
 * ([EVENT_TYPE]: chat room id to notes room id), so that every device of the account finds them.
 */
class WorkNotesRoomCache {
    private var rooms: MutableMap<String, String>? = null

    /** The notes rooms of [session] as the account data lists them. */
    suspend fun fetchWorkNotesRoom(session: AccountSession): MutableMap<String, String> {
        rooms?.let { return it }
        val saved = session.client.accountData(EVENT_TYPE)?.let { Json.parseToJsonElement(it).jsonObject }
        return saved.orEmpty().mapValuesTo(LinkedHashMap()) { it.value.jsonPrimitive.content }.also { rooms = it; setKnownRooms(session.userId, it.values.toSet()) }
    }

    /** The notes room of the chat [chatRoomId]; with [create], one is made (and listed) when none is. */
    suspend fun notesRoom(session: AccountSession, chatRoomId: String, create: Boolean): String? {
        val known = fetchWorkNotesRoom(session)
        known[chatRoomId]?.let { return it }
        if (!create) return null
        val parameters = CreateRoomParameters(name = NOTES_ROOM_NAME, isEncrypted = false, isDirect = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT)
        val roomId = session.client.createRoom(parameters)
        known[chatRoomId] = roomId
        setKnownRooms(session.userId, known.values.toSet())
        session.client.setAccountData(EVENT_TYPE, JsonObject(known.mapValues { JsonPrimitive(it.value) }).toString())
        return roomId
    }

    companion object {
        const val EVENT_TYPE = "chat.bipe.work_notes"
        const val NOTES_ROOM_NAME = "Notes"

        /** Each account's notes rooms that it has read or made (the chat list and search leave them out). */
        val roomIdsByUser = java.util.concurrent.ConcurrentHashMap<String, Set<String>>()

        private val roomVersion = kotlinx.coroutines.flow.MutableStateFlow(0L)

        /** Counts the changes of the notes rooms known (the room list is built again: CollectLambda). */
        val roomVersionFlow: kotlinx.coroutines.flow.StateFlow<Long> = roomVersion

        private fun setKnownRooms(userId: String, roomIds: Set<String>) {
            if (roomIdsByUser.put(userId, roomIds) != roomIds) roomVersion.value++
        }
    }
}

/**
 * The notes that a work account keeps on its chats (NotesContent's pane): [state] holds the notes of
 * the chat last opened and where their load stands; a note sent goes to the chat's notes room.
 */
class WorkNotesManager(val session: AccountSession) {
    val state = mutableStateOf(ChatState(null, emptyMap(), false, emptyMap(), emptyList(), NotesPhase.LOADING, emptyMap()))
    private val rooms = WorkNotesRoomCache()

    /** Reads the notes of the chat [roomId], oldest first. */
    suspend fun openNotesTimeline(roomId: String) {
        try {
            val notesRoomId = rooms.notesRoom(session, roomId, create = false)
            val notes = notesRoomId?.let { session.client.getRoom(it) }?.timeline()?.use { timeline ->
                val items = ArrayList<Any?>()
                val handle = timeline.addListener(TimelineDiffListener(0, items))
                try {
                    while (!timeline.paginateBackwards(50u.toUShort())) Unit
                    // The listener's items come apart from the calls: the room's start (its creation) is among them once they are in.
                    withTimeoutOrNull(10_000) { while (synchronized(items) { items.isEmpty() }) delay(50) }
                    synchronized(items) { items.mapNotNull { note(it as TimelineItem) } }
                } finally {
                    handle.cancel()
                }
            }
            state.value = state.value.copy(notes = notes.orEmpty(), notesPhase = NotesPhase.READY)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value = state.value.copy(notesPhase = NotesPhase.FAILED)
        }
    }

    private fun note(item: TimelineItem): BipeBusinessToolNote? {
        val event = item.asEvent() ?: return null
        val message = ((event.content as? TimelineItemContent.MsgLike)?.content?.kind as? MsgLikeKind.Message) ?: return null
        return BipeBusinessToolNote(message.content.body, event.timestamp.toLong())
    }

    /** Adds [text] to the notes of the chat [roomId] (its notes room is made on the first note), then reads them again once the room has it. */
    suspend fun sendNote(roomId: String, text: String) {
        val before = state.value.notes.size
        try {
            val notesRoomId = rooms.notesRoom(session, roomId, create = true)!!
            session.client.getRoom(notesRoomId)!!.timeline().use { it.send(messageEventContentFromMarkdown(text)) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value = state.value.copy(notesPhase = NotesPhase.FAILED)
            return
        }
        repeat(120) {
            openNotesTimeline(roomId)
            if (state.value.notes.size > before || state.value.notesPhase == NotesPhase.FAILED) return
            delay(250)
        }
    }
}
