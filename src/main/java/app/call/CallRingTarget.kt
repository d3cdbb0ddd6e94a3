package app.call

// Who a call rings: a DM carries the peer's user id.
data class CallRingTarget(
    val isDm: Boolean,
    val peerUserId: String?,
)
