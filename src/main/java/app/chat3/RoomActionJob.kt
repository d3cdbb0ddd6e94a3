/*
 * Mode 0 looks up the inviter's name from the request; any other mode runs acceptInvite on the
 * request's room.
 */
package app.chat3

import app.chat.ui.acceptInvite

class RoomActionJob(
    private val service: InviteRepository,
    private val request: ChatRequestSummary,
    private val mode: Int,
) {
    suspend fun run() {
        when (mode) {
            0 -> service.people.handles.lookupName(request.inviterId)
            else -> service.runRoomAction(request.roomId, acceptInvite)
        }
    }
}
