/*
 * Turns a string into one RoomListController action chosen by kind, so one class can serve as
 * several string callbacks.
 */
package app.people

import app.appearance.Toaster

/** String callback for [RoomListController]; [kind] selects the action taken. */
class MarkActionHandler(private val host: RoomListController, private val kind: Int) : Function1<String, Unit> {
    override fun invoke(peerId: String) {
        when (kind) {
            0 -> {
                host.onBack()
                host.onAction(PersonProfile(peerId, false))
            }
            1 -> host.onAction(PersonProfile(peerId, false))
            2 -> {
                Toaster.showToast(peerId)
                host.onBack()
            }
            // Strips whitespace and one leading @, so a typed handle opens as a profile link.
            3 -> host.onAction(ProfileLinkOpen(peerId.trim().removePrefix("@"), false))
            else -> host.onAction(PersonProfile(peerId, false))
        }
    }
}
