/*
 * Converts BipeHandleAvailability to and from any kotlinx.serialization format by walking its
 * three elements: a required handle string, a required available flag and an optional nullable
 * reason. The descriptor fixes the names and index order. deserialize reads elements in whatever
 * order the format yields them and records which ones arrived. serialize writes them back in index
 * order. The file-level suppression lets the file use kotlinx.serialization's internal serializer
 * classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BipeHandleAvailabilitySerializer : GeneratedSerializer<BipeHandleAvailability> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeHandleAvailability", this, 3).apply {
        addElement("handle", false)
        addElement("available", false)
        // Marked optional, so input without reason still decodes; handle and available are marked
        // required.
        addElement("reason", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, BooleanSerializer, StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): BipeHandleAvailability {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var handle: String? = null
        var available = false
        var reason: String? = null
        // Bit mask of elements read: 1 for handle, 2 for available, 4 for reason; input carrying
        // only handle and available gives 3.
        var index = 0
        var keepGoing = true
        while (keepGoing) {
            // decodeElementIndex returns -1 once the structure is exhausted, which ends the loop;
            // any index outside 0 to 2 throws UnknownFieldException.
            when (val element = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> keepGoing = false
                0 -> {
                    handle = compositeDecoder.decodeStringElement(descriptor, 0)
                    index = index or 1
                }

                1 -> {
                    available = compositeDecoder.decodeBooleanElement(descriptor, 1)
                    index = index or 2
                }

                2 -> {
                    reason =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            StringSerializer,
                            reason
                        )
                    index = index or 4
                }

                else -> throw UnknownFieldException(element)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Missing elements stay null or false here; the mask is passed alongside so the
        // constructor can tell an absent value from one that was read.
        return BipeHandleAvailability(index, handle, reason, available)
    }

    override fun serialize(encoder: Encoder, value: BipeHandleAvailability) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.handle)
        compositeEncoder.encodeBooleanElement(descriptor, 1, value.available)
        // A non-null reason is always written; a null one is written only when the format is set
        // to encode default values.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.reason != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                2,
                StringSerializer,
                value.reason
            )
        }
        compositeEncoder.endStructure(descriptor)
    }
}
