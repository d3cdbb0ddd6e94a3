package app.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Notification preferences; the last three switches default to on. */
@Serializable
data class BipeNotificationPrefs(
    @SerialName("invite_joined") val inviteJoined: Boolean,
    @SerialName("group_link_joined") val groupLinkJoined: Boolean,
    @SerialName("booking_reminders") val bookingReminders: Boolean = true,
    @SerialName("work_alerts") val workAlerts: Boolean = true,
    @SerialName("work_summary") val workSummary: Boolean = true,
)
