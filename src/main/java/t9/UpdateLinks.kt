package t9

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serialized under the name of the nested banner type
@Serializable
@SerialName("chat.bipe.shared.banner.BipeRemoteBanner.UpdateLinks")
data class UpdateLinks(val ios: String, val android: String)
