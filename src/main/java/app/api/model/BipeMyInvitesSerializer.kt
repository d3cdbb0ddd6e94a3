/*
 * Reads and writes BipeMyInvites as four keys: quota and available as ints, an optional nullable
 * next_available_at string, and an invites list whose serializer sits in slot 3 of
 * BipeMyInvites.typeSerializers(). The same slot is read in childSerializers, deserialize and
 * serialize, so all three agree on the list format. Decoding records each key it meets in seen0,
 * fills the holders and then builds the object. Serializing leaves out next_available_at when it
 * is null, unless the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Generated `@Serializable` impl for [BipeMyInvites].
 */
object BipeMyInvitesSerializer : GeneratedSerializer<BipeMyInvites> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeMyInvites", this, 4).apply {
            addElement("quota", isOptional = false)
            addElement("available", isOptional = false)
            addElement("next_available_at", isOptional = true)
            addElement("invites", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        IntSerializer,
        IntSerializer,
        StringSerializer.nullable,
        BipeMyInvites.typeSerializers()[3].value,
    )

    override fun deserialize(decoder: Decoder): BipeMyInvites {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var index0: Int? = null
        // Holds one flag per element index; only seen0[2] is read, to tell an absent
        // next_available_at from a decoded one.
        val seen0 = BooleanArray(4)
        var index1: Int? = null
        var index2: String? = null
        var index3: List<BipeSellerInvite>? = null
        var end = false
        while (!end) {
            val idx = composite.decodeElementIndex(descriptor)
            when (idx) {
                0 -> {
                    index0 = composite.decodeIntElement(descriptor, 0)
                    seen0[0] = true
                }
                1 -> {
                    index1 = composite.decodeIntElement(descriptor, 1)
                    seen0[1] = true
                }
                2 -> {
                    // The current holder is passed as the previous value; a key present with a
                    // null value and an absent key both end as null.
                    index2 = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, index2)
                    seen0[2] = true
                }
                3 -> {
                    index3 = composite.decodeSerializableElement(descriptor, 3, BipeMyInvites.typeSerializers()[3].value, index3)
                    seen0[3] = true
                }
                DECODE_DONE -> end = true
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(descriptor)
        // quota, available and invites have no fallback, so any of them never reported makes its
        // !! throw NullPointerException. For example, input with quota 5, available 2 and invites
        // but no next_available_at leaves seen0[2] false and gives nextAvailableAt null.
        return BipeMyInvites(
            quota = index0!!,
            available = index1!!,
            nextAvailableAt = if (seen0[2]) index2 else null,
            invites = index3!!,
        )
    }

    override fun serialize(encoder: Encoder, value: BipeMyInvites) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeIntElement(descriptor, 0, value.quota)
        composite.encodeIntElement(descriptor, 1, value.available)
        // With a null nextAvailableAt and an encoder that does not ask for defaults, the key is
        // skipped, and decoding that output gives null again.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.nextAvailableAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.nextAvailableAt)
        }
        composite.encodeSerializableElement(descriptor, 3, BipeMyInvites.typeSerializers()[3].value, value.invites)
        composite.endStructure(descriptor)
    }
}
