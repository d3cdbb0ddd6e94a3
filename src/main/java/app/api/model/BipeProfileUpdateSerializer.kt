/*
 * Serializer for ProfileUpdate with three required elements and one optional element. enabled is a
 * boolean, name and bio are strings, and socials is an optional nullable string-to-string map.
 * Decoding reads elements in input order and marks each in a bit mask. It requires the first three
 * and leaves socials null when absent. Encoding always writes the first three and writes socials
 * only when it is non-null or the format encodes defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object BipeProfileUpdateSerializer : GeneratedSerializer<ProfileUpdate> {
    /**
     * A single map serializer instance serves childSerializers, deserialize and serialize, so all
     * three describe socials the same way.
     */
    private val socialsSerializer = MapSerializer(StringSerializer, StringSerializer)

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "chat.bipe.shared.api.BipeProfileUpdate",
        this,
        4,
    ).apply {
        addElement("enabled", false)
        addElement("name", false)
        addElement("bio", false)
        addElement("socials", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BooleanSerializer,
            StringSerializer,
            StringSerializer,
            socialsSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): ProfileUpdate {
        // false is only a placeholder for a primitive. If enabled never arrives, the mask check
        // below throws before this value can be used.
        var enabled: Boolean = false
        var name: String? = null
        var bio: String? = null
        var socials: Map<String, String>? = null
        var seen1: Int = 0
        val composite = decoder.beginStructure(descriptor)
        while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break

                0 -> {
                    enabled = composite.decodeBooleanElement(descriptor, 0)
                    seen1 = seen1 or 1
                }

                1 -> {
                    name = composite.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 2
                }

                2 -> {
                    bio = composite.decodeStringElement(descriptor, 2)
                    seen1 = seen1 or 4
                }

                3 -> {
                    socials = composite.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 3,
                        deserializer = socialsSerializer,
                        previousValue = socials,
                    )
                    seen1 = seen1 or 8
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // 7 covers bits 0 to 2, and bit 3 (socials, value 8) is ignored. Enabled, name and socials
        // without bio give 1 or 2 or 8 = 11. 11 and 7 = 3, so the payload is rejected.
        if (seen1 and 7 != 7) throwMissingFieldException(seen1, 7, descriptor)
        return ProfileUpdate(enabled, name!!, bio!!, socials)
    }

    override fun serialize(encoder: Encoder, value: ProfileUpdate) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeBooleanElement(descriptor, 0, value.enabled)
        composite.encodeStringElement(descriptor, 1, value.name)
        composite.encodeStringElement(descriptor, 2, value.bio)
        // A null socials map is left out of the output unless the format asks for defaults.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.socials != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, socialsSerializer, value.socials)
        }
        composite.endStructure(descriptor)
    }
}
