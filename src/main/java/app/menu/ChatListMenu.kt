/*
 * Shows an overflow icon button that opens a dropdown with the mural and settings entries. The
 * open flag is local UI state: the button sets it, and each entry or a dismissal clears it.
 */
package app.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.LocalAppColors
import chat.bipe.app.R

/** The chat list's menu: the settings ([onSettings]) and the mural in place of the list, or back ([onMural]). */
@Composable
fun ChatListMenu(onSettings: () -> Unit, onMural: () -> Unit) {
    // Remembered across recompositions and starts closed.
    val open = remember { mutableStateOf(false) }
    Box {
        // The test tag lets UI tests find the button.
        IconButton(onClick = { open.value = true }, modifier = Modifier.testTag("chat-list-menu")) {
            Icon(painterResource(R.drawable.phosphor_dots_three), stringResource(R.string.bipe_app_chat_list_menu), tint = LocalAppColors.current.inkPrimary)
        }
        // A dismissal, such as a tap outside or the back gesture, closes the menu without calling
        // either callback.
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
            // Each entry closes the menu first and then calls its callback.
            DropdownMenuItem(text = { Text(stringResource(R.string.bipe_chat_mural_title)) }, onClick = { open.value = false; onMural() })
            DropdownMenuItem(text = { Text(stringResource(R.string.bipe_settings_section)) }, onClick = { open.value = false; onSettings() })
        }
    }
}
