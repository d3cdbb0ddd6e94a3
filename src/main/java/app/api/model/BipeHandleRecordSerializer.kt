/*
 * Serializer for HandleRecord under the serial name BipeHandleRecord, with two required string
 * elements: handle and user_id. Decoding gathers both in any order, tracks them in a two-bit mask
 * and rejects input lacking either one. Encoding always writes both.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object BipeHandleRecordSerializer : GeneratedSerializer<HandleRecord> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "chat.bipe.shared.api.BipeHandleRecord",
        this,
        2,
    ).apply {
        addElement("handle", false)
        addElement("user_id", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): HandleRecord {
        var handle: String? = null
        var userId: String? = null
        // Bit 0 marks handle and bit 1 marks user_id. Both read gives 3.
        var seen1: Int = 0
        val composite = decoder.beginStructure(descriptor)
        while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break

                0 -> {
                    handle = composite.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }

                1 -> {
                    userId = composite.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // 3 requires both bits. A payload with only handle gives seen1 = 1, and 1 and 3 = 1, so it
        // is rejected as missing user_id.
        if (seen1 and 3 != 3) throwMissingFieldException(seen1, 3, descriptor)
        return HandleRecord(handle!!, userId!!)
    }

    override fun serialize(encoder: Encoder, value: HandleRecord) {
        val composite = encoder.beginStructure(descriptor)
        // Write order follows descriptor indices 0 then 1, matching the element declarations
        // above.
        composite.encodeStringElement(descriptor, 0, value.handle)
        composite.encodeStringElement(descriptor, 1, value.userId)
        composite.endStructure(descriptor)
    }
}
