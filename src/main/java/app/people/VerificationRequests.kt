package app.people

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors
import app.ui.icons.AppIcon
import app.verification.Cancelled
import app.verification.Finished
import app.verification.ReceivedData
import app.verification.ReceivedRequest
import app.verification.SessionVerificationModel
import app.verification.StartedSas
import app.verification.VerificationEvent
import app.verification.VerificationStatus
import app.verification.VerificationSymbol
import app.verification.EmojiGrid
import chat.bipe.app.R
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.SessionVerificationController
import org.gallarel.rustcomponents.sdk.SessionVerificationData
import org.gallarel.rustcomponents.sdk.SessionVerificationRequestDetails

/**
 * A verification that another person asked of this account, on the [controller] of this account's
 * client: who asks, and how far it got (asked, accepted, the emoji to compare, waiting for the other
 * side's answer, done, or cancelled by them).
 */
class VerificationRequest(val details: SessionVerificationRequestDetails, val controller: SessionVerificationController) {
    enum class Phase { ASKED, ACCEPTED, COMPARE, WAITING, DONE, CANCELLED }

    val userId: String get() = details.senderProfile.userId
    val name: String get() = details.senderProfile.displayName?.takeIf { it.isNotBlank() } ?: userId
    val phase = mutableStateOf(Phase.ASKED)
    val emojis = mutableStateOf<List<VerificationSymbol>>(emptyList())
}

/**
 * The verification requests of other people, by the account asked. The session verification's loop
 * (SessionSuspendLambda case 3) hands each event here first: another person's request, and the steps
 * of one that was accepted, stay here; the others go on to [SessionVerificationModel], which answers
 * the account's own devices.
 */
object PersonVerifications {
    private val pending = HashMap<String, MutableState<List<VerificationRequest>>>()

    /** The requests that wait for [userId]'s answer, the oldest first. */
    fun of(userId: String): MutableState<List<VerificationRequest>> = synchronized(pending) { pending.getOrPut(userId) { mutableStateOf(emptyList()) } }

    /** Takes [event] when it is another person's request or a step of one that was accepted: true when taken. */
    suspend fun take(model: SessionVerificationModel, event: VerificationEvent): Boolean {
        val requests = of(model.session.userId)
        val active = requests.value.firstOrNull { it.phase.value != VerificationRequest.Phase.ASKED && it.phase.value < VerificationRequest.Phase.DONE }
        return when (event) {
            is ReceivedRequest -> {
                val details = event.details
                if (details.senderProfile.userId == model.session.userId) return false
                val controller = model.sdkController ?: return true
                // A request that can't be acknowledged is not shown.
                if (runCatching { controller.acknowledgeVerificationRequest(details.senderProfile.userId, details.flowId) }.isFailure) return true
                requests.value = requests.value + VerificationRequest(details, controller)
                true
            }
            StartedSas -> active != null
            is ReceivedData -> {
                if (active == null || active.phase.value != VerificationRequest.Phase.ACCEPTED) return false
                active.emojis.value = when (val data = event.data) {
                    is SessionVerificationData.Emojis -> data.emojis.mapIndexed { index, emoji -> VerificationSymbol(index, emoji.symbol(), emoji.description()) }
                    is SessionVerificationData.Decimals -> data.values.mapIndexed { index, number -> VerificationSymbol(index, number.toString(), "") }
                }
                active.phase.value = VerificationRequest.Phase.COMPARE
                true
            }
            Finished -> {
                if (active == null) return false
                active.phase.value = VerificationRequest.Phase.DONE
                true
            }
            // The person cancelled (or asked again): one under way is told as cancelled on its screen, their others that are not done go.
            Cancelled, VerificationEvent.Failed -> {
                val open = requests.value.filter { it.phase.value < VerificationRequest.Phase.DONE }
                if (open.isEmpty()) return false
                val told = active?.takeIf { it in open }
                requests.value = requests.value - (open - setOfNotNull(told)).toSet()
                told?.phase?.value = VerificationRequest.Phase.CANCELLED
                active != null
            }
            else -> false
        }
    }

