package editing

import app.room2.MemberSelector
import app.room2.MemberStep
import app.room2.SelectionState
import kotlinx.coroutines.CoroutineScope
import links.LinkTask
import org.gallarel.rustcomponents.sdk.Room
import kotlin.coroutines.Continuation

/**
 * The invite screen's invites (DispatchTask branch 13): each picked person is invited into [room]. A group
 * can't pass 256 people ([fullMessage]): then no one is invited. A person whose invite fails is marked
 * failed and the picker goes back to choosing; when all are invited, [onInvited] hands the people on.
 */
internal class InviteTask(
    private val model: MemberSelector,
    private val fullMessage: String,
    private val room: Room,
    private val linkTask: LinkTask?,
    private val onInvited: () -> Unit,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val people = model.getSelectedMembers()
        val joined = runCatching { room.roomInfo().joinedMembersCount.toLong() }.getOrDefault(0L)
        val failed = if (joined + people.size > 256) people else {
            people.filter { runCatching { room.inviteUserById(it.userId) }.isFailure }
        }
        model.stepFlow.value = MemberStep.CHOOSING
        if (failed.isEmpty()) {
            onInvited()
        } else {
            failed.forEach { model.forcedStates[it.userId] = SelectionState.FAILED }
            model.refreshMembers()
        }
    }
}
