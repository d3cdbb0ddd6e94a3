package app.notifications

/**
 * Returns a copy of the state with one mode changed,
 * by the type of lambda it wraps.
 */
class StateCopyLambda(
    val value: GroupPhase,
    val kind: Int
) : Function1<NotificationSettingsState, NotificationSettingsState> {
    override fun invoke(old: NotificationSettingsState): NotificationSettingsState {
        // Kind 0 sets chatsMode. Every other kind, not just 1, sets groupsMode.
        return when (kind) {
            0 -> old.copy(chatsMode = value)
            else -> old.copy(groupsMode = value)
        }
    }
}
