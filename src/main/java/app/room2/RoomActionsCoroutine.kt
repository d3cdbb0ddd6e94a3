package app.room2

import app.api.model.Invite
import app.invites2.InvitesViewModel
import app.settings2.Category
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Client

/**
 * The room pages' launched actions, chosen by [kind] (their callers make it with the captures, a
 * null continuation and the kind). Kind 7: an invite's revoke confirmed (ThreadListScreen's mode 1,
 * through app.people.ActionInvoker kind 22): the invite is revoked, then the sheet closes.
 * Kind 16: the "show_media" choice (settings2.UiActionCallback kind 0) goes to the client's media
 * preview policy.
 */
class RoomActionsCoroutine(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(first: Any?, second: Any?, continuation: Continuation<*>?, kind: Int) : this(first, second, null, continuation, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            7 -> {
                (first as InvitesViewModel).revokeInvite((second as Invite).id)
                (third as () -> Unit)()
            }
            16 -> runCatching { (first as Client).setMediaPreviewDisplayPolicy((second as Category).toMediaPreviews()) }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
