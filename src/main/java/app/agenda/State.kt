package app.agenda

import app.matrix.AccountSession

/**
 * member may be null, and so may individual entries in people.
 */
data class State(
    val phase: Phase,
    val member: AccountSession?,
    val people: List<Any?>,
    val geralRoomId: String?,
)
