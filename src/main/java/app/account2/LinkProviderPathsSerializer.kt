/*
 * Serializes LinkProviderPaths as a provider plus two flags, native and web. provider is required
 * both ways. The flags default to false, are read only when present, and are written only when
 * true or when the format encodes defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal object LinkProviderPathsSerializer : GeneratedSerializer<LinkProviderPaths> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipeLinkProviderPaths", LinkProviderPathsSerializer, 3).apply {
        addElement("provider", false)
        // true makes native and web optional; deserialize keeps false when they are absent.
        addElement("native", true)
        addElement("web", true)
    }

    /**
     * Slot 0 of LinkProviderPaths.serializers supplies the provider serializer, cast to
     * KSerializer<LinkProvider>; both flags use BooleanSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(LinkProviderPaths.serializers[0].value as KSerializer<LinkProvider>, BooleanSerializer, BooleanSerializer)

    override fun deserialize(decoder: Decoder): LinkProviderPaths = decoder.beginStructure(descriptor).run {
        var bitField = 0
        var provider: LinkProvider? = null
        var native = false
        var web = false
        var done = false
        while (!done) when (val index = decodeElementIndex(descriptor)) {
            -1 -> done = true
            // If provider repeats, the earlier value is handed back as the old value.
            0 -> { provider = decodeSerializableElement(descriptor, 0, LinkProviderPaths.serializers[0].value as KSerializer<LinkProvider>, provider); bitField = bitField or 1 }
            1 -> { native = decodeBooleanElement(descriptor, 1); bitField = bitField or 2 }
            2 -> { web = decodeBooleanElement(descriptor, 2); bitField = bitField or 4 }
            else -> throw UnknownFieldException(index)
        }
        endStructure(descriptor)
        // Only provider is checked after reading. A missing provider throws MissingFieldException
        // with its name and the descriptor's serial name.
        LinkProviderPaths(provider = provider ?: throw MissingFieldException("provider", descriptor.serialName), native = native, web = web)
    }

    override fun serialize(encoder: Encoder, value: LinkProviderPaths) = encoder.beginStructure(descriptor).run {
        // provider is always written since it has no default.
        encodeSerializableElement(descriptor, 0, LinkProviderPaths.serializers[0].value as KSerializer<LinkProvider>, value.provider)
        // With native true and web false, only provider and native are written, unless defaults
        // are encoded.
        if (shouldEncodeElementDefault(descriptor, 1) || value.native) encodeBooleanElement(descriptor, 1, value.native)
        if (shouldEncodeElementDefault(descriptor, 2) || value.web) encodeBooleanElement(descriptor, 2, value.web)
        endStructure(descriptor)
    }
}
