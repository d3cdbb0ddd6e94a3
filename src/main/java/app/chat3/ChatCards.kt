package app.chat3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import chat.bipe.app.R
import kotlinx.coroutines.launch
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.dalbera.ui.BipeColors
import app.ui.LocalAppColors
import app.ui.buttons.PrimaryButton
import app.ui.buttons.TertiaryButton

/**
 * A card in the chat list that asks the user to act: title, text, an optional footnote, the main
 * action as a button and each other action as a text button.
 */
@Composable
fun showNoticeCard(
    title: String,
    text: String,
    primary: PromptAction?,
    secondary: List<PromptAction>,
    modifier: Modifier = Modifier,
    footnote: String? = null,
) {
    val colors: BipeColors = LocalAppColors.current
    Column(
        modifier.fillMaxWidth().background(colors.surfaceRaised, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, color = colors.inkPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(text, color = colors.inkSecondary, style = MaterialTheme.typography.bodyMedium)
        if (footnote != null) {
            Text(footnote, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
        }
        if (primary != null) {
            PrimaryButton(onClick = primary.run, modifier = Modifier.fillMaxWidth()) { Text(primary.title) }
        }
        for (action in secondary) {
            TertiaryButton(onClick = action.run, modifier = Modifier.fillMaxWidth()) { Text(action.title) }
        }
    }
}

/**
 * The pending chat requests of [requests]: each with its title, who sent it and their photo from
 * [media], to accept (the chat opens through [onOpenChat]) or decline (the room is left); the gear
 * opens the settings through [onOpenSettings], where the requests' photos are hidden or shown.
 */
@Composable
fun RequestsScreen(
    requests: InviteRepository,
    media: ProfileRepository,
    onBack: () -> Unit,
    onOpenChat: (String) -> Unit,
    onOpenSettings: () -> Unit,
) {
    val colors: BipeColors = LocalAppColors.current
    val pending = requests.pendingInvites.collectAsState().value
    Column(Modifier.fillMaxSize().testTag("chat-requests")) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.inkPrimary)
            }
            Text(
                pluralStringResource(R.plurals.bipe_chat_requests_row, pending.size, pending.size),
                color = colors.inkPrimary,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = onOpenSettings) {
                Icon(painterResource(R.drawable.phosphor_gear), stringResource(R.string.bipe_settings_section), tint = colors.inkPrimary)
            }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            items(pending, key = { it.roomId }) { request -> InviteRequestRow(request, requests, media, onOpenChat) }
        }
    }
}

/**
 * One invite of [requests]: its title and who sent it, to accept (the chat opens through [onOpen]) or decline.
 * The inviter's photo from [media] shows beside it unless the setting "hide_request_photos" (on by default) hides it.
 */
@Composable
fun InviteRequestRow(request: ChatRequestSummary, requests: InviteRepository, media: ProfileRepository, onOpen: (String) -> Unit) {
    val colors: BipeColors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val busy = requests.busy.collectAsState().value
    val context = LocalContext.current
    val hidePhotos = remember { context.getSharedPreferences("bipe_settings", 0).getBoolean("hide_request_photos", true) }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
        avatar(request.inviterName ?: request.title, request.avatarUrl.takeUnless { hidePhotos }, media, 40f, request.inviterId.ifEmpty { null })
        Text(request.title, color = colors.inkPrimary, style = MaterialTheme.typography.titleSmall)
        request.inviterName?.takeIf { !request.isDm }?.let { Text(it, color = colors.inkSecondary) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PrimaryButton(
                onClick = { scope.launch { requests.joinInvitedRoom(request.roomId)?.let(onOpen) } },
                enabled = request.roomId !in busy,
            ) { Text(stringResource(R.string.bipe_app_request_accept)) }
            TertiaryButton(
                onClick = { scope.launch { requests.runRoomAction(request.roomId) { leave() } } },
                enabled = request.roomId !in busy,
            ) { Text(stringResource(R.string.bipe_app_request_decline)) }
        }
    }
}

/** Sets a two-state flag held in [state] (the chat and agenda actions clear a toggle with it). */
fun setToggleState(state: androidx.compose.runtime.MutableState<in Boolean>, value: Boolean) {
    state.value = value
}
