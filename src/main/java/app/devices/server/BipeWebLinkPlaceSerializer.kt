/*
 * Converts BipeWebLinkPlace to and from kotlinx.serialization formats as a structure of three
 * optional string elements: city, region and country, at indices 0, 1 and 2. Every element is
 * optional, so any subset of keys, including none, decodes without error. deserialize collects
 * values in locals until the decoder signals the end, then builds the place. serialize writes each
 * field only when it is non-null or the format asks for default values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.devices.server

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object BipeWebLinkPlaceSerializer : GeneratedSerializer<BipeWebLinkPlace> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.weblink.BipeWebLinkPlace", this, 3).apply {
            addElement("city", true)
            addElement("region", true)
            addElement("country", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): BipeWebLinkPlace {
        val dec = decoder.beginStructure(descriptor)
        var city: String? = null
        var region: String? = null
        var country: String? = null
        var done = false
        while (!done) {
            // Keys may come in any order, and a repeated key replaces the earlier value. An index
            // outside 0 to 2 throws UnknownFieldException.
            when (val idx = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> city = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), city)
                1 -> region = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), region)
                2 -> country = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), country)
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        // An absent key and an explicit null both leave the field null, so {} decodes to a place
        // whose three fields are all null.
        return BipeWebLinkPlace(city, region, country)
    }

    override fun serialize(encoder: Encoder, value: BipeWebLinkPlace) {
        val enc = encoder.beginStructure(descriptor)
        // With defaults off, null fields are skipped. A place with only country "BR" encodes as
        // {"country":"BR"}, and an all-null place encodes as {}.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.city != null) {
            enc.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.city)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.region != null) {
            enc.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.region)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.country != null) {
            enc.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.country)
        }
        enc.endStructure(descriptor)
    }
}
