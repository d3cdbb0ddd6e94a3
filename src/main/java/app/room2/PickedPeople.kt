package app.room2

/** People picked in the picker. */
internal data class PickedPeople(
    val people: List<Person>,
) : RoomModelState {
    /**
     * This prints as Pick(people=...) instead of the default PickedPeople(people=...).
     */
    override fun toString() = "Pick(people=$people)"
}
