package app.room2

import androidx.compose.runtime.Stable
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// ── Local state for member list ──────────────────────────────────────────────

/**
 * Narrow state holder for the member list screen.
 *
 * Owns all MutableStateFlow fields needed for the member list.
 */
@Stable
class RoomMemberListState(
    val session: AccountSession?,
    val scope: CoroutineScope,
    people: List<GroupMember>,
) {
    private val searchQuery = MutableStateFlow("")
    val searchQueryFlow: StateFlow<String> = searchQuery.asStateFlow()

    /**
     * Null means no member is selected.
     */
    private val selectedMember = MutableStateFlow<GroupMember?>(null)
    val selectedMemberFlow: StateFlow<GroupMember?> = selectedMember.asStateFlow()

    /**
     * Starts from the list passed to the constructor.
     */
    private val people = MutableStateFlow(people)
    val peopleFlow: StateFlow<List<GroupMember>> = this.people.asStateFlow()

    /**
     * A new state always starts in EDITING.
     */
    private val mode = MutableStateFlow(CreatePhase.EDITING)
    val modeFlow: StateFlow<CreatePhase> = mode.asStateFlow()

    /**
     * Starts false; nothing here sets it.
     */
    private val isRefreshing = MutableStateFlow(false)
    val isRefreshingFlow: StateFlow<Boolean> = isRefreshing.asStateFlow()
}
