/*
 * Holds the server's list of link providers and derives the ids of the enabled ones. The list's
 * serializer sits in slot 0 of serializers and is built lazily from the item's serializer. Items
 * use a hand-written serializer that writes both fields. Decoding reads elements by index until
 * the input is done, leaves enabled false when it is absent, and fails when no id arrives.
 */
package app.account2

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.Serializable

@Serializable
internal data class BipeLinkProviders(val providers: List<LinkProvider> = emptyList()) {
    /**
     * Keeps the list's order, so [a enabled, b disabled, c enabled] yields [a, c].
     */
    val enabledProviderIds: List<String>
        get() = providers.filter { it.enabled }.map { it.id }


    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeLinkProviders> = LinkProvidersSerializer

        /** Slot 0 holds the serializer of List<LinkProvider>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<LinkProvider>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(LinkProvider.serializer()) } }
    }

    /**
     * One provider as the server lists it: its id ("google", "apple") and whether it is enabled.
     * (The enum app.account2.LinkProvider is the provider itself; this is the list's item.)
     */
    @Serializable
    data class LinkProvider(val id: String, val enabled: Boolean = false) {
        companion object {
            fun serializer(): kotlinx.serialization.KSerializer<LinkProvider> = LinkProviderSerializer
        }
    }

    private object LinkProviderSerializer : kotlinx.serialization.KSerializer<LinkProvider> {
        override val descriptor = kotlinx.serialization.descriptors.buildClassSerialDescriptor("chat.bipe.shared.account.LinkProvider") {
            element("id", String.serializer().descriptor)
            // Optional, so input without enabled still decodes and keeps the false default.
            element("enabled", Boolean.serializer().descriptor, isOptional = true)
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: LinkProvider) = encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            // enabled is written every time, even when it is false.
            encodeBooleanElement(descriptor, 1, value.enabled)
        }

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): LinkProvider = decoder.decodeStructure(descriptor) {
            var id: String? = null
            var enabled = false
            // Elements can arrive in any order; each index fills its own variable until
            // DECODE_DONE breaks the loop.
            while (true) when (val index = decodeElementIndex(descriptor)) {
                0 -> id = decodeStringElement(descriptor, 0)
                1 -> enabled = decodeBooleanElement(descriptor, 1)
                kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE -> break
                else -> throw kotlinx.serialization.SerializationException("Unexpected index $index")
            }
            // Without an id this throws MissingFieldException with the descriptor's serial name,
            // so no item is built without an id.
            LinkProvider(id ?: throw kotlinx.serialization.MissingFieldException("id", descriptor.serialName), enabled)
        }
    }
}
