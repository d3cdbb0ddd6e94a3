/*
 * Holds a searchable list of people with a selection state for each one, and publishes the results
 * through StateFlows that are read-only views of the MutableStateFlow fields. People come from the
 * source when it is PickedPeople, and all of them start selected. toggleSelection flips a person
 * in selectedIds and then calls refreshMembers, which rebuilds the filtered list, the separately
 * shown selected person and the count. The flows keep their initial values until refreshMembers
 * first runs.
 */
package app.room2

import app.matrix.AccountSession
import app.dalbera.ui.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class MemberSelector(
    val session: AccountSession,
    val source: ChatState?,
    val scope: CoroutineScope,
) {
    /**
     * This list can grow: toggleSelection appends selectedMember2 when that person is toggled
     * while absent from the list, so getSelectedMembers can find them.
     */
    var members: List<Person>
    /**
     * Keeps selection order and can hold ids with no matching person, which the count includes but
     * getSelectedMembers skips.
     */
    val selectedIds: ArrayList<String?>
    var selectedMember2: Person? = null
    var pendingSelection: Person? = null
    val memberStates: LinkedHashMap<String?, SelectionState>

    /**
     * Consulted before memberStates; a person with an entry here stays in the filtered list
     * whatever the query is.
     */
    val forcedStates: LinkedHashMap<String?, SelectionState>
    var searchJob: Job? = null

    val selectedMemberFlow: MutableStateFlow<String?>
    val selectedMember: StateFlow<String?>

    val searchQueryFlow: MutableStateFlow<String>
    val searchQuery: StateFlow<String>
    val filteredMembersFlow: MutableStateFlow<List<PersonPick>>
    val filteredMembers: StateFlow<List<PersonPick>>
    val stepFlow: MutableStateFlow<MemberStep>
    val step: StateFlow<MemberStep>
    val enabledFlow: MutableStateFlow<Boolean>
    val enabled: StateFlow<Boolean>
    val countFlow: MutableStateFlow<Int>
    val count: StateFlow<Int>
    val focusedFlow: MutableStateFlow<PersonPick?>
    val focused: StateFlow<PersonPick?>
    val dismissedFlow: MutableStateFlow<Boolean>
    val dismissed: StateFlow<Boolean>


    init {
        memberStates = LinkedHashMap<String?, SelectionState>()
        forcedStates = LinkedHashMap<String?, SelectionState>()
        selectedMemberFlow = MutableStateFlow(null)
        selectedMember = selectedMemberFlow.asStateFlow()
        searchQueryFlow = MutableStateFlow("")
        searchQuery = searchQueryFlow.asStateFlow()
        filteredMembersFlow = MutableStateFlow(emptyList())
        filteredMembers = filteredMembersFlow.asStateFlow()
        stepFlow = MutableStateFlow(MemberStep.CHOOSING)
        step = stepFlow.asStateFlow()
        enabledFlow = MutableStateFlow(true)
        enabled = enabledFlow.asStateFlow()
        countFlow = MutableStateFlow(0)
        count = countFlow.asStateFlow()
        focusedFlow = MutableStateFlow(null)
        focused = focusedFlow.asStateFlow()
        dismissedFlow = MutableStateFlow(false)
        dismissed = dismissedFlow.asStateFlow()
        members = (source as? PickedPeople)?.people ?: emptyList()
        // Every starting member is selected, but countFlow stays 0 until refreshMembers is called.
        selectedIds = ArrayList(members.map { it.userId })
    }

    fun refreshMembers() {
        val query = searchQueryFlow.value
        val matching = members.filter {
            val id = it.userId
            // Service ids are dropped before the query or forcedStates is checked, so they are
            // never listed.
            if (id != null && id in Constants.serviceIds) return@filter false
            it.matches(query) || forcedStates.containsKey(it.userId)
        }
        // Example: the query matches Ann, and Bo matches nothing but has a forcedStates entry, so
        // both are listed, Bo with his forced state.
        val picks = matching.map { PersonPick(it, getSelectionState(it.userId)) }
        filteredMembersFlow.value = picks

        // The selected member is shown separately only while it is missing from the filtered list
        var focusedMember = selectedMember2
        val focusId = focusedMember?.userId
        if (focusId != null && focusId in Constants.serviceIds) {
            focusedMember = null
        } else if (focusedMember != null &&
            filteredMembersFlow.value.any { it.person.userId == focusId }
        ) {
            focusedMember = null
        }
        focusedFlow.value = focusedMember?.let { PersonPick(it, getSelectionState(it.userId)) }
        countFlow.value = selectedIds.size
    }

    /**
     * Follows the order of selectedIds; an id with no person in members is skipped.
     */
    fun getSelectedMembers(): ArrayList<Person> = ArrayList<Person>().apply {
        selectedIds.forEach { id ->
            val person = members.find { it.userId == id }
            if (person != null) add(person)
        }
    }


    /**
     * Example: a selected id whose forcedStates entry is DISABLED resolves to DISABLED; an id in
     * neither map resolves by list membership.
     */
    fun getSelectionState(userId: String?): SelectionState = forcedStates[userId] ?: memberStates[userId]
    ?: if (selectedIds.contains(userId)) SelectionState.SELECTED else SelectionState.SELECTABLE

    fun toggleSelection(userId: String) {
        // Toggles are ignored while inviting; every other accepted toggle moves the step back to
        // CHOOSING.
        if (stepFlow.value == MemberStep.INVITING) return
        val selected = selectedMember2
        val member = if (selected != null && selected.userId == userId && members.none { it.userId == userId }) selected else null
        if (member != null) members = members + member

        val state = getSelectionState(userId)
        when (state) {
            SelectionState.SELECTED, SelectionState.SELECTABLE -> {
                stepFlow.value = MemberStep.CHOOSING
                // remove returns false when the id was absent, so the same code deselects or
                // selects, and two toggles restore the list.
                if (!selectedIds.remove(userId)) {
                    selectedIds.add(userId)
                }
                refreshMembers()
            }

            SelectionState.LOADING, SelectionState.FAILED -> return
            SelectionState.DISABLED, SelectionState.FORCED  -> {
                // With the forced entry gone, the next lookup falls back to memberStates or to
                // list membership.
                forcedStates.remove(userId)
                stepFlow.value = MemberStep.CHOOSING
                if (!selectedIds.remove(userId)) {
                    selectedIds.add(userId)
                }
                refreshMembers()
            }
        }
    }
}
