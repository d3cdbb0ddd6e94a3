package app.room2

import kotlinx.coroutines.channels.SendChannel
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.RoomInfoListener

/**
 * 把 [RoomInfoListener] 收到的房间信息转发给 [sink] 的适配器。
 */
class RoomInfoForwarder(val sink: SendChannel<RoomInfo>) : RoomInfoListener {
    override fun call(roomInfo: RoomInfo) {
        // Every received RoomInfo goes straight to the sink unchanged, on the calling thread; a
        // conflated channel keeps only the newest one.
        sink.trySend(roomInfo)
    }
}
