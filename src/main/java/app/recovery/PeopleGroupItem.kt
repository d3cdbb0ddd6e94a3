/*
 * Shows one group of people as a PeopleGroupCard in a lazy list, titled by the group's summary.
 * Taps on a person go to togglePerson together with the current selected and pending id sets, the
 * group and the open callbacks. The expanded state is both read by the card and flipped by its
 * toggle callback. Reorder requests go to movePerson with the group and its people.
 */
package app.recovery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.media.MediaLoader
import app.people.PeopleGroup
import app.people.PeopleGroupCard
import app.people.Person

// Moved out of ScreenContents.kt unchanged and left out of the build: README's P5 rows say which of its names no file holds.

@Composable
fun LazyItemScope.PeopleGroupItem(
    people: List<Person>,
    mediaLoader: MediaLoader,
    group: PeopleGroup,
    selectedIds: State<Set<String>>,
    pendingIds: State<Set<String>>,
    onSelect: (Person) -> Unit,
    onOpenProfile: (Person) -> Unit,
    onOpenChat: (Person) -> Unit,
    expanded: MutableState<Boolean>,
    onOpen: (Person) -> Unit,
) {
    val title = group.summary.title
    // The arguments are positional, so their order must match the card's parameters: tap, open,
    // expanded flag, expand toggle, then move.
    PeopleGroupCard(
        people,
        mediaLoader,
        title,
        { person ->
            togglePerson(person, people, selectedIds, pendingIds, group, onSelect, onOpenProfile, onOpenChat, expanded)
        },
        onOpen,
        expanded.value,
        { expanded.value = !expanded.value },
        { first, second -> movePerson(group, people, first, second) },
    )
}
