package app.room2

import lf.e_2
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.RoomInfoListener

/**
 * 把 [RoomInfoListener] 收到的房间信息转发给 [sink] 的适配器。
 */
class RoomInfoForwarder(val sink: e_2) : RoomInfoListener {
    override fun call(roomInfo: RoomInfo) {
        // Every received RoomInfo goes straight to sink.r unchanged, on the calling thread.
        sink.r(roomInfo)
    }
}
