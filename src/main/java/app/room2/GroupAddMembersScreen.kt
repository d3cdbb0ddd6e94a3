/*
 * Lets the user invite people into a group that already exists. A MemberSelector is built once per
 * room and session around an ExistingRoomTarget. A LaunchedEffect then fills it with the people
 * from the user's other chats, minus anyone who has joined or been invited, and asks it to
 * refresh. The screen only reads the selector's flows: search text, filtered picks, step and
 * count. It writes back through searchQueryFlow, refreshMembers and toggleSelection, and the top
 * bar's ChatScreenLambda sends the invites from the same selector.
 */
package app.room2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.actions.ChatScreenLambda
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.ui.LocalAppColors
import app.ui.icons.AppIcon
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.MembershipState

/**
 * The group details' "Add people" page: the member picker ([MemberSelector]) over the people of the
 * user's other chats who aren't in the group yet; its invite button is the first commit's
 * ChatScreenLambda mode 4, whose DispatchTask invites the picked people and then closes the page.
 */
@Composable
fun GroupAddMembersScreen(session: AccountSession, profiles: ProfileRepository, roomId: String, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val colors = LocalAppColors.current
    // Remembered per roomId, so the selector and the top-bar action share one target instance
    // across recompositions.
    val target = remember(roomId) { ExistingRoomTarget(roomId) }
    // Keyed on roomId and session: a change to either builds a fresh selector, and because the
    // LaunchedEffect below is keyed on it, the candidate list is loaded again.
    val selector = remember(roomId, session) { MemberSelector(session, target, scope) }
    LaunchedEffect(selector) {
        // Those who joined or are invited already are left out of the picker.
        val room = runCatching { session.client.getRoom(roomId) }.getOrNull()
        // fromLocalOnly = false asks for the member list beyond the local copy. Only Join and
        // Invite count as present, so people who left can be picked again.
        val present = room?.let { RoomMemberUtils.fetchRoomMembers(it, fromLocalOnly = false) }.orEmpty()
            .filter { it.membership is MembershipState.Join || it.membership is MembershipState.Invite }
            .map { it.userId }.toSet()
        // Worked example: the sorted list holds A, B and C, B has joined and C is invited, so the
        // picker is given only A.
        selector.members = RoomMemberUtils.collectMembersSorted(session.client, session.userId).filter { it.userId !in present }
        selector.refreshMembers()
    }
    BackHandler(onBack = onBack)
    // The BackHandler is registered before this early return, so back still closes the page when
    // no account API is provided.
    val accountApi = app.ui.text.LocalAccountApi.current ?: return
    val query = selector.searchQuery.collectAsState()
    val picks = selector.filteredMembers.collectAsState()
    val step = selector.step.collectAsState()
    val count = selector.count.collectAsState()
    Surface(Modifier.fillMaxSize().systemBarsPadding().testTag("group-add-members"), color = colors.surfaceBase) {
        Column {
            GroupTopBar(stringResource(R.string.bipe_app_group_add_people), onBack, AppIcon.CARET_LEFT) {
                // The lambda is built on each recomposition and invoked at once with the current
                // composer and changed flags 0. The page's onBack is its close callback.
                ChatScreenLambda(colors, target, { onBack() }, selector, accountApi, context, session, step, count)(null, currentComposer, 0)
            }
            // Each keystroke writes the new text into searchQueryFlow and then calls
            // refreshMembers, so the filtered list follows the field.
            OutlinedTextField(
                query.value,
                { text -> selector.searchQueryFlow.value = text; selector.refreshMembers() },
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.bipe_app_people_search)) },
            )
            LazyColumn(Modifier.fillMaxSize()) {
                // Keyed by user id, so a row keeps its identity while the search filter adds and
                // removes others.
                items(picks.value, key = { it.person.userId }) { pick ->
                    val onClick = { selector.toggleSelection(pick.person.userId) }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.weight(1f)) { PersonItem(pick.person, profiles, onClick) }
                        // Example: a FORCED pick shows as ticked, and a LOADING or FAILED pick
                        // cannot be toggled from the checkbox.
                        Checkbox(
                            checked = pick.status == SelectionState.SELECTED || pick.status == SelectionState.FORCED,
                            onCheckedChange = { onClick() },
                            enabled = pick.status != SelectionState.LOADING && pick.status != SelectionState.FAILED,
                        )
                    }
                }
            }
        }
    }
}
