package app.people

import app.feedback.CallStarter

/** String callback for [RoomListController]; [kind] selects the action taken. */
class MarkActionHandler(private val host: RoomListController, private val kind: Int) : Function1<String, Unit> {
    override fun invoke(peerId: String) {
        // Kinds 0 to 3 are handled; any other kind behaves like 1.
        when (kind) {
            0 -> {
                host.onDismiss()
                host.onNavigate(OpenProfile(peerId, false))
            }
            1 -> host.onNavigate(OpenProfile(peerId, false))
            2 -> {
                CallStarter.showToast(peerId)
                host.onDismiss()
            }
            // Surrounding whitespace and one leading "@" are dropped, so " @x " becomes "x".
            3 -> host.onNavigate(OpenHandle(peerId.trim().removePrefix("@"), false))
            else -> host.onNavigate(OpenProfile(peerId, false))
        }
    }
}
