package handle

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

/**
 * A handle request with [HandleTokenTask]'s token: kind 2 asks a move code for the session's handle (the
 * handle move's first request), kind 3 deletes the handle (the handle's removal, BackgroundJob kind 9).
 */
class HandleCheckTask(
    private val viewModel: HandleViewModel,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (String) -> Any {
    override suspend fun invoke(token: String): Any = when (kind) {
        3 -> HandleUpdateContinuation(viewModel).deleteHandle(token)
        else -> HandleUpdateContinuation(viewModel).moveHandle(token)
    }
}
