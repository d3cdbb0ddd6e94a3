@file:JvmName("ShareChatScreen")

/*
 * Shows a searchable list of rooms for one pending share and sends it there, either when the user
 * picks a room or at once when the share carries a shortcut to a known room. Room summaries come
 * from the store's state flow, are filtered by an accent- and case-insensitive query, and are
 * handed with the local state to ChatContentLambda. Media shortcut sends run BipeTaskCoroutine,
 * whose callbacks drive the limit dialog, the blocking flag and the upload progress dialog. onDone
 * receives null on back and the session string when progress is dismissed.
 */
package app.chat.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.Dialog
import app.actions.UploadProgressDialog
import app.appearance.ProfileRepository
import app.chat3.ChatSummary
import app.chat3.RoomListStore
import app.compose.BipeTaskCoroutine
import app.ui.LocalAppColors
import androidx.compose.runtime.MutableState
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Timeline

@Composable
fun ShareToChatContent(
    pendingShare: PendingShare,
    chatList: RoomListStore,
    media: ProfileRepository,
    onDone: (String?) -> Unit,
) {
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val rooms by chatList.roomSummaries.collectAsState()
    // Keyed on the share id, so a new share resets these fields; the three fields below have no
    // key and keep their values across shares.
    val query = remember(pendingShare.id) { mutableStateOf("") }
    // Starts as the shared text and is later passed as the upload caption.
    val error = remember(pendingShare.id) { mutableStateOf(pendingShare.text) }
    val selectedTarget = remember(pendingShare.id) {
        mutableStateOf<ChatSummary?>(null)
    }
    var sending by remember(pendingShare.id) { mutableStateOf(false) }
    val showLimitDialog = remember { mutableStateOf(false) }
    val blockedForImport = remember { mutableStateOf(false) }
    val uploadProgressSession: MutableState<Pair<String, Timeline>?> = remember {
        mutableStateOf<Pair<String, Timeline>?>(null)
    }
    val hasMedia = pendingShare.files.isNotEmpty()

    BackHandler { onDone(null) }
    
    // Example: query " Café " trims and normalizes to "cafe", which matches a room named "CAFE
    // Club" because its name normalizes to "cafe club"; a blank query keeps every room.
    val visibleRooms =
        remember(rooms, query.value) {
            val normalized = normalizeSearchText(query.value.trim())
            if (normalized.isEmpty()) {
                rooms
            } else {
                rooms.filter { normalizeSearchText(it.name).contains(normalized) }
            }
        }

    // Re-runs whenever the room list changes, so a shortcut room that appears late is still found;
    // the sending flag stops a second run from starting another send.
    LaunchedEffect(pendingShare.id, rooms) {
        val shortcut = pendingShare.shortcut ?: return@LaunchedEffect
        // Only a shortcut made for the signed-in account is followed.
        if (sending || shortcut.accountUserId != chatList.session.userId) return@LaunchedEffect
        
        val target = rooms.find { it.roomId == shortcut.roomId } ?: return@LaunchedEffect
        sending = true
        
        if (hasMedia) {
            blockedForImport.value = true
            scope.launch {
                BipeTaskCoroutine(
                    room = target,
                    chatList = chatList,
                    onShowLimitDialog = { showLimitDialog.value = it },
                    onShowProgress = { session -> uploadProgressSession.value = session },
                    onBlockedChange = { blockedForImport.value = it },
                )
            }
        } else {
            // Text-only shortcuts just preselect the room rather than sending straight away.
            selectedTarget.value = target
        }
    }

    // The pair's first value goes to onDone once every file went out; cancelling only clears
    // the pair and does not call onDone.
    uploadProgressSession.value?.let { session ->
        UploadProgressDialog(
            pendingShare.files,
            chatList.session.client,
            session.second,
            null,
            onClose = { onDone(session.first) },
            caption = error.value,
            onCancel = { uploadProgressSession.value = null },
        )
    }

    Surface(
        modifier = Modifier.fillMaxSize().testTag("share-to-chat"),
        color = colors.surfaceBase,
        content = {
            ShareSheetContent(
                query = query,
                shareState = pendingShare,
                colors = colors,
                targets = visibleRooms,
                selected = selectedTarget,
                mediaResolver = media,
                pickOnly = hasMedia,
                scope = scope,
                client = chatList,
                onFinish = onDone,
                sending = blockedForImport,
                error = showLimitDialog,
                highlighted = uploadProgressSession,
                message = error,
            )
        }
    )

    // Opened through the onShowLimitDialog callback; both dismissal and the confirm button close
    // it.
    if (showLimitDialog.value) {
        AlertDialog(
            onDismissRequest = { showLimitDialog.value = false },
            confirmButton = { ShareDialogConfirmButton(onClick = { showLimitDialog.value = false }) },
            text = { ShareDialogText() },
            containerColor = colors.surfaceRaised,
            textContentColor = colors.inkPrimary,
        )
    }
}

// Strips combining marks and lower-cases the text so that search ignores accents and case.
fun normalizeSearchText(text: String): String {
    // NFD splits a letter such as "é" into "e" plus a combining mark, which the next line removes;
    // Locale.ROOT avoids locale-specific casing such as the Turkish dotless i.
    val decomposed = Normalizer.normalize(text, Normalizer.Form.NFD)
    val withoutMarks = Pattern.compile("\\p{M}+").matcher(decomposed).replaceAll("")
    return withoutMarks.lowercase(Locale.ROOT)
}
