package app.matrix

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.ClientException
import org.gallarel.rustcomponents.sdk.SendQueueRoomErrorListener
import kotlin.time.Duration.Companion.seconds

/**
 * When a room's send queue fails, waits 15 seconds on the account scope and then enables that
 * room's queue again.
 */
class SendQueueErrorListener(private val session: AccountSession) :
    SendQueueRoomErrorListener {

    override fun onError(roomId: String, error: ClientException) {
        Log.w("account-start", "send queue: off after an error, on again in 15 s")
        session.scope.launch {
            delay(15.seconds)
            // This step is skipped if the room lookup returns null, and any exception is
            // swallowed.
            runCatching { session.client.getRoom(roomId)?.enableSendQueue(true) }
        }
    }
}
