package app.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The support room id. */
@Serializable
data class SupportRoom(@SerialName("room_id") val roomId: String)
