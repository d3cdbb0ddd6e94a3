/*
 * Serializer for QuoteLineInput with four elements. item_id and name are optional nullable
 * strings, while quantity (a double) and unit_amount_cents (a long) are required. Decoding reads
 * elements in any order and tracks them in a four-bit mask, then checks only the two required
 * bits. Encoding writes the optional strings only when non-null or when the format encodes
 * defaults, and always writes the two numbers.
 */
@file:OptIn(InternalSerializationApi::class)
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
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object BipeQuoteLineInputSerializer : GeneratedSerializer<QuoteLineInput> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "chat.bipe.shared.api.BipeQuoteLineInput",
        this,
        4,
    ).apply {
        // The true flags make item_id and name optional, so a line may carry either, both or
        // neither.
        addElement("item_id", true)
        addElement("name", true)
        addElement("quantity", false)
        addElement("unit_amount_cents", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            DoubleSerializer,
            LongSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): QuoteLineInput {
        var itemId: String? = null
        var name: String? = null
        // 0.0 and 0 are placeholders for primitives. The mask check throws if quantity or
        // unit_amount_cents never arrived.
        var quantity: Double = 0.0
        var unitAmountCents: Long = 0
        var seen1: Int = 0
        val composite = decoder.beginStructure(descriptor)
        while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break

                0 -> {
                    itemId = composite.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 0,
                        deserializer = StringSerializer,
                        previousValue = itemId,
                    )
                    seen1 = seen1 or 1
                }

                1 -> {
                    name = composite.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 1,
                        deserializer = StringSerializer,
                        previousValue = name,
                    )
                    seen1 = seen1 or 2
                }

                2 -> {
                    quantity = composite.decodeDoubleElement(descriptor, 2)
                    seen1 = seen1 or 4
                }

                3 -> {
                    unitAmountCents = composite.decodeLongElement(descriptor, 3)
                    seen1 = seen1 or 8
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // 12 is bits 2 and 3, the two numeric elements. item_id, quantity and unit_amount_cents
        // give 1 or 4 or 8 = 13, and 13 and 12 = 12, so this passes. Without quantity the mask is
        // 9, and 9 and 12 = 8, so the input is rejected.
        if (seen1 and 12 != 12) throwMissingFieldException(seen1, 12, descriptor)
        // No !! is needed, because the strings may legitimately be null and the numbers are
        // primitives.
        return QuoteLineInput(itemId, name, quantity, unitAmountCents)
    }

    override fun serialize(encoder: Encoder, value: QuoteLineInput) {
        val composite = encoder.beginStructure(descriptor)
        // Skips a null item_id unless defaults are requested, so absent IDs do not appear as
        // explicit nulls.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.itemId != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.itemId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.name != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.name)
        }
        composite.encodeDoubleElement(descriptor, 2, value.quantity)
        composite.encodeLongElement(descriptor, 3, value.unitAmountCents)
        composite.endStructure(descriptor)
    }
}
