/*
 * Stand-in for the account server's news (v1/me/news), part of the app's own server, which can't be
 * had: each account that gets the news (a new one does) has its own news room, a direct room that
 * the service account makes on the homeserver for it. The server invites the account and joins it
 * on its own token, as it does with group links. Leaving the news leaves the room; taking them
 * again brings the account back into it.
 */
package standin.server

import app.settings.BipeNewsState
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.Session
import org.gallarel.rustcomponents.sdk.SlidingSyncVersion

/** The account's news, read, or first set to [subscribe]; the account is in its news room while it gets the news. */
internal fun AccountStore.news(account: AccountStore.Account, token: String, subscribe: Boolean?): BipeNewsState = runBlocking {
    subscribe?.let { account.news = it }
    val member = ClientBuilder().homeserverUrl(service.homeserver()).build()
    member.restoreSession(Session(token, null, account.userId, "", "", null, SlidingSyncVersion.NATIVE))
    val roomId = account.newsRoom
    if (account.news) {
        val room = roomId ?: service.createRoom(
            CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT),
        ).also { account.newsRoom = it }
        val membership = member.getRoom(room)?.membership()
        if (membership != Membership.JOINED) {
            if (membership != Membership.INVITED) service.getRoom(room)!!.inviteUserById(account.userId)
            member.joinRoomById(room)
        }
    } else if (roomId != null) {
        member.getRoom(roomId)?.takeIf { it.membership() == Membership.JOINED }?.leave()
    }
    BipeNewsState(account.news, account.newsRoom.takeIf { account.news })
}
