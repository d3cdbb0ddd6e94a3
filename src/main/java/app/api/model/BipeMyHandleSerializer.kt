/*
 * Serializer for MyHandle in which only user_id is required. handle and changeable_at are
 * optional, nullable elements, with the Instant decoded through InstantSerializer. Decoding
 * accepts any subset of the optional elements and leaves absent ones null. Encoding omits null
 * optional elements unless the format asks for default values to be written.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import java.time.Instant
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
import kotlinx.serialization.internal.throwMissingFieldException

object BipeMyHandleSerializer : GeneratedSerializer<MyHandle> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "chat.bipe.shared.api.BipeMyHandle",
        this,
        3,
    ).apply {
        addElement("user_id", false)
        addElement("handle", true)
        addElement("changeable_at", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer.nullable,
            InstantSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): MyHandle {
        var userId: String? = null
        var handle: String? = null
        // Stays null when changeable_at is absent or explicitly null. The constructor accepts
        // either case.
        var changeableAt: Instant? = null
        var seen1: Int = 0
        val composite = decoder.beginStructure(descriptor)
        while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break

                0 -> {
                    userId = composite.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }

                1 -> {
                    // Passes the value read so far as previousValue, so the decoder receives it if
                    // handle appears again.
                    handle = composite.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 1,
                        deserializer = StringSerializer,
                        previousValue = handle,
                    )
                    seen1 = seen1 or 2
                }

                2 -> {
                    changeableAt = composite.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 2,
                        deserializer = InstantSerializer,
                        previousValue = changeableAt,
                    )
                    seen1 = seen1 or 4
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Only bit 0 is checked. A payload with just user_id gives seen1 = 1 and passes, with
        // handle and changeableAt left null.
        if (seen1 and 1 == 0) throwMissingFieldException(seen1, 1, descriptor)
        return MyHandle(userId!!, handle, changeableAt)
    }

    override fun serialize(encoder: Encoder, value: MyHandle) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.userId)
        // A null handle is skipped unless the format encodes defaults. For example, a MyHandle
        // with handle = null and a set changeableAt writes only user_id and changeable_at.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.handle != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.handle)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.changeableAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, InstantSerializer, value.changeableAt)
        }
        composite.endStructure(descriptor)
    }
}
