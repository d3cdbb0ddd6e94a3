/*
 * Lets the user move a handle to another account signed in on this phone, through two dialogs. The
 * view model, built once per session, holds the move's phase and messages, and the other accounts
 * are loaded once per session. Two states drive the dialogs: picking opens the account list, and
 * picked, once set, opens the confirmation. The effect on the phase reports a finished move back
 * through onMoved.
 */
package app.feature.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.order.OrderFlowCoroutine
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.launch

/**
 * Moving the account's [handle] to another account signed in on this phone: the account is picked,
 * the move confirmed, and the first commit's handle move (OrderFlowCoroutine over HandleViewModel)
 * runs; [onMoved] follows a move that went through.
 */
@Composable
fun handleMoveContent(session: AccountSession, api: AccountApi, handle: String?, onMoved: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val colors = LocalAppColors.current
    // Keyed on session, so a new session builds a new model and the old model's state is dropped.
    val model = remember(session) { HandleViewModel(context, scope, session, api) }
    val state = model.uiState.collectAsState().value
    // The other accounts on this phone, by their names.
    val targets = produceState(emptyList<Pair<MoveTarget, AccountSession>>(), session) {
        // A name that fails to load or is blank falls back to the user id, so every row has a
        // label. For example, an account whose displayName call throws is listed under its userId.
        value = model.getOtherSessions().map { other ->
            MoveTarget(other.userId, runCatching { other.client.displayName() }.getOrNull()?.takeIf { it.isNotBlank() } ?: other.userId) to other
        }
    }.value
    val picking = remember { mutableStateOf(false) }
    val picked = remember { mutableStateOf<Pair<MoveTarget, AccountSession>?>(null) }
    // Keyed on the phase only, so onMoved runs once each time the phase becomes SAVED, and only if
    // a done message is set at that moment.
    LaunchedEffect(state.phase) { if (state.phase == SettingsSaveStatus.SAVED && state.doneMessage != null) onMoved() }
    Column(Modifier.padding(16.dp, 8.dp)) {
        state.doneMessage?.let { Text(it, color = colors.inkPrimary, modifier = Modifier.testTag("handle-move-done")) }
        state.error?.let { Text(it, color = colors.trustDangerInk) }
        // With no handle or no other account, the button is hidden, so neither dialog can open.
        if (handle != null && targets.isNotEmpty()) {
            TextButton(onClick = { picking.value = true }, modifier = Modifier.testTag("handle-move")) {
                Text(stringResource(R.string.bipe_handle_move_action))
            }
        }
    }
    if (picking.value) {
        AlertDialog(
            onDismissRequest = { picking.value = false },
            title = { Text(stringResource(R.string.bipe_handle_move_action)) },
            text = {
                Column {
                    for (target in targets) {
                        // This one click closes the list and sets picked, so the confirmation
                        // dialog takes the list's place.
                        TextButton(onClick = { picking.value = false; picked.value = target }, modifier = Modifier.testTag("handle-move-target")) { Text(target.first.name) }
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { picking.value = false }) { Text(stringResource(R.string.bipe_app_cancel)) } },
        )
    }
    val target = picked.value
    // Both must hold. If handle becomes null while a target is picked, the confirmation hides but
    // picked stays set.
    if (target != null && handle != null) {
        // Confirming clears picked first, which closes this dialog as the move starts. The move
        // runs in the composable's remembered scope, so it is cancelled if this content leaves the
        // composition.
        AlertDialog(
            onDismissRequest = { picked.value = null },
            title = { Text(stringResource(R.string.bipe_handle_move_confirm_title, "@$handle", target.first.name)) },
            text = { Text(stringResource(R.string.bipe_handle_move_confirm_body)) },
            confirmButton = {
                TextButton(onClick = {
                    picked.value = null
                    scope.launch(block = OrderFlowCoroutine(model, handle, target.first, target.second))
                }) { Text(stringResource(R.string.bipe_action_continue)) }
            },
            dismissButton = { TextButton(onClick = { picked.value = null }) { Text(stringResource(R.string.bipe_app_cancel)) } },
        )
    }
}
