package app.dalbera.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire key stays phone_id whatever the Kotlin property is called.
 */
@Serializable
@SerialName("chat.bipe.shared.PhoneRequest")
class PhoneRequest(
    @SerialName("phone_id") val phoneId: String,
)
