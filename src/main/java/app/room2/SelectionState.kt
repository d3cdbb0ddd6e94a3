package app.room2

/** Pick state of a person in the member picker; see [MemberSelector.getSelectionState]. */
enum class SelectionState { SELECTABLE, SELECTED, LOADING, FAILED, DISABLED, FORCED }
