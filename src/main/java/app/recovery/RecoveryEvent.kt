package app.recovery

/** An account-security event shown to the user: a recovery, a link or a deletion, by [id]. */
interface RecoveryEvent {
    val id: String
}
