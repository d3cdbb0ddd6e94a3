/*
 * A room-id callback whose action depends on the constructor used: (controller, item) invites the
 * item's person to the room, (item, controller) opens the room.
 */
package app.people

class RoomSelectCallback private constructor(
    private val controller: RoomListController,
    private val item: RoomListEntry,
    private val mode: Int,
) : (String) -> Unit {

    constructor(controller: RoomListController, item: RoomListEntry) : this(controller, item, 1)

    constructor(item: RoomListEntry, controller: RoomListController) : this(controller, item, 0)

    override fun invoke(roomId: String) {
        if (mode == 0) {
            val summary = (item as RoomSummaryHolder).summary
            val intent = summary.intent
            val mapSelected = controller.client
            // Falls back to controller.handler when the summary has no intent or client is null.
            if (intent != null && mapSelected != null) {
                mapSelected(roomId, intent)
            } else {
                controller.handler(roomId)
            }
        } else {
            val person = item as PersonProfile
            controller.scope(InviteSession(roomId, person.userId))
        }
    }
}
