/*
 * Maps BipeHeldBrandMark to and from a structure of five required string keys: id, brand,
 * brand_name, label and granted_at. Element indices 0 to 4 follow that order in the descriptor, in
 * childSerializers, in the decode switch and in the encode calls, so adding or moving a field
 * means changing all four places together. Decoding gathers each key into a nullable holder as the
 * decoder reports it and closes the structure. It then builds the mark only if every holder is
 * set.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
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
 * Generated `@Serializable` impl for [BipeHeldBrandMark].
 */
object BipeHeldBrandMarkSerializer : GeneratedSerializer<BipeHeldBrandMark> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeHeldBrandMark", this, 5).apply {
            addElement("id", isOptional = false)
            addElement("brand", isOptional = false)
            addElement("brand_name", isOptional = false)
            addElement("label", isOptional = false)
            addElement("granted_at", isOptional = false)
        }

    /**
     * There are five StringSerializer entries, one per element, and the descriptor reads element
     * descriptors from here by position.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer,
    )

    override fun deserialize(decoder: Decoder): BipeHeldBrandMark {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var index0: String? = null
        var index1: String? = null
        var index2: String? = null
        var index3: String? = null
        var index4: String? = null
        var end = false
        while (!end) {
            // decodeElementIndex can report keys in input order rather than index order; for input
            // listing label before id, index3 is filled before index0, and the result is the same.
            val idx = composite.decodeElementIndex(descriptor)
            when (idx) {
                0 -> index0 = composite.decodeStringElement(descriptor, 0)
                1 -> index1 = composite.decodeStringElement(descriptor, 1)
                2 -> index2 = composite.decodeStringElement(descriptor, 2)
                3 -> index3 = composite.decodeStringElement(descriptor, 3)
                4 -> index4 = composite.decodeStringElement(descriptor, 4)
                DECODE_DONE -> end = true
                else -> throw UnknownFieldException(idx)
            }
        }
        // Closing the structure first lets the decoder finish the object before any missing key is
        // reported.
        composite.endStructure(descriptor)
        // Any of the five keys missing throws MissingFieldException, so a partial mark is never built.
        return BipeHeldBrandMark(
            id = index0 ?: throw MissingFieldException("id", descriptor.serialName),
            brand = index1 ?: throw MissingFieldException("brand", descriptor.serialName),
            brandName = index2 ?: throw MissingFieldException("brand_name", descriptor.serialName),
            label = index3 ?: throw MissingFieldException("label", descriptor.serialName),
            grantedAt = index4 ?: throw MissingFieldException("granted_at", descriptor.serialName),
        )
    }

    /**
     * Writes all five keys in index order, unconditionally, since none is marked optional.
     */
    override fun serialize(encoder: Encoder, value: BipeHeldBrandMark) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.brand)
        composite.encodeStringElement(descriptor, 2, value.brandName)
        composite.encodeStringElement(descriptor, 3, value.label)
        composite.encodeStringElement(descriptor, 4, value.grantedAt)
        composite.endStructure(descriptor)
    }
}
