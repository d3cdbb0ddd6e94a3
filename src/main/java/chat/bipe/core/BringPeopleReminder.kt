package chat.bipe.core

/**
 * One pending invite slot the "Bring people to connect" reminder surfaces.
 * [kind] tells which invite action the slot belongs to.
 */
data class BringPeopleReminder(
    var slot: UInt,
    var kind: InviteSlotKind,
) {
    /**
     * Empty companion gives companion extension functions a BringPeopleReminder call site.
     */
    companion object
}
