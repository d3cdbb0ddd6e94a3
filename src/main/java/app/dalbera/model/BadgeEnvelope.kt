/*
 * Serializable record of an Int v and the strings kid, payload and sig, under a fixed serial name.
 */
package app.dalbera.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.BadgeEnvelope")
data class BadgeEnvelope(
  val v: Int,
  val kid: String,
  val payload: String,
  val sig: String,
) {
    companion object {
        /**
         * Returns the BadgeEnvelopeSerializer object as this type's serializer.
         */
        fun serializer(): KSerializer<BadgeEnvelope> = BadgeEnvelopeSerializer
    }
}
