/*
 * Two composables for handle settings: one fills the screen with a surface showing
 * HandlePickContent, and the other shows a notice card prompt. The sheet keeps a loaded flag and a
 * pending move target in remembered state, and the prompt takes its title, body and action labels
 * from the string resources of RoomUiState.Action.HANDLE.
 */
package app.feature.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.chat3.PromptAction
import app.chat3.showNoticeCard
import app.dalbera.ui.ChatScreenType
import app.common.RoomUiState
import app.input.AppHelpers
import app.settings2.SyncCoroutine
import app.ui.LocalAppColors

@Composable
fun showHandlePickSheet(model: HandleViewModel, onClose: () -> Unit) {
    val c = LocalAppColors.current
    val state = model.stateFlow.collectAsState()
    // Both values survive recomposition but reset once the sheet leaves composition;
    // HandlePickContent receives them to read and set.
    val loaded = remember { mutableStateOf(false) }
    val pendingTarget = remember { mutableStateOf<MoveTarget?>(null) }
    val screenType = ChatScreenType.CHAT_TIMELINE
    Surface(
        modifier = Modifier.fillMaxSize().testTag("handle-pick"),
        color = c.surfaceBase,
    ) {
        HandlePickContent(model, c, onClose, state, loaded, pendingTarget)
    }
}

@Composable
fun showPromptDialog(model: HandleViewModel, open: () -> Unit) {
    // Keyed on model, so a new model gets a new collector.
    val collector = remember(model) { SyncCoroutine(model, null) }
    LaunchedEffect(Unit, collector)
    val struct = RoomUiState.Action.HANDLE
    val title = AppHelpers.getStringRes(struct.titleRes)
    val desc = AppHelpers.getStringRes(struct.bodyRes)
    // The primary action runs open, so the caller decides what opening does.
    val primary = PromptAction(AppHelpers.getStringRes(struct.primaryAction.labelRes), open)
    // Every secondary action only dismisses the prompt.
    val finished = struct.secondaryActions.map { action ->
        PromptAction(
            label = AppHelpers.getStringRes(action.labelRes),
            onClick = model::dismissPrompt,
        )
    }
    // The card gets one primary action and one dismissing action per secondary entry.
    showNoticeCard(title, desc, primary, finished)
}
