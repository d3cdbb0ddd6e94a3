package app.chat

import android.content.Context
import chat.bipe.app.R
import app.api.model.AgendaErrorCode
import app.api.model.ApiClient
import app.api.model.BipeException
import app.api.model.BipeInvitePreview
import app.api.model.ServerFailure
import app.api.model.WaitlistRequest

/** Join-flow requests for the entered text: waitlist signup, invite resolution and invite check. */
class InviteSubmitCoroutine(
    private val caseIndex: Int,
    private val viewModel: JoinGroupViewModel,
    private val code: String,
) {
    suspend fun run(): Any? {
        val networkError = R.string.bipe_error_network
        return when (caseIndex) {
            // Sends the entered text and the client id to the waitlist without a token.
            0 ->
                try {
                    val api = viewModel.api
                    val clientId = ApiClient.clientId()
                    api.request(
                        "POST",
                        listOf("v1", "waitlist"),
                        ApiClient.encodeBody(WaitlistRequest.serializer(), WaitlistRequest(code, clientId)),
                        token = null,
                    )
                    viewModel.waitlistState.value = WaitlistState.DONE
                    Unit
                } catch (m: BipeException) {
                    viewModel.waitlistState.value = WaitlistState.FAILED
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
                        // groupName is filled with the inviter handle from the preview.
                        viewModel.pendingInvite.value =
                            PendingInvite(
                                code,
                                preview.inviterHandle,
                                true,
                            )
                        viewModel.inviteCodeState.value = InviteCodeState.EDITING
                        viewModel.navigateTo(InviteField.NAME)
                        // Returns early so the invalid-code state below is never set for a valid
                        // invite.
                        return Unit
                    }
                    viewModel.inviteCodeState.value = InviteCodeState.INVALID
                    viewModel.inviteError.value = context.getString(R.string.bipe_error_invite_invalid)
                    Unit
                } catch (m: BipeException) {
                    // A failed request returns to EDITING rather than INVALID, so the same code
                    // can be retried.
                    viewModel.inviteCodeState.value = InviteCodeState.EDITING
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