    /** The request is answered or put away: the next one shows. */
    fun remove(userId: String, request: VerificationRequest) {
        val requests = of(userId)
        requests.value = requests.value - request
    }
}

/** Puts [request] away: the person is told it was declined, unless it is done or they cancelled it. */
suspend fun UserRepository.decline(request: VerificationRequest) {
    PersonVerifications.remove(session.userId, request)
    if (request.phase.value < VerificationRequest.Phase.DONE) runCatching { request.controller.cancelVerification() }
}

/**
 * Another person's request to verify this account, in place of the chat area: accepted (or declined),
 * then the emoji that both phones show are compared; once both sides confirmed, the person is verified
 * ([controller]'s onVerified) and the request goes. A failed step or a mismatch is told, and the request goes
 * ([MarkActionHandler] kind 2); the person's cancel is told on the screen until closed.
 */
@Composable
fun VerificationRequestScreen(request: VerificationRequest, users: UserRepository, controller: RoomListController) {
    val colors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val name = request.name
    // A step that fails, or emoji that don't match, is told and the request is put away (the controller's back).
    val failed = MarkActionHandler(controller, 2)
    val cancelled = stringResource(R.string.bipe_app_verify_cancelled)
    val mismatch = stringResource(R.string.bipe_person_verify_mismatch, name)
    Column(Modifier.fillMaxSize().padding(24.dp).testTag("person-verification"), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.bipe_person_verify_title, name), color = colors.inkPrimary, style = MaterialTheme.typography.titleLarge)
        when (request.phase.value) {
            VerificationRequest.Phase.ASKED -> {
                Text(stringResource(R.string.bipe_person_verify_body), color = colors.inkSecondary)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = { scope.launch { users.decline(request) } }) { Text(stringResource(R.string.bipe_app_verify_decline)) }
                    TextButton(onClick = {
                        request.phase.value = VerificationRequest.Phase.ACCEPTED
                        scope.launch { if (runCatching { request.controller.acceptVerificationRequest() }.isFailure) failed(cancelled) }
                    }) { Text(stringResource(R.string.bipe_app_verify_approve)) }
                }
            }
            VerificationRequest.Phase.ACCEPTED, VerificationRequest.Phase.WAITING -> {
                Text(stringResource(R.string.bipe_person_verify_waiting, name), color = colors.inkSecondary)
                CircularProgressIndicator(color = colors.accentInk)
            }
            VerificationRequest.Phase.COMPARE -> {
                Text(stringResource(R.string.bipe_person_verify_compare, name), color = colors.inkSecondary)
                EmojiGrid(request.emojis.value)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = {
                        scope.launch {
                            runCatching { request.controller.declineVerification() }
                            failed(mismatch)
                        }
                    }) { Text(stringResource(R.string.bipe_app_verify_no_match)) }
                    TextButton(onClick = {
                        request.phase.value = VerificationRequest.Phase.WAITING
                        scope.launch { if (runCatching { request.controller.approveVerification() }.isFailure) failed(cancelled) }
                    }) { Text(stringResource(R.string.bipe_app_verify_match)) }
                }
            }
            // The person cancelled: told as the first commit's verification screen tells it, until closed.
            VerificationRequest.Phase.CANCELLED -> {
                VerificationStatus(AppIcon.X, colors.inkDisabled, cancelled)
                TextButton(onClick = { PersonVerifications.remove(users.session.userId, request) }) { Text(stringResource(R.string.bipe_app_close)) }
            }
            VerificationRequest.Phase.DONE -> {
                Text(stringResource(R.string.bipe_person_verify_done, name), color = colors.inkSecondary)
                TextButton(onClick = {
                    PersonVerifications.remove(users.session.userId, request)
                    controller.onVerified(request.userId)
                }) { Text(stringResource(R.string.bipe_app_close)) }
            }
        }
    }
}
