package app.notifications

import org.gallarel.rustcomponents.sdk.NotificationSettings

/** Turns invite-for-me notifications on or off when [kind] is 0, room mention notifications otherwise. */
internal class SettingsUpdateContinuation2(
    private val enabled: Boolean,
    private val kind: Int,
) : suspend (NotificationSettings) -> Unit {
    /**
     * Any kind other than 0 falls through to room mentions, so an unexpected value still changes
     * that setting.
     */
    override suspend operator fun invoke(settings: NotificationSettings) = when (kind) {
        0 -> settings.setInviteForMeEnabled(enabled)
        else -> settings.setRoomMentionEnabled(enabled)
    }
}
