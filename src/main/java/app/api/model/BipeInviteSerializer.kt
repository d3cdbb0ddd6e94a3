/*
 * Maps an Invite to a six-element structure. id, status, created_at and expires_at are required
 * strings, kept as strings rather than parsed times; joined_user_id and name are optional nullable
 * strings. The descriptor's element order gives the indices used by childSerializers, the decode
 * loop and the encode calls, so these change together. Decoding fills local values in any input
 * order, marks each read in a bit mask and hands both to the Invite constructor. Encoding always
 * writes the four required strings and omits either optional one when it is null, unless the
 * encoder is set to write defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object BipeInviteSerializer : GeneratedSerializer<Invite> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeInvite", this, 6).apply {
        addElement("id", isOptional = false)
        addElement("status", isOptional = false)
        addElement("created_at", isOptional = false)
        addElement("expires_at", isOptional = false)
        addElement("joined_user_id", isOptional = true)
        addElement("name", isOptional = true)
    }

    /**
     * Indices 4 and 5 use the nullable wrapper. This matches deserialize, which decodes those two
     * elements with the nullable variant so that an explicit null is accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val kSerializer = String.serializer()
        return arrayOf(kSerializer,
                       kSerializer,
                       kSerializer,
                       kSerializer,
                       kSerializer.nullable,
                       kSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): Invite {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var status: String? = null
        var createdAt: String? = null
        var expiresAt: String? = null
        var joinedUserId: String? = null
        var name: String? = null
        // Bit i is set once element i has been read.
        var bitMask = 0
        var reading = true
        while (reading) {
            // The loop ends when decodeElementIndex returns -1, and any index outside 0 to 5
            // raises UnknownFieldException. Because elements are matched by index, input order
            // does not matter.
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (elementIndex) {
                -1 -> reading = false
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    status = compositeDecoder.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    createdAt = compositeDecoder.decodeStringElement(descriptor, 2)
                    bitMask = bitMask or 4
                }
                3 -> {
                    expiresAt = compositeDecoder.decodeStringElement(descriptor, 3)
                    bitMask = bitMask or 8
                }
                4 -> {
                    // An explicit null decodes to null here. The bit is still set, so a
                    // joined_user_id present as null counts as read, just as a missing one leaves
                    // its value null with the bit clear.
                    joinedUserId = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                                                                      4,
                                                                                      String.serializer(),
                                                                                      joinedUserId) as String?
                    bitMask = bitMask or 16
                }
                5 -> {
                    name = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                                                              5,
                                                                              String.serializer(),
                                                                              name) as String?
                    bitMask = bitMask or 32
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Worked masks: the four required strings alone give 15, adding name gives 47, and all six
        // elements give 63.
        return Invite(bitMask, id, status, createdAt, expiresAt, joinedUserId, name)
    }

    override fun serialize(encoder: Encoder, value: Invite) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val id = value.id
        val name = value.name
        val joinedUserId = value.joinedUserId
        compositeEncoder.encodeStringElement(descriptor, 0, id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.status)
        compositeEncoder.encodeStringElement(descriptor, 2, value.createdAt)
        compositeEncoder.encodeStringElement(descriptor, 3, value.expiresAt)
        // joined_user_id and name are each skipped when null, unless the encoder asks for
        // defaults. In that case null is written explicitly.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4)
            || joinedUserId != null
        ) compositeEncoder.encodeNullableSerializableElement(descriptor,
                                                             4,
                                                             String.serializer(),
                                                             joinedUserId)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5)
            || name != null
        ) compositeEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), name)
        compositeEncoder.endStructure(descriptor)
    }
}
