/*
 * Builds a callback that either brings the existing call screen forward or starts an audio call in
 * the room currently held by the timeline view model.
 */
package app.call

import android.content.Context
import android.content.Intent
import app.matrix.AccountSession
import app.timeline.RoomTimelineViewModel
import chat.bipe.app.calls.CallActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Room

internal class StartCallAction(
    val openActiveCall: Boolean,
    internal final val context: Context,
    internal final val roomHolder: RoomTimelineViewModel,
    internal final val scope: CoroutineScope,
    internal final val callServices: AccountSession,
    internal final val roomId: String
): kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(): kotlin.Unit {
        if (this.openActiveCall) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
            this.context.startActivity(
                Intent(this.context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            );
        } else {
            // If no room is loaded yet, the callback does nothing.
            val room: Room? = this.roomHolder.room;
            if (room != null) {
                // An audio call, without ringing anyone, under the room's name.
                this.scope.launch { CallStarter.startCall(context, callServices, room, room.displayName() ?: roomId, false, null) }
            }
        }
        return;
    }
}
