/*
 * Converts BipeWorkMemberSession to and from a kotlinx.serialization format. The required elements
 * are user_id and password, and recovery_key is an optional, nullable string. Decoding reads
 * elements in payload order, sets bit i of a mask for each one seen, and passes the mask to the
 * constructor between password and recovery key. Encoding always writes the two required strings,
 * and writes recovery_key only when it is non-null or the format asks for defaults. The
 * suppression lets this object use the library's internal serializer classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer

object BipeWorkMemberSessionSerializer : GeneratedSerializer<BipeWorkMemberSession> {
    /**
     * Only recovery_key, at index 2, is flagged optional (true).
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeWorkMemberSession", this, 3).apply {
        addElement("user_id", false)
        addElement("password", false)
        addElement("recovery_key", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): BipeWorkMemberSession {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // For example, a payload with user_id and password gives 0b011 (3). Including
        // recovery_key, null or not, gives 0b111 (7).
        var bitMask = 0
        var userId: String? = null
        var password: String? = null
        var recoveryKey: String? = null
        var keepDecoding = true
        while (keepDecoding) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepDecoding = false
                0 -> {
                    userId = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 0b001
                }
                1 -> {
                    // Password is read as a non-null string, like user_id.
                    password = compositeDecoder.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 0b010
                }
                2 -> {
                    // A null recovery_key still sets bit 2, which distinguishes it from an absent
                    // key.
                    recoveryKey = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, recoveryKey)
                    bitMask = bitMask or 0b100
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask is passed third, matching the constructor's parameter order.
        return BipeWorkMemberSession(userId, password, bitMask, recoveryKey)
    }

    override fun serialize(encoder: Encoder, value: BipeWorkMemberSession) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.userId)
        compositeEncoder.encodeStringElement(descriptor, 1, value.password)
        // A null recovery key is dropped from the output unless the format encodes defaults. A
        // non-null key is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.recoveryKey != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.recoveryKey)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
