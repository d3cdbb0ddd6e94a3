package app.call

import app.matrix.AccountSession
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.RoomInfoListener

// Watches room info updates for the room of an incoming call and handles each one in the notification scope.
class RoomInfoHandler(
    val incomingCall: IncomingCall,
    val account: AccountSession,
) : RoomInfoListener {
    override fun call(roomInfo: RoomInfo) {
        // The listener returns at once, and the suspending handler runs in a coroutine launched
        // for each update.
        CallNotificationManager.scope.launch {
            CallNotificationManager.handleRoomInfo(roomInfo, incomingCall, account)
        }
    }
}
