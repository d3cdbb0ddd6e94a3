package app.verification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.ui.LocalAppColors
import app.ui.buttons.PrimaryButton
import app.ui.buttons.TertiaryButton
import chat.bipe.app.R
import kotlinx.coroutines.launch

/**
 * Verifying this session with another of the account's devices: the request, the symbols both
 * devices show, and whether they match.
 */
@Composable
fun showVerificationScreen(session: AccountSession, api: AccountApi, onBack: () -> Unit) {
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val model = remember(session) { SessionVerificationModel(session, scope) }
    val phase = model.phase.collectAsState().value
    val symbols = model.emojis.collectAsState().value
    LaunchedEffect(model) {
        val controller = runCatching { session.client.getSessionVerificationController() }.getOrNull() ?: return@LaunchedEffect
        controller.setDelegate(SessionVerificationDelegate(model.events))
        model.sdkController = controller
        for (event in model.events) model.handleEvent(event)
    }
    DisposableEffect(model) { onDispose { model.sdkController?.setDelegate(null) } }
    Column(
        Modifier.fillMaxSize().padding(24.dp).testTag("verification"),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.bipe_settings_row_verify), color = colors.inkPrimary, style = MaterialTheme.typography.titleLarge)
        when (phase) {
            VerificationState2.COMPARE -> {
                Text(symbols.joinToString("  ") { it.symbol + " " + it.label }, color = colors.inkPrimary)
                PrimaryButton(onClick = { scope.launch { runCatching { model.sdkController?.approveVerification() } } }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.bipe_verification_match))
                }
                TertiaryButton(onClick = { scope.launch { runCatching { model.sdkController?.declineVerification() } } }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.bipe_verification_no_match))
                }
            }
            VerificationState2.DONE -> Text(stringResource(R.string.bipe_verification_done), color = colors.statusSuccess)
            VerificationState2.CANCELLED, VerificationState2.FAILED -> {
                if (phase == VerificationState2.FAILED) Text(stringResource(R.string.bipe_error_generic), color = colors.trustDangerInk)
                PrimaryButton(onClick = { scope.launch { model.restartSession() } }, modifier = Modifier.fillMaxWidth().testTag("verification-start")) {
                    Text(stringResource(R.string.bipe_verification_start))
                }
            }
            else -> CircularProgressIndicator()
        }
        TertiaryButton(onClick = { model.cancel(); onBack() }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_app_back)) }
    }
}
