package app.actions

import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.InviteAvatars
import kotlin.coroutines.Continuation

/**
 * A media-preview policy sent to the account of [client] (ClientSettingsSync keeps the stored choices
 * in step with it); its one kind in the tree, 9, is IndexedCallback's: "Hide photos in message
 * requests" set to [value] (hidden is OFF). A failure leaves the account's policy as it was.
 */
class MediaPreviewSyncJob(
    private val kind: Int,
    private val client: Client,
    completion: Continuation<*>?,
    private val value: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { client.setInviteAvatarsDisplayPolicy(if (value) InviteAvatars.OFF else InviteAvatars.ON) }
    }
}
