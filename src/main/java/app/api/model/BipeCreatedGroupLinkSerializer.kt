/*
 * Reads and writes a BipeCreatedGroupLink whose five elements, four strings and a boolean, are all
 * required. Elements are matched by index, not by property name: wire id, code, url, expires_at
 * and signs_up map in order to the link, groupName, token, createdAt and isActive properties, both
 * when decoding into the constructor and when encoding. deserialize accepts the elements in any
 * order and fails after reading the object if any one is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object BipeCreatedGroupLinkSerializer : GeneratedSerializer<BipeCreatedGroupLink> {
    /**
     * Changing a wire name here also means changing the matching MissingFieldException text in
     * deserialize, which repeats each name by hand.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeCreatedGroupLink", this, 5).apply {
            addElement("id", isOptional = false)
            addElement("code", isOptional = false)
            addElement("url", isOptional = false)
            addElement("expires_at", isOptional = false)
            addElement("signs_up", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Boolean.serializer(),
    )

    override fun deserialize(decoder: Decoder): BipeCreatedGroupLink {
        var link: String? = null
        var groupName: String? = null
        var token: String? = null
        var createdAt: String? = null
        // Nullable so that an absent signs_up can be told apart from a decoded false.
        var isActive: Boolean? = null
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> link = decodeStringElement(descriptor, 0)
                    1 -> groupName = decodeStringElement(descriptor, 1)
                    2 -> token = decodeStringElement(descriptor, 2)
                    3 -> createdAt = decodeStringElement(descriptor, 3)
                    4 -> isActive = decodeBooleanElement(descriptor, 4)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Arguments go in element order by position. For example, input lacking expires_at fails
        // here with a MissingFieldException naming expires_at, even if the other four were read.
        return BipeCreatedGroupLink(
            link ?: throw MissingFieldException("id", descriptor.serialName),
            groupName ?: throw MissingFieldException("code", descriptor.serialName),
            token ?: throw MissingFieldException("url", descriptor.serialName),
            createdAt ?: throw MissingFieldException("expires_at", descriptor.serialName),
            isActive ?: throw MissingFieldException("signs_up", descriptor.serialName),
        )
    }

    override fun serialize(encoder: Encoder, value: BipeCreatedGroupLink) {
        // Every element is written on each call, with no skipping of defaults, because none is
        // optional.
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.link)
            encodeStringElement(descriptor, 1, value.groupName)
            encodeStringElement(descriptor, 2, value.token)
            encodeStringElement(descriptor, 3, value.createdAt)
            encodeBooleanElement(descriptor, 4, value.isActive)
        }
    }
}
