/*
 * Reads and writes BipeAgendaState as a five-element structure at indices 0 to 4: a published
 * flag, a time zone string, lists of agendas and services, and a policy. The descriptor fixes each
 * element's name and index, and childSerializers, deserialize and serialize all use those same
 * indices. The two lists take their serializers from the lazy slots 2 and 3 of
 * BipeAgendaState.childSerializers, and the policy is handled by BipeAgendaPolicySerializer.
 * Decoding records each element it meets in a bit mask, which is passed to the BipeAgendaState
 * constructor along with the values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@InternalSerializationApi
internal object BipeAgendaStateSerializer : GeneratedSerializer<BipeAgendaState> {
    /**
     * All five elements are marked non-optional, so serialize writes every one of them on each
     * call and never skips one for holding a default.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "chat.bipe.shared.api.BipeAgendaState",
        this,
        elementsCount = 5
    ).also { descriptor ->
        // 0
        descriptor.addElement(
            name = "published",
            isOptional = false,
        )
        // 1
        descriptor.addElement(
            name = "time_zone",
            isOptional = false,
        )
        // 2
        descriptor.addElement(
            name = "agendas",
            isOptional = false,
        )
        // 3
        descriptor.addElement(
            name = "services",
            isOptional = false,
        )
        // 4
        descriptor.addElement(
            name = "policy",
            isOptional = false,
        )
    }

    /**
     * The descriptor, created with this object, takes its element descriptors from this array, so
     * entry n must be the serializer of element n; reordering either side breaks the pairing.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val typeSerial0 = BipeAgendaState.childSerializers
        return arrayOf<KSerializer<*>>(
            BooleanSerializer,
            StringSerializer,
            typeSerial0[2].value,
            typeSerial0[3].value,
            BipeAgendaPolicySerializer,
        )
    }

    override fun deserialize(decoder: Decoder): BipeAgendaState {
        return decoder.decodeStructure(descriptor) {
            // Get serializers
            val typeSerial0 = BipeAgendaState.childSerializers

            // Variable declaration and initialization
            var seen1 = 0
            // Locals start as false or null, and a field missing from the input reaches the
            // constructor in that state; only the mask in seen1 tells it apart from a field that
            // was read.
            var _v0 = false
            var _v1: String? = null
            var _v2: List<BipeAgenda>? = null
            var _v3: List<Service>? = null
            var _v4: BipeAgendaPolicy? = null

            // Loop and decode fields
            var done = false
            while (!done) {
                // The format returns element indices in input order, not necessarily 0 to 4, and
                // returns DECODE_DONE when the structure ends; any index outside 0..4 throws
                // UnknownFieldException.
                when (val decoderIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true

                    // 0
                    0 -> {
                        _v0 = decodeBooleanElement(descriptor, decoderIndex)
                        // Each branch sets its own bit. For example, reading published, time_zone
                        // and policy gives seen1 = 0x1 or 0x2 or 0x10 = 0x13, leaving bits 0x4 and
                        // 0x8 clear for the absent lists.
                        seen1 = seen1 or 0x1
                    }

                    // 1
                    1 -> {
                        _v1 = decodeStringElement(descriptor, decoderIndex)
                        seen1 = seen1 or 0x2
                    }

                    // 2
                    2 -> {
                        // The value read so far is passed in as the previous value, so a repeated
                        // key hands the list serializer what was already decoded instead of
                        // starting empty.
                        _v2 = decodeSerializableElement(descriptor, decoderIndex, typeSerial0[2].value, _v2) as List<BipeAgenda>?
                        seen1 = seen1 or 0x4
                    }

                    // 3
                    3 -> {
                        _v3 = decodeSerializableElement(descriptor, decoderIndex, typeSerial0[3].value, _v3) as List<Service>?
                        seen1 = seen1 or 0x8
                    }

                    // 4
                    4 -> {
                        _v4 = decodeSerializableElement(descriptor, decoderIndex, BipeAgendaPolicySerializer, _v4) as BipeAgendaPolicy?
                        seen1 = seen1 or 0x10
                    }

                    else -> throw UnknownFieldException(decoderIndex)
                }
            }

            // Create object
            BipeAgendaState(
                seen1,
                _v0,
                _v1,
                _v2,
                _v3,
                _v4,
            )
        }
    }

    /**
     * Elements are written in index order with the same serializers used for reading, so decoding
     * this output sets all five bits, 0x1F.
     */
    override fun serialize(encoder: Encoder, value: BipeAgendaState) {
        encoder.encodeStructure(descriptor) {
            // Get serializers
            val typeSerial0 = BipeAgendaState.childSerializers

            // Encoding obj.published
            encodeBooleanElement(
                descriptor,
                0,
                value.published,
            )

            // Encoding obj.timeZone
            encodeStringElement(
                descriptor,
                1,
                value.timeZone,
            )

            // Encoding obj.agendas
            encodeSerializableElement(
                descriptor,
                2,
                typeSerial0[2].value as KSerializer<Any?>,
                value.agendas,
            )

            // Encoding obj.services
            encodeSerializableElement(
                descriptor,
                3,
                typeSerial0[3].value as KSerializer<Any?>,
                value.services,
            )

            // Encoding obj.policy
            encodeSerializableElement(
                descriptor,
                4,
                BipeAgendaPolicySerializer,
                value.policy,
            )
        }
    }
}
