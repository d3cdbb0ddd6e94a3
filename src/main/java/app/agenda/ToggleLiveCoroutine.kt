package app.agenda

import app.api.model.BipeBusinessTool

/**
 * goLive and goOff differ only in the status string passed to setLiveStatus.
 */
internal class ToggleLiveCoroutine(private val roomController: ChatSessionStore) {
    suspend fun goLive(room: BipeBusinessTool) {
        roomController.setLiveStatus(room, "live")
    }

    suspend fun goOff(room: BipeBusinessTool) {
        roomController.setLiveStatus(room, "off")
    }
}
