/*
 * Reads and writes BipeQuoteLink as three required keys: a nested quote handled by
 * BipeQuoteSerializer, then link and business_name strings. The descriptor, childSerializers, the
 * decode switch and the encode calls all use indices 0 to 2 in that order, so they must change
 * together. Decoding fills nullable holders as keys arrive and builds the link once the structure
 * is closed.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Generated `@Serializable` impl for [BipeQuoteLink].
 */
object BipeQuoteLinkSerializer : GeneratedSerializer<BipeQuoteLink> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeQuoteLink", this, 3).apply {
            addElement("quote", isOptional = false)
            addElement("link", isOptional = false)
            addElement("business_name", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        BipeQuoteSerializer,
        StringSerializer,
        StringSerializer,
    )

    override fun deserialize(decoder: Decoder): BipeQuoteLink {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var index0: BipeQuote? = null
        var index1: String? = null
        var index2: String? = null
        var end = false
        while (!end) {
            val idx = composite.decodeElementIndex(descriptor)
            when (idx) {
                // The quote is decoded as its own nested structure by BipeQuoteSerializer, with
                // the current holder passed as the previous value.
                0 -> index0 = composite.decodeSerializableElement(descriptor, 0, BipeQuoteSerializer, index0)
                1 -> index1 = composite.decodeStringElement(descriptor, 1)
                2 -> index2 = composite.decodeStringElement(descriptor, 2)
                // Any other index throws UnknownFieldException.
                DECODE_DONE -> end = true
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(descriptor)
        // None of the three holders has a fallback, so a key that never arrived makes its !! throw
        // NullPointerException.
        return BipeQuoteLink(
            quote = index0!!,
            link = index1!!,
            businessName = index2!!,
        )
    }

    /**
     * All three keys are written every time, with the quote as a nested structure first.
     */
    override fun serialize(encoder: Encoder, value: BipeQuoteLink) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, BipeQuoteSerializer, value.quote)
        composite.encodeStringElement(descriptor, 1, value.link)
        composite.encodeStringElement(descriptor, 2, value.businessName)
        composite.endStructure(descriptor)
    }
}
