package app.agenda

import androidx.compose.runtime.MutableState
import app.api.model.AccountApi
import app.api.model.BipeException
import app.intent.AppUtils
import app.people.PeopleService
import app.room2.JoinStatus
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.ClientException

/**
 * BackgroundActionJob's kind 18 (BackgroundActionJob.kt, out: its kinds 12 and 13 read compose
 * foundation's internal text field classes), in the launch-block form that app.room2.GroupLinkJoinAction
 * launches: the group [link] is redeemed at the account server with the session's token (a fresh one
 * after a 401), the room joined, and [onResult] gets its id once both succeeded; a failure sets [joinState].
 */
fun BackgroundActionJob(
    people: PeopleService,
    onResult: (String?) -> Unit,
    link: String,
    joinState: MutableState<JoinStatus>,
): suspend CoroutineScope.() -> Unit = {
    try {
        val roomId = AccountApi.retryPolicy.runWithAccessToken({ people.session.client.session().accessToken }) { AppUtils.joinGroupLink(people.api, link, it) }
        people.session.client.joinRoomById(roomId)
        onResult(roomId)
    } catch (e: BipeException) {
        joinState.value = JoinStatus.FAILED
    } catch (_: ClientException) {
        joinState.value = JoinStatus.FAILED
    }
}
