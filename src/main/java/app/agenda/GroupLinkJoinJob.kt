package app.agenda

import androidx.compose.runtime.MutableState
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeException
import app.api.model.NetworkException
import app.api.model.ServerFailure
import app.intent.AppUtils
import app.people.PeopleService
import app.room2.JoinStatus
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.ClientException

/**
 * BackgroundActionJob's kind 18 in the launch-block form that app.room2.GroupLinkJoinAction launches: the
 * group [link] is redeemed at the account server with the session's token, the room joined, and [onResult]
 * gets its id once both succeeded; a failure sets [joinState] (no network; the server's "full" and
 * "refused"; any other failure).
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
    } catch (e: NetworkException) {
        joinState.value = JoinStatus.NETWORK
    } catch (e: BipeException) {
        joinState.value = when ((e as? ServerFailure)?.code) {
            AgendaErrorCode.FULL -> JoinStatus.FULL
            AgendaErrorCode.REFUSED -> JoinStatus.INVITE_ONLY
            else -> JoinStatus.FAILED
        }
    } catch (_: ClientException) {
        joinState.value = JoinStatus.FAILED
    }
}
