package app.agenda

import androidx.compose.runtime.MutableState
import app.api.model.AccountApi
import app.api.model.BipeException
import app.api.model.NetworkException
import app.intent.AppUtils
import app.people.PeopleService
import app.room2.JoinStatus
import kotlinx.coroutines.CoroutineScope

/**
 * BackgroundActionJob's form that app.room2.GroupLinkJoinAction launches: the group [link]'s join at the
 * account server with the session's token; [onResult] gets the joined room's id, a failure sets [joinState]
 * (no network, or the link refused).
 */
fun BackgroundActionJob(
    people: PeopleService,
    onResult: (String?) -> Unit,
    link: String,
    joinState: MutableState<JoinStatus>,
): suspend CoroutineScope.() -> Unit = {
    try {
        onResult(AccountApi.retryPolicy.runWithAccessToken({ people.session.client.session().accessToken }) { AppUtils.joinGroupLink(people.api, link, it) })
    } catch (e: NetworkException) {
        joinState.value = JoinStatus.NETWORK
    } catch (e: BipeException) {
        joinState.value = JoinStatus.FAILED
    }
}
