package app.people

import chat.bipe.app.R
import kotlin.coroutines.cancellation.CancellationException
import org.gallarel.rustcomponents.sdk.ClientException
import org.gallarel.rustcomponents.sdk.ErrorKind
import org.gallarel.rustcomponents.sdk.MembershipState

/**
 * Sends the room invite for the "invite to group" flow. Resolves the picked [InviteTarget] back
 * to a live room, checks the user isn't already joined or invited there, invites the user, and
 * shows a message with the outcome.
 */
internal class InviteToGroupCoroutine(
    private val viewModel: PersonProfileViewModel,
    private val target: InviteTarget,
) {
    suspend operator fun invoke() {
        val context = viewModel.context
        val userId = viewModel.userId
        val people = viewModel.people
        // A throwing lookup and a null result both end in the generic error, and no invite is
        // sent.
        val room = runCatching { people.session.client.getRoom(target.roomId) }.getOrNull()
        if (room == null) {
            viewModel.showMessage(context.getString(R.string.bipe_error_generic))
            return
        }
        // Already present (joined or invited): report that instead of inviting again.
        val membership = runCatching { room.member(userId).membership }.getOrNull()
        // If the membership lookup fails, membership is null and the invite is still attempted.
        if (membership == MembershipState.Join || membership == MembershipState.Invite) {
            viewModel.showMessage(context.getString(R.string.bipe_dm_invite_to_group_already_member))
            return
        }
        // The success message is shown only after inviteUserById returns without throwing.
        try {
            room.inviteUserById(userId)
            viewModel.showMessage(context.getString(R.string.bipe_dm_invite_to_group_sent))
        } catch (e: ClientException.MatrixApi) {
            // Forbidden and LimitExceeded get their own messages, anything else the generic one.
            val message = when (e.kind) {
                is ErrorKind.Forbidden ->
                    context.getString(R.string.bipe_app_group_invite_refused, viewModel.state.value.person.displayName)
                is ErrorKind.LimitExceeded -> people.describeDm(context)
                else -> context.getString(R.string.bipe_error_generic)
            }
            viewModel.showMessage(message)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.showMessage(context.getString(R.string.bipe_error_generic))
        }
    }
}
