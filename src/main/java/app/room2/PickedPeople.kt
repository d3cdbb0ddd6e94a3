package app.room2

/** People picked in the picker. */
internal data class PickedPeople(
    val people: List<Person>,
) : ChatState {
    /**
     * This prints as Pick(people=...) instead of the default PickedPeople(people=...).
     */
    override fun toString() = "Pick(people=$people)"
}
