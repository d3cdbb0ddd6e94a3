/*
 * Holds the member-list screen's state as flows: a search string, an optional selected member, the
 * people list, a refresh flag and an optional avatar, plus a Compose phase value that starts at
 * EDITING. The people list changes only through addMember and removeMember, which both match
 * people by userId. setName writes the search string, and removePhoto clears the avatar.
 */
package app.room2

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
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
    people: List<Person>,
) {
    val searchQuery = MutableStateFlow("")
    val searchQueryFlow: StateFlow<String> = searchQuery.asStateFlow()

    private val selectedMember = MutableStateFlow<GroupMember?>(null)
    val selectedMemberFlow: StateFlow<GroupMember?> = selectedMember.asStateFlow()

    private val people = MutableStateFlow(people)
    val peopleFlow: StateFlow<List<Person>> = this.people.asStateFlow()

    val roomPhase = mutableStateOf(CreatePhase.EDITING)

    private val isRefreshing = MutableStateFlow(false)
    val isRefreshingFlow: StateFlow<Boolean> = isRefreshing.asStateFlow()

    /** The group's photo; null until one is picked. */
    val selectedAvatar = MutableStateFlow<Photo?>(null)

    fun setName(name: String) {
        searchQuery.value = name
    }

    fun removePhoto() {
        selectedAvatar.value = null
    }

    /**
     * A person whose userId is already present is not added again, so repeated adds keep a single
     * entry; otherwise the person is appended at the end.
     */
    fun addMember(person: Person) {
        if (people.value.none { it.userId == person.userId }) people.value = people.value + person
    }

    fun removeMember(person: Person) {
        people.value = people.value.filter { it.userId != person.userId }
    }
}
