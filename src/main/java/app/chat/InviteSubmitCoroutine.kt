/*
 * Performs one of three join-flow requests picked by caseIndex and reports through the view
 * model's state flows, not its return value, which is Unit on every handled path. Case 0 posts the
 * code to the waitlist, case 1 hands it to resolveInvite, and any other index checks the invite
 * and either advances to the name step or records why it failed. In case 0 and in the check, only
 * BipeException is caught; any other exception propagates out of run.
 */
package app.chat

import android.content.Context
import chat.bipe.app.R
import app.api.model.AgendaErrorCode
import app.api.model.AccountApi
import app.api.model.BipeException
import app.api.model.BipeInvitePreview
import app.api.model.ServerFailure
import app.api.model.WaitlistRequest
import app.ui.OnboardingStep
import java.util.Locale

/** Join-flow requests for the entered text: waitlist signup, invite resolution and invite check. */
class InviteSubmitCoroutine(
    private val caseIndex: Int,
    private val viewModel: JoinGroupViewModel,
    private val code: String,
) {
    suspend fun run(): Any? {
        val networkError = R.string.bipe_error_network
        return when (caseIndex) {
            0 ->
                try {
                    val api = viewModel.api
                    // Sent without an auth token and with no response parser; the body pairs the
                    // entered text with the default locale's language tag, such as en-US.
                    api.executeRequest<Unit>(
                        "POST",
                        listOf("v1", "waitlist"),
                        AccountApi.encodeBody(WaitlistRequest.serializer(), WaitlistRequest(code, locale = Locale.getDefault().toLanguageTag())),
                        authToken = null,
                        deserializer = null,
                    )
                    viewModel.waitlistStatus.value = WaitlistStatus.DONE
                    Unit
                } catch (m: BipeException) {
                    viewModel.waitlistStatus.value = WaitlistStatus.FAILED
                    // A server rate-limit code gets its own message; every other failure shows the
                    // network error.
                    viewModel.waitlistError.value =
                        viewModel.context.getString(
                            if (m is ServerFailure && m.code == AgendaErrorCode.RATE_LIMITED) R.string.bipe_error_rate_limited else networkError,
                        )
                    Unit
                }

            1 -> {
                viewModel.resolveInvite(code)
                Unit
            }

            else -> {
                val context: Context = viewModel.context
                try {
                    val preview: BipeInvitePreview = viewModel.checkInvite(code)
                    if (preview.valid) {
                        // The inviter handle goes into the groupName field, and the entry is
                        // stored as valid.
                        viewModel.pendingInvite.value =
                            PendingInvite(
                                code,
                                preview.inviterHandle,
                                true,
                            )
                        viewModel.inviteStatus.value = InviteStatus.EDITING
                        viewModel.navigateTo(OnboardingStep.NAME)
                        // Returning here keeps the invalid-invite updates below from running.
                        return Unit
                    }
                    viewModel.inviteStatus.value = InviteStatus.INVALID
                    viewModel.inviteError.value = context.getString(R.string.bipe_error_invite_invalid)
                    Unit
                } catch (m: BipeException) {
                    // A failed request puts the status back to EDITING rather than INVALID.
                    viewModel.inviteStatus.value = InviteStatus.EDITING
                    viewModel.inviteError.value =
                        context.getString(
                            if (m is ServerFailure && m.code == AgendaErrorCode.RATE_LIMITED) R.string.bipe_error_rate_limited else networkError,
                        )
                    Unit
                }
            }
        }
    }
}
