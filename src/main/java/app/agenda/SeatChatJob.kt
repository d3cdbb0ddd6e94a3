package app.agenda

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * BackgroundActionJob's kind 2, the form that app.settings2.ActionCallback launches from a seat row of
 * the team chat (SeatListItem): the direct chat with the colleague [person] (found or made by
 * [controller]) goes to [selected] with their name in [name]; [busy] is cleared at the end.
 * [completion] is R8's frame, always null.
 */
@Suppress("UNUSED_PARAMETER")
internal class BackgroundActionJob(
    controller: InternoController,
    person: Person,
    busy: MutableState<Boolean>,
    selected: MutableState<String?>,
    name: MutableState<String?>,
    completion: Continuation<*>?,
    kind: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    private val body: suspend CoroutineScope.() -> Unit = {
        try {
            val roomId = runCatching { controller.findDmRoomId(person.userId) }.getOrNull()
            if (roomId != null) {
                name.value = person.name
                selected.value = roomId
            }
        } finally {
            busy.value = false
        }
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? = body.startCoroutineUninterceptedOrReturn(scope, completion)
}
