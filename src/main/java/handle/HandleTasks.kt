package handle

import app.api.model.BipeHandleMoveCode
import app.feature.settings.HandleUpdateContinuation
import app.feature.settings.HandleViewModel
import kotlin.coroutines.Continuation

/** The handle move's first token (OrderFlowCoroutine): kind 0 is the account API's token of [viewModel]'s session. */
class HandleTokenTask(
    private val viewModel: HandleViewModel,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend () -> String {
    override suspend fun invoke(): String = viewModel.api.signIn(viewModel.session)
}

/** The handle move's first request, with [HandleTokenTask]'s token: kind 2 asks a move code for the session's handle. */
class HandleCheckTask(
    private val viewModel: HandleViewModel,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (String) -> BipeHandleMoveCode {
    override suspend fun invoke(token: String): BipeHandleMoveCode = HandleUpdateContinuation(viewModel).moveHandle(token)
}
