package app.matrix

import android.content.Context
import app.call.CallStarter
import org.gallarel.rustcomponents.sdk.Room

/** Starts this account's calls: answering a ring joins the room's call under the room's name. */
class AccountCallManager(private val session: AccountSession) {

    /** Joins the call in [room]; a ring that expired before it was answered starts nothing. */
    suspend fun launchCall(room: Room, video: Boolean, context: Context, notificationExpiresAt: Long) {
        if (System.currentTimeMillis() > notificationExpiresAt) return
        CallStarter.startCall(context, session, room, room.displayName() ?: room.id(), video, null)
    }
}
