package app.room2

// A person together with their pick status.
data class PersonPick(val person: Person, val status: SelectionState)
