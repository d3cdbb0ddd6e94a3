package app.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stored under the JSON key who_can_message. PeopleTab must be serializable too.
 */
@Serializable
data class MessagingSetting(
    @SerialName("who_can_message") val whoCanMessage: PeopleTab,
)
