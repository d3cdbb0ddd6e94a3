package app.agenda

import app.matrix.AccountSession

/**
 * member may be null until the member session is set up.
 */
internal data class State(
    val phase: Phase,
    val member: AccountSession?,
    val people: List<Person>,
    val geralRoomId: String?,
)
