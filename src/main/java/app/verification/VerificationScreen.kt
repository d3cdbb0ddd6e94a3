/*
 * Shows device verification for a session and connects the SDK's verification controller to a
 * model. The controller's delegate queues events, a coroutine feeds each one to handleEvent, and
 * leaving the screen clears the delegate.
 */
package app.verification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.matrix.AccountSession
import kotlinx.coroutines.launch

/**
 * Verifying this session with another of the account's devices: the request, the symbols both
 * devices show, and whether they match.
 */
@Composable
fun showVerificationScreen(session: AccountSession, api: AccountApi, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Keyed on session, so a new session builds a new model and the effects keyed on the model
    // start over.
    val model = remember(session) { SessionVerificationModel(session, scope) }
    LaunchedEffect(model) {
        // Launched first, so events are already being read by the time the delegate is set.
        launch { for (event in model.events) model.handleEvent(event) }
        // Without a controller nothing else is wired and model.start is never called.
        val controller = runCatching { session.client.getSessionVerificationController() }.getOrNull() ?: return@LaunchedEffect
        controller.setDelegate(SessionVerificationDelegate(model.events))
        model.sdkController = controller
        model.start()
    }
    DisposableEffect(model) { onDispose { model.sdkController?.setDelegate(null) } }
    Column(Modifier.fillMaxSize().padding(24.dp).testTag("verification")) {
        DeviceVerificationContent(model, onBack)
    }
}
