package app.poll

import androidx.compose.runtime.MutableState
import app.timeline.RoomTimelineViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The poll page's save: sends the poll, or its edit when [pollData] names one, with the options
 * that are filled in, then leaves the page; a failed send keeps the page and shows the send error.
 */
internal class PollTopBarAction(
    private val pollSession: RoomTimelineViewModel?,
    private val roomContext: CoroutineScope,
    private val isSubmitting: MutableState<Boolean>,
    private val hasSendError: MutableState<Boolean>,
    private val pollData: PollData?,
    private val options: ArrayList<String>,
    private val question: MutableState<String>,
    private val hidesResults: MutableState<Boolean>,
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val timeline = pollSession?.timeline ?: return
        isSubmitting.value = true
        hasSendError.value = false
        roomContext.launch {
            try {
                PollSender.sendPoll(timeline, pollData?.eventId, question.value, options.filter { it.isNotBlank() }, hidesResults.value)
                onBack()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                hasSendError.value = true
            } finally {
                isSubmitting.value = false
            }
        }
    }
}
