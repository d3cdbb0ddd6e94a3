package app.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the signed-in account follows the bipé news channel.
 *
 * @param subscribed Whether the account is subscribed.
 * @param roomId The channel's room id, if any.
 */
@Serializable
data class BipeNewsState(
    val subscribed: Boolean,
    @SerialName("room_id") val roomId: String? = null,
)
