/*
 * Suspending step that looks up a room's timeline, then either hands the timeline back through
 * state or sends the trimmed draft text as a plain text message. Results leave only through the
 * MutableState fields and the onSent callback. A failure raises errorState, and loadingState is
 * cleared on each exit.
 */
package calvodex

import androidx.compose.runtime.MutableState
import app.chat3.RoomListStore
import app.chat3.ChatSummary
import java.io.File
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.messageEventContentNew

class SendMessageCoroutine(
    private val file: File?,

    private val onSent: () -> Unit,
    private val clientWrapper: RoomListStore,

    private val roomSummary: ChatSummary,
    private val errorState: MutableState<Boolean>,
    private val timelineState: MutableState<Timeline?>,
    private val textState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled form that CalvoDexEffectLambda's kind 0 builds, the continuation last. */
    constructor(
        file: File?, onSent: () -> Unit, clientWrapper: RoomListStore, roomSummary: ChatSummary, errorState: MutableState<Boolean>,
        timelineState: MutableState<Timeline?>, textState: MutableState<String>, loadingState: MutableState<Boolean>,
        continuation: kotlin.coroutines.Continuation<*>?,
    ) : this(file, onSent, clientWrapper, roomSummary, errorState, timelineState, textState, loadingState)

    override suspend fun invoke(scope: CoroutineScope) {
        // A missing room and any exception from the lookup both end as null, so both take the
        // error path below.
        val timeline: Timeline? = runCatching {
            clientWrapper.session.client.getRoom(roomSummary.roomId)?.timeline()
        }.getOrNull()
        if (timeline == null) {
            errorState.value = true
            loadingState.value = false
            return
        }
        // With a file, only the timeline is handed back.
        if (file != null) {
            timelineState.value = timeline
            loadingState.value = false
            return
        }
        // Whitespace-only input such as "  " trims to empty and is reported as an error without
        // sending.
        val text = textState.value.trim().toString()
        if (text.isEmpty()) {
            errorState.value = true
            loadingState.value = false
            return
        }
        val sent = runCatching {
            timeline.send(messageEventContentNew(MessageType.Text(TextMessageContent(text, null))))
        }
        // onSent runs only after a successful send. A send that throws is caught and sets
        // errorState to true instead.
        if (sent.isSuccess) {
            onSent()
        } else {
            errorState.value = true
        }
        loadingState.value = false
    }
}
