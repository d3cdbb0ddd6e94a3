/*
 * Shows the bring-people sheet as a full-width dialog. Its scrollable rounded card holds a title
 * and the shared BringPeopleContent, which gets the store's collected state, a coroutine scope
 * tied to this composition and a remembered name field. Opening the sheet records through the
 * store that it was shown.
 */
package app.chat3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.recovery.BringPeopleContent
import app.ui.LocalAppColors
import chat.bipe.app.R

/**
 * The bring-people sheet over the chat list, opened from its banner: the first commit's
 * BringPeopleContent over [store] (four named invites, made and shared, followed until they are
 * used); a person who joined opens through [onOpenUser].
 */
@Composable
fun BringPeopleSheet(store: BringPeopleStore, onDismiss: () -> Unit, onOpenRoom: (String) -> Unit, onOpenUser: (String) -> Unit) {
    val colors = LocalAppColors.current
    // Passed on as a State, so the content reads the latest value and recomposes on each new store
    // emission.
    val state = store.state.collectAsState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Kept across recompositions, so a typed name survives while the sheet stays open but starts
    // empty each time it opens again.
    val nameInput = remember { mutableStateOf("") }
    // Keyed on the store: runs once when the sheet enters composition and again only if a
    // different store is passed, not on every recomposition.
    LaunchedEffect(store) { store.markSheetShown() }
    // Without the platform's default width the card can fill the screen's width. Back or a tap
    // outside calls onDismiss.
    Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) {
        Column(
            Modifier.fillMaxWidth().background(colors.surfaceBase, RoundedCornerShape(16.dp)).verticalScroll(rememberScrollState())
                .padding(16.dp).testTag("bring-people"),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(stringResource(R.string.bipe_bring_people_title), color = colors.inkPrimary, style = MaterialTheme.typography.titleMedium)
            BringPeopleContent(colors, onDismiss, store, state, scope, context, onDismiss, onOpenRoom, onOpenUser, nameInput)
        }
    }
}
