/*
 * Writes a recovery method as its serialName string and reads one back by matching the string
 * against the entries. A string that matches no entry decodes as EMAIL instead of failing.
 */
package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RecoveryMethodSerializer : KSerializer<RecoveryMethod> {
    /**
     * A primitive STRING descriptor makes formats treat the value as a plain string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("chat.bipe.RecoveryMethod", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): RecoveryMethod {
        val name = decoder.decodeString()
        return RecoveryMethod.entries.firstOrNull { it.serialName == name } ?: RecoveryMethod.EMAIL
    }

    override fun serialize(encoder: Encoder, value: RecoveryMethod) {
        encoder.encodeString(value.serialName)
    }
}
