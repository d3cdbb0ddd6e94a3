/*
 * Converts HeldBrandMarks to and from one required element, marks, which is a list of
 * BipeHeldBrandMark. childSerializers, deserialize and serialize all read the list serializer from
 * slot 0 of HeldBrandMarks.serializers. deserialize fails on unknown indices or when marks never
 * arrived. serialize writes the list at index 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

public object HeldBrandMarksSerializer : GeneratedSerializer<HeldBrandMarks> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.HeldBrandMarks", this, 1)
        .also { pluginGeneratedSerialDescriptor -> pluginGeneratedSerialDescriptor.addElement("marks", false) }

    /**
     * Exposes the same list serializer that deserialize uses, so the descriptor's child matches
     * what is read.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(HeldBrandMarks.serializers[0].value as KSerializer<*>)

    override fun deserialize(decoder: Decoder): HeldBrandMarks {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        val `$dfs` = HeldBrandMarks.serializers
        var MARKS: List<BipeHeldBrandMark>? = null
        var loop_condition = true
        var seen = 0

        while (loop_condition) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop_condition = false
                0 -> {
                    // The earlier MARKS value goes back to the decoder as the previous value, so a
                    // repeated key is decoded with it in hand.
                    MARKS = compositeDecoder.decodeSerializableElement(descriptor, 0, `$dfs`[0].value as KSerializer<List<BipeHeldBrandMark>>, MARKS)
                    seen = 1
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }

        // Example: an empty structure leaves seen at 0, so the check below throws instead of
        // building marks from null.
        compositeDecoder.endStructure(descriptor)

        // The field is required.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)

        // The decoded list is passed on as it is, without a copy.
        return HeldBrandMarks(MARKS!!)
    }

    override fun serialize(encoder: Encoder, value: HeldBrandMarks) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        compositeEncoder.encodeSerializableElement(serialDesc, 0, HeldBrandMarks.serializers[0].value as KSerializer<List<BipeHeldBrandMark>>, value.marks)
        compositeEncoder.endStructure(serialDesc)
    }
}
