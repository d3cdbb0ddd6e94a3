package app.agenda

import app.api.SwitchFunction1
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.room.RoomScreen
import app.ui.LocalAppColors
import app.ui.icons.AppIcon
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import app.room2.GroupTopBar as ScreenTopBar
import app.timeline.LambdaSwitch

/**
 * The team chat of the work account [session] (InternoController): its member session is set up,
 * then the team's Geral room and each colleague (a tap opens the chat with that person, made if
 * none) open in the member's own session.
 */
@Composable
internal fun InternoScreen(session: AccountSession, onDone: () -> Unit) {
    val app = LocalContext.current.applicationContext as BipeApplication
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val controller = remember(session) { InternoController(app, session) }
    DisposableEffect(controller, effect = SwitchFunction1(18, controller) as androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult)
    val state by controller.stateFlow.collectAsState()
    val selected = remember { mutableStateOf<String?>(null) }
    val selectedName = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val member = state.member
    val room = selected.value
    if (member != null && room != null) {
        val media = remember(member) { ProfileRepository(member.client) }
        // Back leaves the room for the team chat's list, over the home's own handler.
        androidx.activity.compose.BackHandler { selected.value = null }
        RoomScreen(member, media, room, { selected.value = null })
        return
    }
    Column(Modifier.fillMaxSize().testTag("interno-screen")) {
        // Back leaves the team chat's list for the team, as its X does.
        androidx.activity.compose.BackHandler(onBack = onDone)
        ScreenTopBar(stringResource(R.string.bipe_interno_title), onDone, AppIcon.X)
        val people = state.people.filterIsInstance<Person>()
        val media = remember(session) { ProfileRepository(session.client) }
        // A colleague's row (the first commit's SeatListItem) opens the chat with that person, made if none.
        val seatRow = remember(people, scope, controller) { SeatListItem(people, scope, controller, selected, selectedName, busy, media, colors) }
        LazyColumn(Modifier.padding(16.dp)) {
            item {
                if (state.phase == Phase.SETUP) CircularProgressIndicator(color = colors.accentInk)
                state.geralRoomId?.let { geral ->
                    Text(stringResource(R.string.bipe_interno_geral), Modifier.fillMaxWidth().clickable { selected.value = geral }.padding(vertical = 12.dp), color = colors.inkPrimary)
                }
                if (state.phase == Phase.READY && people.isEmpty()) Text(stringResource(R.string.bipe_interno_empty), color = colors.inkSecondary)
            }
            // Each colleague keyed by user id, as the first commit keys this list (IndexedCallback kind 10 over LambdaSwitch 22).
            items(people.size, IndexedCallback(10, LambdaSwitch(22), people) as (Int) -> Any) { index -> seatRow(this, index) }
        }
    }
}
