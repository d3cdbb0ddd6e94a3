package app.agenda

import app.api.model.BipeBusinessTool
import kotlin.coroutines.Continuation

/**
 * goLive and goOff differ only in the status string passed to checkTool.
 */
internal class ToggleLiveCoroutine(private val roomController: WorkViewModel) : suspend () -> Unit {
    private var tool: BipeBusinessTool? = null
    private var kind = 0

    /** The work screen's form (LaunchMessageAction): kind 0 puts [tool] live when run, any other kind turns it off. */
    constructor(roomController: WorkViewModel, tool: BipeBusinessTool, completion: Continuation<*>?, kind: Int) : this(roomController) {
        this.tool = tool
        this.kind = kind
    }

    override suspend fun invoke() {
        if (kind == 0) goLive(tool!!) else goOff(tool!!)
    }

    suspend fun goLive(room: BipeBusinessTool) {
        roomController.checkTool(room, "live")
    }

    suspend fun goOff(room: BipeBusinessTool) {
        roomController.checkTool(room, "off")
    }
}
