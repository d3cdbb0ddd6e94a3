/*
 * Encodes and decodes BipeCnpjRegistryRecord as four elements: active, legal_name, an optional
 * nullable trade_name, and checked_month. Decoding gathers each element into a nullable local in
 * any input order and ends the structure once DECODE_DONE arrives. It then builds the record,
 * throwing MissingFieldException for whichever of the three required elements never appeared.
 * Encoding writes the elements by index in descriptor order, and skips trade_name when it is null
 * unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object BipeCnpjRegistryRecordSerializer : GeneratedSerializer<BipeCnpjRegistryRecord> {
    /**
     * This element order sets the indices used by the when branches and the encode calls, and
     * childSerializers must list its serializers in the same order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeCnpjRegistryRecord", this, 4).apply {
        addElement("active", false)
        addElement("legal_name", false)
        addElement("trade_name", true)
        addElement("checked_month", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanSerializer, StringSerializer, StringSerializer.nullable, StringSerializer)
    override fun deserialize(decoder: Decoder): BipeCnpjRegistryRecord {
        val descriptor = BipeCnpjRegistryRecordSerializer.descriptor
        val composite = decoder.beginStructure(descriptor)
        var iterating = true
        // Held as Boolean? so that an absent active element, left as null, can be told apart from
        // a decoded false and reported as missing.
        var active: Boolean? = null
        var legalName: String? = null
        var tradeName: String? = null
        var checkedMonth: String? = null
        while (iterating) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> iterating = false
                0 -> active = composite.decodeBooleanElement(descriptor, index)
                1 -> legalName = composite.decodeStringElement(descriptor, index)
                // trade_name may hold an explicit null, and the current value is passed along as
                // the previous value.
                2 -> tradeName = composite.decodeNullableSerializableElement(descriptor, index, StringSerializer, tradeName)
                3 -> checkedMonth = composite.decodeStringElement(descriptor, index)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // The checks run in argument order, so input lacking both legal_name and checked_month
        // reports legal_name first.
        return BipeCnpjRegistryRecord(
            active ?: throw MissingFieldException("active", descriptor.serialName),
            legalName ?: throw MissingFieldException("legal_name", descriptor.serialName),
            tradeName,
            checkedMonth ?: throw MissingFieldException("checked_month", descriptor.serialName),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: BipeCnpjRegistryRecord) {
        val descriptor = BipeCnpjRegistryRecordSerializer.descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeBooleanElement(descriptor, 0, value.active)
        composite.encodeStringElement(descriptor, 1, value.legalName)
        // A null tradeName is written only when defaults are encoded. Otherwise the key is absent,
        // and decoding restores null.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.tradeName != null) composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.tradeName)
        composite.encodeStringElement(descriptor, 3, value.checkedMonth)
        composite.endStructure(descriptor)
    }
}
