/*
 * Turns identity status changes from the SDK into per-user warnings in the shared timeline state.
 * Each batch is processed in a coroutine, one change at a time. For another user, the new identity
 * state is mapped to a warning kind, and a display name is resolved when a warning is needed.
 * Because every change first drops that user's existing warning, a later change in the same batch
 * overrides an earlier one, and a verified or pinned state clears the warning.
 */
package app.timeline

import app.dalbera.model.TextFormat
import app.people.Person

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.gallarel.rustcomponents.sdk.IdentityStatusChange
import org.gallarel.rustcomponents.sdk.IdentityStatusChangeListener
import org.gallarel.rustcomponents.sdk.Room

import uniffi.matrix_sdk_crypto.IdentityState

class IdentityChangeListener(
    @JvmField val state: RoomTimelineState2,
    @JvmField val room: Room,
) : IdentityStatusChangeListener {
    override fun call(identityStatusChange: List<IdentityStatusChange>) {
        // call returns without waiting, and the batch is processed later on the state's own scope.
        state.scope.launch {
            processIdentityChanges(this@IdentityChangeListener, identityStatusChange)
        }
    }

    companion object {
        /**
         * Keeps at most one identity warning per user; changes of the own user are ignored.
         */
        @JvmStatic
        suspend fun processIdentityChanges(
            listener: IdentityChangeListener,
            changes: List<IdentityStatusChange>
        ) {
            val state = listener.state
            for (change in changes) {
                if (change.userId == state.session.userId) continue
                val kind = when (change.changedTo) {
                    IdentityState.PIN_VIOLATION -> RoomUiState.CHANGED
                    IdentityState.VERIFICATION_VIOLATION -> RoomUiState.VERIFICATION_LOST
                    // These states give no kind, so the update below removes the user's warning
                    // without adding a new one.
                    IdentityState.VERIFIED, IdentityState.PINNED -> null
                }
                val name: String? = if (kind == null) {
                    null
                } else {
                    val userId = change.userId
                    // A failing member lookup gives null here instead of ending the loop, and the
                    // name is still resolved from the user id.
                    val displayName = runCatching { listener.room.memberDisplayName(change.userId) }.getOrNull()
                    TextFormat.resolveDisplayName(userId, null, displayName, null, Person.loaderFactory())
                }
                // update may rerun this lambda if the state changes at the same time, so it only
                // derives the new list from current.
                state.mutableState.update { current ->
                    var warnings: List<Warning> = current.warnings.filter { it.userId != change.userId }
                    // When no name could be resolved, the user's old warning stays removed and
                    // none is added.
                    if (kind != null && name != null) {
                        warnings = warnings + Warning(change.userId, name, kind)
                    }
                    current.copy(warnings = warnings)
                }
            }
        }
    }
}
