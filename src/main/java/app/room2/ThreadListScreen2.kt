/*
 * Shows a room's thread list and, once a thread root is chosen, swaps in RoomScreen for that
 * thread within the same composable. A ThreadListPaginator is created for each roomId and session
 * pair, and it is disposed when it leaves composition or is replaced. The selected thread root is
 * kept in saveable state, so the choice survives recreation. Clearing it, either by system back or
 * by the room's back action, returns to the list.
 */
package app.room2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.room.RoomScreen
import app.ui.LocalAppColors

/**
 * Thread list screen — shows all threads in a room.
 * Tapping a thread opens [RoomScreen] filtered to that thread.
 */
@Composable
fun ThreadListContent(
    session: AccountSession,
    media: ProfileRepository,
    roomId: String,
    onBack: () -> Unit,
) {
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    // The paginator is keyed on roomId and session, so changing either one builds a new paginator;
    // the DisposableEffect below disposes the old one.
    val paginator = remember(roomId, session) {
        ThreadListPaginator(roomId, scope, session)
    }

    DisposableEffect(paginator) {
        onDispose { paginator.dispose() }
    }

    val selectedThreadState = rememberSaveable { mutableStateOf<String?>(null) }
    var selectedThreadRoot by selectedThreadState

    selectedThreadRoot
        ?.let { threadRoot ->
            BackHandler { selectedThreadRoot = null }
            // Back inside a thread only clears the selection; onBack is handled by the list
            // branch.
            RoomScreen(
                session = session,
                media = media,
                roomId = roomId,
                onBack = { selectedThreadRoot = null },
                threadRoot = threadRoot,
            )
        }
        ?: run {
            val state = paginator.state.collectAsState()
            BackHandler(onBack = onBack)
            Surface(
                modifier = Modifier.fillMaxSize().testTag("thread-list"),
                color = colors.surfaceBase,
            ) {
                // The first page, read again each time the list shows (back from a thread); the rows load the next ones as the last shows.
                LaunchedEffect(paginator) { paginator.reload() }
                // The list receives the saveable state holder itself, so writing a thread root to
                // it switches this function to the RoomScreen branch.
                ThreadListScreen(onBack, state, paginator, selectedThreadState, colors)(currentComposer, 0)
            }
        }
}
