package app.identity

import app.matrix.AccountSession
import app.timeline.ComposerState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the drafts room of [session]'s account is read with: the room [roomId] and the [store] that
 * its drafts and devices' entries go into (DraftManager's state).
 */
class Identities(val session: AccountSession, val roomId: String, val store: MutableStateFlow<ComposerState>)
