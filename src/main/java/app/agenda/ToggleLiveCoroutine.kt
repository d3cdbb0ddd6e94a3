package app.agenda

import app.api.model.BipeBusinessTool

/**
 * goLive and goOff differ only in the status string passed to checkTool.
 */
internal class ToggleLiveCoroutine(private val roomController: WorkViewModel) {
    suspend fun goLive(room: BipeBusinessTool) {
        roomController.checkTool(room, "live")
    }

    suspend fun goOff(room: BipeBusinessTool) {
        roomController.checkTool(room, "off")
    }
}
