/*
 * Converts WorkMembers to and from a structure of three elements: the required members list, and
 * the optional nullable strings me and geral_room_id. The list's serializer comes lazily from
 * index 0 of WorkMembers.childSerializers, and serialize, deserialize and this object's
 * childSerializers all read that same slot. Reading fills locals by descriptor index and sets a
 * bitmask, but the constructor call takes members last, after the two strings.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BipeWorkMembersSerializer : GeneratedSerializer<WorkMembers> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeWorkMembers", this, 3).apply {
        addElement("members", false)
        addElement("me", true)
        addElement("geral_room_id", true)
    }

    @Suppress("UNCHECKED_CAST")
    override final fun serialize(encoder: Encoder, value: WorkMembers) {
        val `$self` = value
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // members is always written, with no default check, because the descriptor marks it
        // required; the cast to KSerializer<Any?> is unchecked.
        val `local$childSerial0` = WorkMembers.childSerializers[0].value as KSerializer<Any?>
        output.encodeSerializableElement(serialDesc, 0, `local$childSerial0`, `$self`.members)
        // me and geral_room_id are omitted when null unless the format encodes defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || `$self`.me != null) {
            output.encodeNullableSerializableElement<String>(serialDesc, 1, StringSerializer, `$self`.me)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || `$self`.geralRoomId != null) {
            output.encodeNullableSerializableElement<String>(serialDesc, 2, StringSerializer, `$self`.geralRoomId)
        }
        output.endStructure(serialDesc)
    }

    @Suppress("UNCHECKED_CAST")
    override final fun deserialize(decoder: Decoder): WorkMembers {
        // Bits follow descriptor indices: 1 for members, 2 for me and 4 for geral_room_id.
        var bitMask0 = 0
        var local0: List<String?>? = null
        var local1: String? = null
        var local2: String? = null
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        val args = WorkMembers.childSerializers
        var index = 0
        while (index != -1) {
            when (val elementIndex = input.decodeElementIndex(serialDesc)) {
                -1 -> index = -1
                0 -> {
                    local0 = input.decodeSerializableElement(serialDesc, 0, args[0].value, local0) as List<String?>?
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    local1 = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer, local1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local2 = input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer, local2)
                    bitMask0 = bitMask0 or 4
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(serialDesc)
        // The argument order differs from descriptor order: local1 and local2 come before local0,
        // while the mask keeps bit 0 for members. For input with only members and me, the call is
        // WorkMembers(3, me, null, members).
        return WorkMembers(bitMask0, local1, local2, local0)
    }

    override final fun childSerializers(): Array<KSerializer<*>> {
        val local0 = WorkMembers.childSerializers
        // Index 0 reuses the shared lazy serializer, and indices 1 and 2 are nullable strings
        // matching the optional elements.
        return arrayOf<KSerializer<*>>(local0[0].value, StringSerializer.nullable, StringSerializer.nullable)
    }
}
