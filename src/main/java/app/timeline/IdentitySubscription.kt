package app.timeline

import org.gallarel.rustcomponents.sdk.IdentityStatusChange
import uniffi.matrix_sdk_crypto.IdentityState

/**
 * The room's identity warnings (SwitchFunction1 kind 5): each member's identity as the account's
 * encryption knows it now (a broken verification, or verified) goes through [IdentityChangeListener]'s
 * rule; a room or member list that can't be read gives none.
 */
suspend fun IdentityChangeListener.Companion.subscribe(state: RoomTimelineState2) {
    val client = state.session.client
    val room = runCatching { client.getRoom(state.roomId) }.getOrNull() ?: return
    val members = runCatching { room.members() }.getOrNull() ?: return
    val userIds = generateSequence { members.nextChunk(100u) }.flatten().map { it.userId }.toList()
    val encryption = client.encryption()
    val changes = userIds.mapNotNull { userId ->
        val identity = runCatching { encryption.userIdentity(userId, false) }.getOrNull() ?: return@mapNotNull null
        when {
            identity.hasVerificationViolation() -> IdentityStatusChange(userId, IdentityState.VERIFICATION_VIOLATION)
            identity.isVerified() -> IdentityStatusChange(userId, IdentityState.VERIFIED)
            else -> null
        }
    }
    IdentityChangeListener.processIdentityChanges(IdentityChangeListener(state, room), changes)
}
