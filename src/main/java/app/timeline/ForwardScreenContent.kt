/*
 * Draws the full-screen forward picker and wires it to state that the caller owns. The busy flag
 * in filterState and the room list in roomsState are the same MutableState objects that are handed
 * to the send action and to the list builder. Because of this, a change made by either one
 * recomposes the header here. While the flag is set, the header back button is disabled and a
 * spinner takes the place of the send button. Any exit ends in callback(null), which is done by
 * the header back button and by system back.
 */
package app.timeline

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Client

/**
 * Holds no state of its own. Every mutable holder is passed in and shared with
 * MessageForwardSendAction and TimelineLazyColumn.
 */
class ForwardScreenContent(
    private val rows: List<ForwardChat>,
    private val count: Int,
    private val profiles: ProfileRepository,
    private val colors: BipeColors,
    private val callback: (Any?) -> Unit,
    private val scope: CoroutineScope,
    private val client: Client,
    private val selectedRooms: ArrayList<*>,
    private val filterState: MutableState<Boolean>,
    private val roomsState: MutableState<List<*>>,
    private val selectionState: MutableState<*>,
    private val inputState: MutableState<String>,
    private val listState: MutableState<*>,
) {

    // Fullscreen forward picker: header with back, title and send action,
    // a search field and the list of possible targets.
    @Composable
    fun Content() {
        // System back is not gated by filterState, so it dismisses the picker even while the busy
        // flag is set.
        BackHandler { callback(null) }
        Surface(
            Modifier.fillMaxSize().testTag("message-forward"),
            color = colors.surfaceBase,
        ) {
            // Safe-drawing insets come first, then the IME padding, so the search field and list
            // stay above the keyboard.
            Column(
                Modifier.fillMaxSize()
                    .windowInsetsPadding(WindowInsets.safeDrawing)
                    .imePadding()
            ) {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This button is disabled while filterState is true, so the header cannot
                    // dismiss the picker during that time.
                    IconButton(
                        onClick = { callback(null) },
                        enabled = !filterState.value,
                    ) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            tint = colors.inkPrimary,
                        )
                    }
                    Text(
                        stringResource(R.string.bipe_forward_title),
                        Modifier.weight(1f),
                        color = colors.inkPrimary,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // While the flag is set, the send button is not composed at all, so it cannot
                    // be pressed again until the flag clears.
                    if (filterState.value) {
                        CircularProgressIndicator(
                            Modifier.padding(horizontal = 16.dp).size(20.dp),
                            color = colors.accentInk,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        // The action is rebuilt only when scope, client, selectedRooms or callback
                        // change. The state holders are not keys, so the action keeps the holder
                        // instances it first received and reads their current values when it runs.
                        val onForward = remember(scope, client, selectedRooms, callback) {
                            MessageForwardSendAction(
                                scope,
                                roomsState,
                                filterState,
                                callback,
                                client,
                                selectedRooms,
                                selectionState,
                            )
                        }
                        // Sending is possible only when roomsState holds at least one entry.
                        IconButton(
                            onClick = onForward,
                            enabled = roomsState.value.isNotEmpty(),
                            content = ChatUi.forwardButtonContent,
                        )
                    }
                }
                // Each keystroke is written straight into inputState. This is the only place in
                // this screen that writes it.
                OutlinedTextField(
                    inputState.value,
                    { inputState.value = it },
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    placeholder = ChatUi.searchPlaceholder,
                    singleLine = true,
                )
                // The list builder is kept until rows, count, profiles or colors change. It
                // receives the state holders themselves, so selection and busy changes reach it
                // without a rebuild.
                val listContent = remember(rows, count, profiles, colors) {
                    TimelineLazyColumn(
                        rows,
                        count,
                        roomsState,
                        filterState,
                        listState,
                        profiles,
                        colors,
                    )
                }
                LazyColumn(Modifier.fillMaxSize(), content = listContent)
            }
        }
    }
}
