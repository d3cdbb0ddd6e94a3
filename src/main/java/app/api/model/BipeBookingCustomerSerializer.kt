/*
 * Converts BipeBookingCustomer to and from a two-element structure in which both elements are
 * optional, nullable strings. Decoding keeps no read mask: an absent element and an explicitly
 * null one both leave the property null, so there is no missing-field check. Encoding writes an
 * element only when it is non-null or when the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
internal object BipeBookingCustomerSerializer : GeneratedSerializer<BipeBookingCustomer> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor(
            "chat.bipe.shared.api.BipeBookingCustomer",
            this,
            2,
        )
        // Both flags are true, so a decoder may omit either element.
        serialDesc.addElement("user_id", true)
        serialDesc.addElement("name", true)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer.nullable, StringSerializer.nullable)

    override fun deserialize(decoder: Decoder): BipeBookingCustomer {
        val dec = decoder.beginStructure(descriptor)
        var isDone = false
        var readUserId: String? = null
        var readName: String? = null

        // Elements can arrive in any order. An index other than 0, 1 or DECODE_DONE throws
        // UnknownFieldException.
        while (!isDone) {
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> isDone = true

                // Element 0, named user_id, is read into readUserId and later becomes the detail
                // property. On a repeated key the earlier value is passed in.
                0 -> readUserId = dec.decodeNullableSerializableElement(
                    descriptor,
                    0,
                    StringSerializer.nullable,
                    readUserId,
                )

                1 -> readName = dec.decodeNullableSerializableElement(
                    descriptor,
                    1,
                    StringSerializer.nullable,
                    readName,
                )

                else -> throw UnknownFieldException(index)
            }
        }

        dec.endStructure(descriptor)
        // Example: input with only name yields detail = null and name set.
        return BipeBookingCustomer(detail = readUserId, name = readName)
    }

    override fun serialize(encoder: Encoder, value: BipeBookingCustomer) {
        val enc = encoder.beginStructure(descriptor)
        // With defaults off, a null detail is left out, and decoding that output gives null again,
        // so the value survives a round trip.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.detail != null) {
            enc.encodeNullableSerializableElement(
                descriptor,
                0,
                StringSerializer.nullable,
                value.detail,
            )
        }
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.name != null) {
            enc.encodeNullableSerializableElement(
                descriptor,
                1,
                StringSerializer.nullable,
                value.name,
            )
        }
        enc.endStructure(descriptor)
    }
}
