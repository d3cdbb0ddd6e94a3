/*
 * Serializes BipeLinkProviders as a single optional providers list. On read, an absent list
 * becomes empty. On write, an empty list is omitted unless the format encodes defaults, so an
 * empty structure and an empty list both decode to the same value. The list serializer is taken
 * from BipeLinkProviders.serializers slot 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import app.account2.BipeLinkProviders.LinkProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal object LinkProvidersSerializer : GeneratedSerializer<BipeLinkProviders> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipeLinkProviders", LinkProvidersSerializer, 1).apply {
        // true marks providers optional, backing the empty-list fallback in deserialize.
        addElement("providers", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BipeLinkProviders.serializers[0].value as KSerializer<List<LinkProvider>>)

    override fun deserialize(decoder: Decoder): BipeLinkProviders = decoder.beginStructure(descriptor).run {
        var bitField = 0
        var providers: List<LinkProvider>? = null
        var done = false
        // Stops at -1 (DECODE_DONE); any index other than 0 throws UnknownFieldException.
        while (!done) when (val index = decodeElementIndex(descriptor)) {
            -1 -> done = true
            0 -> { providers = decodeSerializableElement(descriptor, 0, BipeLinkProviders.serializers[0].value as KSerializer<List<LinkProvider>>, providers); bitField = bitField or 1 }
            else -> throw UnknownFieldException(index)
        }
        endStructure(descriptor)
        // An absent list yields emptyList(), the same value serialize treats as default.
        BipeLinkProviders(providers = providers ?: emptyList())
    }

    override fun serialize(encoder: Encoder, value: BipeLinkProviders) = encoder.beginStructure(descriptor).run {
        // The check compares by equality with an empty list, so any empty list is skipped.
        if (shouldEncodeElementDefault(descriptor, 0) || value.providers != emptyList<LinkProvider>()) encodeSerializableElement(descriptor, 0, BipeLinkProviders.serializers[0].value as KSerializer<List<LinkProvider>>, value.providers)
        endStructure(descriptor)
    }
}
