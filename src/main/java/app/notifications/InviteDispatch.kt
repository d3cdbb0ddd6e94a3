package app.notifications

import android.content.Context
import calls.CallArgs
import chat.bipe.app.R
import editing.InviteTask
import invites.ExistingRoomTarget
import invites.InviteCallback
import invites.InviteModel
import invites.InvitePhase
import invites.InviteTarget
import invites.NewGroupTarget
import invites.phase
import invites.selectedUsers
import invites.selection
import invites.target
import invites.update
import kotlinx.coroutines.launch
import links.LinkTask
import models.Group
import org.gallarel.rustcomponents.sdk.Room

/**
 * The first commit's DispatchTask branch 13 alone: the invite screen's button (ChatScreenLambda mode 4).
 * app/notifications/DispatchTask.kt can't be built as a whole: its branch 12 is compose runtime-saveable's
 * rememberSaveable update, which reads the private members of that library's SaveableHolder (registry, key,
 * entry, register()).
 */
class DispatchTask internal constructor(
    private val target: InviteTarget,
    private val onDone: (Any?) -> Any?,
    private val model: InviteModel,
    private val group: Group?,
    private val context: Context,
    private val args: CallArgs,
) : () -> Any {
    override fun invoke(): Any {
        // A new group needs no invite call, so the selected users go straight to onDone. Any
        // target other than these two throws.
        if (target is NewGroupTarget) {
            onDone.invoke(model.selectedUsers())
        } else {
            if (target !is ExistingRoomTarget) {
                throw NoWhenBranchMatchedException()
            }
            val users = model.selectedUsers()
            // With no group, no link task is created and null is passed on.
            val linkTask = if (group != null) LinkTask(context, args, group, null, 15) else null
            // The message is formatted with "256" as its argument.
            val linkFullMessage = context.getString(R.string.bipe_group_link_full, "256")
            val inviteCallback = InviteCallback(2, onDone, users)
            val phase = model.phase
            val currentTarget = model.target as? ExistingRoomTarget
            // These checks use model.target and model.phase, not the target captured here.
            // Invites start only in the CHOOSING phase with at least one selected user.
            if (currentTarget != null && phase.value == InvitePhase.CHOOSING && !model.selection.isEmpty()) {
                // A failed room lookup counts as no room, and nothing happens.
                val room: Room? = runCatching { model.session.client.getRoom(currentTarget.roomId) }.getOrNull()
                if (room != null) {
                    // The phase moves to INVITING before the launch, so a second invocation
                    // fails the CHOOSING check and starts no second invite.
                    phase.update(null, InvitePhase.INVITING)
                    model.scope.launch(block = InviteTask(model, linkFullMessage, room, linkTask, inviteCallback, null))
                }
            }
        }
        return Unit
    }
}
