/*
 * Shows a bottom sheet for starting a chat, fed by the NewChatSources that LocalNewChat provides.
 * A handle typed into the field is trimmed, stripped of one leading "@" and looked up through
 * UserProfileLoader in a coroutine; a match opens that user and closes the sheet, and a miss is
 * kept so that a label can report it. The people list is loaded once per loader and comes from
 * loadProfiles(emptySet()); a tap on any row likewise opens that user and then closes the sheet.
 */
package app.chat3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.agenda.ComposableLabelLambda
import app.appearance.ProfileRepository
import app.room2.ChatScreenContent
import app.room2.Person
import app.room2.PersonItem
import app.room2.UserProfileLoader
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.launch

/** What the new-chat sheet offers: the people that the account knows, and a person looked up by handle ([UserProfileLoader]). */
class NewChatSources(val media: ProfileRepository, val people: UserProfileLoader)

/**
 * Defaults to null, so a sheet composed without a provider cannot search and lists no people.
 */
val LocalNewChat = staticCompositionLocalOf<NewChatSources?> { null }

/**
 * The new-chat sheet: a person by their username (the first commit's "Search by username", ChatScreenContent
 * kind 2; nobody with it is told by ComposableLabelLambda kind 3), the groups, and the people the account knows
 * (ChatScreenContent kind 1: those joined to it by an invite and the phone's contacts on the app). The person
 * picked has their direct chat opened ([onOpenUser]) and the sheet closes ([onClose]).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatSheet(state: AppSettings, onClose: () -> Unit, onOpenRoom: (String) -> Unit, onOpenUser: (String) -> Unit, onShowGroups: () -> Unit) {
    val colors = LocalAppColors.current
    val sources = LocalNewChat.current
    val scope = rememberCoroutineScope()
    val query = remember { mutableStateOf("") }
    // Holds the handle whose lookup found nobody; any edit to the field clears it, which removes
    // the label.
    val notFound = remember { mutableStateOf<String?>(null) }
    ModalBottomSheet(onDismissRequest = onClose, sheetState = state) {
        val known = remember { mutableStateOf(emptyList<app.people.Person>()) }
        // Keyed on the loader, so a new loader reloads the list; with no sources, orEmpty leaves
        // it empty.
        LaunchedEffect(sources?.people) { known.value = sources?.people?.loadProfiles(emptySet()).orEmpty() }
        Column(Modifier.fillMaxWidth().padding(bottom = 24.dp).testTag("new-chat")) {
            Text(stringResource(R.string.bipe_chat_new), Modifier.padding(horizontal = 16.dp), color = colors.inkPrimary, style = MaterialTheme.typography.titleMedium)
            ChatScreenContent(2)(this)
            Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    query.value, { query.value = it; notFound.value = null }, Modifier.weight(1f).testTag("new-chat-handle"), singleLine = true,
                    placeholder = { Text("@") },
                )
                // For example, " @alice " becomes "alice"; an empty handle or missing sources
                // makes the tap do nothing.
                TextButton(onClick = {
                    val handle = query.value.trim().removePrefix("@")
                    if (handle.isEmpty() || sources == null) return@TextButton
                    scope.launch {
                        // Runs in the sheet's remembered scope, so the lookup does not block the
                        // click handler.
                        val person = sources.people.loadUserProfile(handle)
                        if (person == null) {
                            notFound.value = handle
                        } else {
                            // The user is opened before the sheet closes, in the same order the
                            // group button and people rows use.
                            onOpenUser(person.userId)
                            onClose()
                        }
                    }
                }) { Text(stringResource(R.string.bipe_app_search_find_handle), color = colors.accentInk) }
            }
            // Shown only while a failed handle is held.
            notFound.value?.let { ComposableLabelLambda(colors, it, 3)(this) }
            TextButton(onClick = { onShowGroups(); onClose() }, Modifier.padding(horizontal = 8.dp)) {
                Text(stringResource(R.string.bipe_tab_groups), color = colors.accentInk)
            }
            // Both checks are needed: rows use sources.media for avatars, so a list without
            // sources is not drawn.
            if (known.value.isNotEmpty() && sources != null) {
                ChatScreenContent(1)(this)
                for (person in known.value) {
                    // Converts each app.people.Person into the app.room2.Person that PersonItem
                    // takes, field by field.
                    PersonItem(Person(person.userId, person.displayName, person.avatarUrl, person.handle), sources.media) { onOpenUser(person.userId); onClose() }
                }
            }
        }
    }
}
