/*
 * Converts an AgendaCloseDay to and from a two-element structure, agenda_ids then date, through
 * whatever format the Encoder and Decoder carry. The companion builds one shared instance and the
 * descriptor when the class loads. Every serializer instance reads that same descriptor, and its
 * element order fixes the indexes used in childSerializers, deserialize and serialize. The list
 * element's serializer comes from slot 0 of AgendaCloseDay's lazy serializers array, so that array
 * must keep the list serializer at index 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public class AgendaCloseDaySerializer : GeneratedSerializer<AgendaCloseDay> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor

    public override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(AgendaCloseDay.Companion.serializers.get(0)!!.value as KSerializer<*>,
                StringSerializer)

    public override fun deserialize(decoder: Decoder): AgendaCloseDay {
        val dec = decoder.beginStructure(descriptor)
        val xs = AgendaCloseDay.Companion.serializers
        var i = 0
        var tmp0_agendaIds: List<String>? = null
        var tmp1_date: String? = null
        // Reads elements in whatever order the format yields them. Each known index stores its
        // value, sets its bit in i and continues, while -1, the end marker, falls through to the
        // break. A fully read object ends with i = 3, bit 0 for agenda_ids and bit 1 for date. Any
        // other index throws UnknownFieldException.
        do {
            var idx: Int
            idx = dec.decodeElementIndex(descriptor)
            when (idx) {
            -1 -> Unit
            0 -> {
                tmp0_agendaIds = dec.decodeSerializableElement(descriptor, idx, xs.get(idx)!!.value, tmp0_agendaIds) as List<String>
                i = i or 1
                continue
                }
            1 -> {
                tmp1_date = dec.decodeStringElement(descriptor, idx)
                i = i or 2
                continue
                }
            else -> throw UnknownFieldException(idx)
            }
            break
        } while (true)
        dec.endStructure(descriptor)
        return AgendaCloseDay(i, tmp1_date, tmp0_agendaIds)
    }

    public override fun serialize(encoder: Encoder, `value`: AgendaCloseDay) {
        val enc = encoder.beginStructure(descriptor)
        val xy = AgendaCloseDay.Companion.serializers
        enc.encodeSerializableElement(descriptor, 0, xy.get(0)!!.value as KSerializer<List<String>>, `value`.agendaIds)
        enc.encodeStringElement(descriptor, 1, `value`.date)
        enc.endStructure(descriptor)
    }

    public companion object {
        public val instance: AgendaCloseDaySerializer

        public val descriptor: SerialDescriptor

        init {
            val serialClassDesc = AgendaCloseDaySerializer()
            instance = serialClassDesc
            val classDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.AgendaCloseDay",
                    serialClassDesc, 2)
            classDescriptor.addElement("agenda_ids", false)
            classDescriptor.addElement("date", false)
            descriptor = classDescriptor
        }
    }
}
