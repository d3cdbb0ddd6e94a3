package handlemove

import app.api.model.BipeHandleMoveCode
import app.api.model.MyHandle
import app.feature.settings.HandleViewModel
import kotlin.coroutines.Continuation
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * The handle move's second request (kind 4), with the target account's token: the target claims
 * the handle by the move [code] that the current account was given.
 */
class HandleMoveTask(
    private val viewModel: HandleViewModel,
    private val code: BipeHandleMoveCode,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (String) -> MyHandle {
    override suspend fun invoke(token: String): MyHandle = viewModel.api.executeRequest(
        method = "POST",
        pathSegments = listOf("v1", "me", "handle", "claim"),
        body = viewModel.api.encodeBody(JsonObject.serializer(), buildJsonObject { put("code", JsonPrimitive(code.code)) }),
        authToken = token,
        deserializer = MyHandle.serializer(),
    )
}
