/*
 * Converts a BipeAgenda to and from five elements: id, name, an optional nullable photo, active
 * and sort. The companion creates the shared instance and the descriptor once. The descriptor's
 * element order matches childSerializers and the indexes used in both directions, and only photo
 * is marked optional. Decoding gathers values into locals plus a bitmask of which elements
 * arrived, then hands both to the BipeAgenda constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public class BipeAgendaSerializer : GeneratedSerializer<BipeAgenda> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor

    public override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer,
                StringSerializer,
                StringSerializer.nullable,
                BooleanSerializer,
                IntSerializer)

    public override fun deserialize(decoder: Decoder): BipeAgenda {
        val dec = decoder.beginStructure(descriptor)
        // Bit n is set when element n is read, so all five present gives 31 and a body without
        // photo gives 1|2|8|16 = 27.
        var i = 0
        // If active or sort never arrives, its bit stays clear and its local keeps false or 0; the
        // constructor receives both.
        var tmp0_active = false
        var tmp1_id: String? = null
        var tmp2_name: String? = null
        var tmp3_photo: String? = null
        var tmp4_sort = 0
        do {
            val idx = dec.decodeElementIndex(descriptor)
            // -1 marks the end of the structure and leaves the loop; an index outside 0..4 throws
            // UnknownFieldException.
            when (idx) {
            -1 -> break
            0 -> {
                tmp1_id = dec.decodeStringElement(descriptor, idx)
                i = i or 1
                }
            1 -> {
                tmp2_name = dec.decodeStringElement(descriptor, idx)
                i = i or 2
                }
            2 -> {
                tmp3_photo = dec.decodeNullableSerializableElement(descriptor, idx, StringSerializer, tmp3_photo) as String?
                i = i or 4
                }
            3 -> {
                tmp0_active = dec.decodeBooleanElement(descriptor, idx)
                i = i or 8
                }
            4 -> {
                tmp4_sort = dec.decodeIntElement(descriptor, idx)
                i = i or 16
                }
            else -> throw UnknownFieldException(idx)
            }
        } while (true)
        dec.endStructure(descriptor)
        return BipeAgenda(i, tmp1_id, tmp2_name, tmp3_photo, tmp0_active, tmp4_sort)
    }

    public override fun serialize(encoder: Encoder, `value`: BipeAgenda) {
        val enc = encoder.beginStructure(descriptor)
        val s = `value`.photo
        enc.encodeStringElement(descriptor, 0, `value`.id)
        enc.encodeStringElement(descriptor, 1, `value`.name)
        // photo is written when it is non-null or when the encoder asks for default-valued
        // elements; otherwise a null photo is left out of the output. Element 2 is the only one
        // marked optional in the descriptor.
        if (enc.shouldEncodeElementDefault(descriptor, 2) || s != null) {
            enc.encodeNullableSerializableElement(descriptor, 2, StringSerializer, s)
        }
        enc.encodeBooleanElement(descriptor, 3, `value`.active)
        enc.encodeIntElement(descriptor, 4, `value`.sort)
        enc.endStructure(descriptor)
    }

    public companion object {
        public val instance: BipeAgendaSerializer

        private val descriptor: SerialDescriptor

        init {
            val serialClassDesc = BipeAgendaSerializer()
            instance = serialClassDesc
            val classDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeAgenda",
                    serialClassDesc, 5)
            classDescriptor.addElement("id", false)
            classDescriptor.addElement("name", false)
            classDescriptor.addElement("photo", true)
            classDescriptor.addElement("active", false)
            classDescriptor.addElement("sort", false)
            descriptor = classDescriptor
        }
    }
}
