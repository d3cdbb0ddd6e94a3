package app.call

import kotlinx.serialization.json.JsonObject

/** The room state events of an `update_state` action. */
data class UpdateStateMessage(val state: List<JsonObject>) : CallEvent
