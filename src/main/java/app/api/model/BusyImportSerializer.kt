/*
 * Reads and writes a busy-import record as a three-element structure: id, agenda_id and failing.
 * The descriptor is built with this object and takes element types from childSerializers(), so the
 * two must stay in the same order. deserialize fills locals as the decoder yields indices and
 * passes a bit mask of what it saw to the constructor. serialize writes both ids every time, and
 * writes failing only when it is true or the format asks for defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object BusyImportSerializer : GeneratedSerializer<BipeBusyImport>, KSerializer<BipeBusyImport> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeBusyImport", this, 3).let { d ->
            d.addElement("id", false)
            // Both ids are marked non-optional and failing optional. Indices 0, 1 and 2 here are
            // the ones the decode cases and mask bits rely on.
            d.addElement("agenda_id", false)
            d.addElement("failing", true)
            d
        }
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSer = String.serializer()
        return arrayOf<KSerializer<*>>(
            stringSer,
            stringSer,
            Boolean.serializer(),
        )
    }
    override fun deserialize(decoder: Decoder): BipeBusyImport {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read; the constructor checks the required ones.
        var seen = 0
        var id: String? = null
        var agendaId: String? = null
        // Starts false, so a missing failing element decodes as false and bit 0x4 stays clear.
        var failing = false
        var loop = true
        while (loop) {
            // For input with id and agenda_id but no failing, seen ends as 0x3. Any index past 2
            // throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    agendaId = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    failing = composite.decodeBooleanElement(descriptor, 2)
                    seen = seen or 0x4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return BipeBusyImport(
            seen,
            id,
            agendaId,
            failing,
        )
    }
    override fun serialize(encoder: Encoder, value: BipeBusyImport) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val failing = value.failing
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.agendaId)
        // Skipping false relies on false being the default. Under a format that omits defaults,
        // false is not written and true is.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || failing) {
            composite.encodeBooleanElement(descriptor, 2, failing)
        }
        composite.endStructure(descriptor)
    }
}
