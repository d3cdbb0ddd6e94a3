/*
 * Converts BipeSlotDays to and from a structure with two required elements: the string "time_zone"
 * at index 0 and the list "days" of BipeSlotDay at index 1. The serial name time_zone differs from
 * the Kotlin property timeZone, so the descriptor alone decides the key that formats see. Only
 * days uses a serializer from BipeSlotDays.serializers, read at position 1. time_zone uses the
 * built-in String serializer, and childSerializers must list both in descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SlotDaysSerializer : GeneratedSerializer<BipeSlotDays> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "chat.bipe.shared.api.BipeSlotDays",
            this,
            2
        ).apply {
            // Renaming this string changes the key that is read and written, not the property.
            addElement("time_zone", false)
            addElement("days", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(String.serializer(), BipeSlotDays.serializers[1].value)

        override fun deserialize(decoder: Decoder): BipeSlotDays {
            val descriptor = this.descriptor
            val input: CompositeDecoder = decoder.beginStructure(descriptor)
            val serializers = BipeSlotDays.serializers
            var flag = true
            var index = 0
            var dec_timeZone: String? = null
            var dec_days: List<BipeSlotDay>? = null
            while (flag) {
                // Each pass asks for the next element index, so keys may arrive in either order;
                // -1 ends the loop.
                when (val i = input.decodeElementIndex(descriptor)) {
                    -1 -> {
                        flag = false
                    }
                    0 -> {
                        dec_timeZone = input.decodeStringElement(descriptor, 0)
                        // Worked example: {"time_zone":"UTC","days":[]} sets bit 1 here and bit 2
                        // below, leaving index at 3; with days absent, index is 1 and dec_days is
                        // null.
                        index = index or 1
                    }
                    1 -> {
                        dec_days = input.decodeSerializableElement(
                            descriptor,
                            1,
                            serializers[1].value,
                            dec_days
                        ) as List<BipeSlotDay>?
                        index = index or 2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
            input.endStructure(descriptor)
            return BipeSlotDays(index, dec_timeZone, dec_days)
        }

        override fun serialize(encoder: Encoder, value: BipeSlotDays) {
            val output: CompositeEncoder = encoder.beginStructure(descriptor)
            val serializers = BipeSlotDays.serializers
            val timeZone = value.timeZone
            // time_zone is written first, then days, matching descriptor order.
            output.encodeStringElement(descriptor, 0, timeZone)
            val daysSerializer = serializers[1].value
            val days = value.days
            output.encodeSerializableElement(descriptor, 1, daysSerializer, days)
            output.endStructure(descriptor)
        }
    }
