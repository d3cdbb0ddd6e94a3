package app.chat2

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.actions.BackgroundTask
import app.agenda.LabelContent
import app.api.model.ApiClient
import app.matrix.AccountSession
import app.settings2.UiLambda
import app.settings2.showSettingsScaffold
import app.stickers.uploadBusinessSignature
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.flow.update

/**
 * The business claim's page, opened from the trust card's CNPJ, proof and domain steps: the first commit's
 * ClaimViewModel over the account's [session] and account [api] ([onChange] runs after each claim action that
 * succeeds), loaded through BackgroundTask kind 17, its sections those of UiLambda body 3. The proof's signature
 * is a file picked (LaunchClick kind 7) and sent; Withdraw asks first (LabelContent kind 26).
 */
@Composable
fun BusinessClaimScreen(session: AccountSession, api: ApiClient, onChange: () -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val model = remember(session) { ClaimViewModel(session, api, scope, onChange) }
    LaunchedEffect(model) { BackgroundTask(model, null, 17).invoke(this) }
    val claimState = model.stateFlow.collectAsState()
    val formState = remember { mutableStateOf("") }
    val domainsState = remember { mutableStateOf("") }
    val withdrawState = remember { mutableStateOf(false) }
    val proofLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val read = uri?.let { runCatching { context.contentResolver.openInputStream(it)?.use { input -> input.readBytes() } } }
        if (read?.isFailure == true) model.state.update { it.copy(notice = Notice(ProofTarget, R.string.bipe_error_generic)) }
        val signature = read?.getOrNull()
        if (signature != null) model.submitClaim(ProofTarget) { token -> model.uploadBusinessSignature(token, signature) }
    }
    // The reserved names' request is shown by no file, and no server reserves names for a claim: their button asks nothing.
    val sections = UiLambda(claimState, LocalAppColors.current, model, formState, context, proofLauncher, domainsState, {}, withdrawState)
    @Suppress("UNCHECKED_CAST")
    showSettingsScaffold(stringResource(R.string.bipe_claim_title), "claim", onBack, sections as LazyListScope.() -> Unit)
    if (withdrawState.value) {
        AlertDialog(
            onDismissRequest = { withdrawState.value = false },
            text = { LabelContent(26, 0.toByte()).invoke(currentComposer, 0) },
            confirmButton = {
                TextButton({
                    withdrawState.value = false
                    model.submitClaim(EmoteRoom, ClaimCoroutine(1, model))
                }) { Text(stringResource(R.string.bipe_claim_withdraw)) }
            },
            dismissButton = { TextButton({ withdrawState.value = false }) { Text(stringResource(R.string.bipe_app_cancel)) } },
        )
    }
}
