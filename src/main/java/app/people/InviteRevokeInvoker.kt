package app.people

import androidx.compose.runtime.MutableState
import app.room2.RoomActionsCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The click actions of the people and invites pages, chosen by [kind] (the first commit's
 * ActionInvoker.kt, out of the build, holds the group; this is its kind 22 alone until that file
 * comes in, and goes then). Kind 22: an invite's revoke confirmed (ThreadListScreen's mode 1): the
 * dialog closes, then RoomActionsCoroutine kind 7 revokes the invite and closes the sheet.
 */
class ActionInvoker(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        22 -> {
            val scope = first as CoroutineScope
            val running = second as MutableState<Boolean>
            running.value = false
            scope.launch(block = RoomActionsCoroutine(third, fourth, fifth, null, 7))
            Unit
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
