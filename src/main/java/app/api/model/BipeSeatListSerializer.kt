/*
 * Serializer for SeatList, in which all five elements are required: me, seats, unassigned_devices,
 * max_people and backup_rotation_pending. Nested values go through BipeSeatMeSerializer and list
 * serializers built once per object. Decoding reads elements in input order, sets one mask bit per
 * element and rejects input unless all five bits are present. Encoding writes all five in index
 * order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object BipeSeatListSerializer : GeneratedSerializer<SeatList> {
    /**
     * Built once and shared by childSerializers, deserialize and serialize, so every path handles
     * seats and unassigned_devices with the same element serializers.
     */
    private val seatsSerializer = ListSerializer(SeatSerializer)
    private val unassignedSerializer = ListSerializer(StringSerializer)

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "chat.bipe.shared.api.BipeSeatList",
        this,
        5,
    ).apply {
        addElement("me", false)
        addElement("seats", false)
        addElement("unassigned_devices", false)
        addElement("max_people", false)
        addElement("backup_rotation_pending", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BipeSeatMeSerializer,
            seatsSerializer,
            unassignedSerializer,
            IntSerializer,
            BooleanSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): SeatList {
        var me: BipeSeatMe? = null
        var seats: List<BipeSeat>? = null
        var unassignedDevices: List<String>? = null
        var maxPeople: Int = 0
        // 0 and false are placeholders. The exact mask check below throws before they can reach
        // the constructor if the elements were never read.
        var backupRotationPending: Boolean = false
        var seen1: Int = 0
        val composite = decoder.beginStructure(descriptor)
        while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break

                0 -> {
                    // Passes the current me as previousValue, which the decoder receives if the
                    // element appears again.
                    me = composite.decodeSerializableElement(descriptor, 0, BipeSeatMeSerializer, me)
                    seen1 = seen1 or 1
                }

                1 -> {
                    seats = composite.decodeSerializableElement(descriptor, 1, seatsSerializer, seats)
                    seen1 = seen1 or 2
                }

                2 -> {
                    unassignedDevices = composite.decodeSerializableElement(
                        descriptor = descriptor,
                        index = 2,
                        deserializer = unassignedSerializer,
                        previousValue = unassignedDevices,
                    )
                    seen1 = seen1 or 4
                }

                3 -> {
                    maxPeople = composite.decodeIntElement(descriptor, 3)
                    seen1 = seen1 or 8
                }

                4 -> {
                    backupRotationPending = composite.decodeBooleanElement(descriptor, 4)
                    seen1 = seen1 or 16
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // 31 is 1 + 2 + 4 + 8 + 16, every element. Input missing only backup_rotation_pending
        // leaves seen1 = 15, which fails. Equality works here because no other bits are ever set.
        if (seen1 != 31) throwMissingFieldException(seen1, 31, descriptor)
        return SeatList(me!!, seats!!, unassignedDevices!!, maxPeople, backupRotationPending)
    }

    override fun serialize(encoder: Encoder, value: SeatList) {
        val composite = encoder.beginStructure(descriptor)
        // Elements are written in descriptor order 0 to 4. Adding an element means updating the
        // descriptor, the decode branches, the 31 mask and this sequence together.
        composite.encodeSerializableElement(descriptor, 0, BipeSeatMeSerializer, value.me)
        composite.encodeSerializableElement(descriptor, 1, seatsSerializer, value.seats)
        composite.encodeSerializableElement(descriptor, 2, unassignedSerializer, value.unassignedDevices)
        composite.encodeIntElement(descriptor, 3, value.maxPeople)
        composite.encodeBooleanElement(descriptor, 4, value.backupRotationPending)
        composite.endStructure(descriptor)
    }
}
