package invites

import app.room2.ChatState
import app.room2.MemberSelector
import app.room2.MemberStep
import app.room2.PickedPeople

/** Where the invite screen's picked people go (DispatchTask branch 13): the member picker's source. */
typealias InviteTarget = ChatState

/** People picked for a group not yet made: they go straight back to its creator. */
internal typealias NewGroupTarget = PickedPeople

/** People picked for a group that exists: they are invited into [app.room2.ExistingRoomTarget.roomId]. */
typealias ExistingRoomTarget = app.room2.ExistingRoomTarget

/** The invite screen's picker: its people, their selection and its phase. */
internal typealias InviteModel = MemberSelector

/** The invite screen's phase: choosing people, or inviting them. */
typealias InvitePhase = MemberStep

/** Hands the invited [users] to [onDone] once the invites are sent (kind 2, the invite screen's end). */
class InviteCallback(private val kind: Int, private val onDone: (Any?) -> Any?, private val users: Any?) : () -> Unit {
    override fun invoke() {
        onDone(users)
    }
}
