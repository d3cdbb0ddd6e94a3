/*
 * Converts BipeAccountStatus to and from a keyed structure of 18 elements, of which only user_id
 * is required and the other seventeen may be absent. The descriptor fixes each element's name and
 * index, and serialize, deserialize and childSerializers all address elements by those same
 * indices, so all three must change together with the addElement list. Writing skips null fields
 * and empty lists unless the format asks for defaults. Reading collects values into typed locals
 * plus a bitmask and hands both to a BipeAccountStatus constructor. The three list elements take
 * their serializers from the shared lazy array BipeAccountStatus.serializers at indices 11 to 13.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BipeAccountStatusSerializer : GeneratedSerializer<BipeAccountStatus> {
    /**
     * The 18 passed here must equal the number of addElement calls below, and each call's position
     * becomes the index used everywhere else in this object; the boolean argument says whether the
     * element may be missing from input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeAccountStatus", this, 18).apply {
        // user_id is the only element declared non-optional, and serialize writes it at index 0
        // without any condition.
        addElement("user_id", false)
        addElement("pin_set", true)
        addElement("pin_blocked", true)
        addElement("pin_tries_left", true)
        addElement("device_first", true)
        addElement("recovery_token_set", true)
        addElement("email", true)
        addElement("email_pending", true)
        addElement("independent_recovery", true)
        addElement("terms_version", true)
        addElement("max_accounts", true)
        addElement("recoveries", true)
        addElement("links", true)
        addElement("link_events", true)
        addElement("account_type", true)
        addElement("deletion", true)
        addElement("age_band", true)
        addElement("age_checked_at", true)
    }

    /**
     * Writes user_id first, then each optional element in index order. An optional element is
     * written when shouldEncodeElementDefault returns true for that index, or when the value
     * differs from its default: null for the scalars and the deletion object, an empty list for
     * the three lists. For example, with defaults not encoded, a status holding only userId and
     * pinTriesLeft = 3 produces just user_id and pin_tries_left.
     */
    @Suppress("UNCHECKED_CAST")
    override final fun serialize(encoder: Encoder, value: BipeAccountStatus) {
        val `$self` = value
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.encodeStringElement(serialDesc, 0, `$self`.userId)
        // With defaults off, a null pinSet is left out entirely rather than written as an explicit
        // null; with defaults on, it is written as null.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || `$self`.pinSet != null) {
            output.encodeNullableSerializableElement<Boolean>(serialDesc, 1, BooleanSerializer, `$self`.pinSet)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || `$self`.pinBlocked != null) {
            output.encodeNullableSerializableElement<Boolean>(serialDesc, 2, BooleanSerializer, `$self`.pinBlocked)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || `$self`.pinTriesLeft != null) {
            output.encodeNullableSerializableElement<Int>(serialDesc, 3, IntSerializer, `$self`.pinTriesLeft)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || `$self`.deviceFirst != null) {
            output.encodeNullableSerializableElement<Boolean>(serialDesc, 4, BooleanSerializer, `$self`.deviceFirst)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || `$self`.recoveryTokenSet != null) {
            output.encodeNullableSerializableElement<Boolean>(serialDesc, 5, BooleanSerializer, `$self`.recoveryTokenSet)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || `$self`.email != null) {
            output.encodeNullableSerializableElement<String>(serialDesc, 6, StringSerializer, `$self`.email)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || `$self`.emailPending != null) {
            output.encodeNullableSerializableElement<String>(serialDesc, 7, StringSerializer, `$self`.emailPending)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || `$self`.independentRecovery != null) {
            output.encodeNullableSerializableElement<Boolean>(serialDesc, 8, BooleanSerializer, `$self`.independentRecovery)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || `$self`.termsVersion != null) {
            output.encodeNullableSerializableElement<String>(serialDesc, 9, StringSerializer, `$self`.termsVersion)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 10) || `$self`.maxAccounts != null) {
            output.encodeNullableSerializableElement<Int>(serialDesc, 10, IntSerializer, `$self`.maxAccounts)
        }
        // Empty lists are left out unless defaults are encoded.
        if (output.shouldEncodeElementDefault(serialDesc, 11) || `$self`.recoveries != emptyList<Any?>()) {
            // The serializer in slot 11 of BipeAccountStatus.serializers is read at encode time,
            // and the cast to KSerializer<Any?> is unchecked, so that slot must hold a serializer
            // matching the recoveries type.
            val `local$childSerial11` = BipeAccountStatus.serializers[11].value as KSerializer<Any?>
            output.encodeSerializableElement(serialDesc, 11, `local$childSerial11`, `$self`.recoveries)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 12) || `$self`.links != emptyList<Any?>()) {
            val `local$childSerial12` = BipeAccountStatus.serializers[12].value as KSerializer<Any?>
            output.encodeSerializableElement(serialDesc, 12, `local$childSerial12`, `$self`.links)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 13) || `$self`.linkEvents != emptyList<Any?>()) {
            val `local$childSerial13` = BipeAccountStatus.serializers[13].value as KSerializer<Any?>
            output.encodeSerializableElement(serialDesc, 13, `local$childSerial13`, `$self`.linkEvents)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 14) || `$self`.accountType != null) {
            output.encodeNullableSerializableElement<String>(serialDesc, 14, StringSerializer, `$self`.accountType)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 15) || `$self`.deletion != null) {
            // The nested deletion object goes through BipeAccountDeletionSerializer, which is the
            // same serializer childSerializers lists for index 15.
            output.encodeNullableSerializableElement<BipeAccountDeletion>(serialDesc, 15, BipeAccountDeletionSerializer, `$self`.deletion)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 16) || `$self`.ageBand != null) {
            output.encodeNullableSerializableElement<String>(serialDesc, 16, StringSerializer, `$self`.ageBand)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 17) || `$self`.ageCheckedAt != null) {
            // ageCheckedAt is written through InstantSerializer, as childSerializers also declares
            // for index 17.
            output.encodeNullableSerializableElement<Instant>(serialDesc, 17, InstantSerializer, `$self`.ageCheckedAt)
        }
        // This call must follow the last element so that the format can close the structure.
        output.endStructure(serialDesc)
    }

    /**
     * Reads elements in whatever order the decoder yields them until it returns -1. Each one is
     * stored in a typed local, and bit 1 shl index is set in bitMask0. An absent key leaves its
     * local null and its bit clear, so the constructor receives both the value and whether it was
     * present. For input holding only user_id and email, the mask is 1 or 64 = 65.
     */
    @Suppress("UNCHECKED_CAST")
    override final fun deserialize(decoder: Decoder): BipeAccountStatus {
        // Bit n stands for element n, so all eighteen elements fit in the low 18 bits of one Int.
        var bitMask0 = 0
        var local0: String? = null
        var local1: Boolean? = null
        var local2: Boolean? = null
        var local3: Int? = null
        var local4: Boolean? = null
        var local5: Boolean? = null
        var local6: String? = null
        var local7: String? = null
        var local8: Boolean? = null
        var local9: String? = null
        var local10: Int? = null
        var local11: List<String?>? = null
        var local12: List<String?>? = null
        var local13: List<String?>? = null
        var local14: String? = null
        var local15: BipeAccountDeletion? = null
        var local16: String? = null
        var local17: Instant? = null
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        // The array is fetched once before the loop, so the list cases reuse the same lazy
        // serializers that serialize and childSerializers use.
        val args = BipeAccountStatus.serializers
        var index = 0
        while (index != -1) {
            // Any index outside 0 to 17 raises UnknownFieldException, and -1 ends the loop.
            when (val elementIndex = input.decodeElementIndex(serialDesc)) {
                -1 -> index = -1
                0 -> {
                    // user_id is read as a plain string with no previous value, so local0 stays
                    // null only when the key is absent, which shows as bit 0 being clear.
                    local0 = input.decodeStringElement(serialDesc, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    // The current local is passed as the previous value, so a key that appears
                    // twice hands the decoder what the first occurrence produced.
                    local1 = input.decodeNullableSerializableElement(serialDesc, 1, BooleanSerializer, local1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local2 = input.decodeNullableSerializableElement(serialDesc, 2, BooleanSerializer, local2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    local3 = input.decodeNullableSerializableElement(serialDesc, 3, IntSerializer, local3)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    local4 = input.decodeNullableSerializableElement(serialDesc, 4, BooleanSerializer, local4)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    local5 = input.decodeNullableSerializableElement(serialDesc, 5, BooleanSerializer, local5)
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    local6 = input.decodeNullableSerializableElement(serialDesc, 6, StringSerializer, local6)
                    bitMask0 = bitMask0 or 64
                }
                7 -> {
                    local7 = input.decodeNullableSerializableElement(serialDesc, 7, StringSerializer, local7)
                    bitMask0 = bitMask0 or 128
                }
                8 -> {
                    local8 = input.decodeNullableSerializableElement(serialDesc, 8, BooleanSerializer, local8)
                    bitMask0 = bitMask0 or 256
                }
                9 -> {
                    local9 = input.decodeNullableSerializableElement(serialDesc, 9, StringSerializer, local9)
                    bitMask0 = bitMask0 or 512
                }
                10 -> {
                    local10 = input.decodeNullableSerializableElement(serialDesc, 10, IntSerializer, local10)
                    bitMask0 = bitMask0 or 1024
                }
                11 -> {
                    // List elements use the non-nullable decode call with the lazy serializer from
                    // args, again passing the current local as the previous value.
                    local11 = input.decodeSerializableElement(serialDesc, 11, args[11].value, local11) as List<String?>?
                    bitMask0 = bitMask0 or 2048
                }
                12 -> {
                    local12 = input.decodeSerializableElement(serialDesc, 12, args[12].value, local12) as List<String?>?
                    bitMask0 = bitMask0 or 4096
                }
                13 -> {
                    local13 = input.decodeSerializableElement(serialDesc, 13, args[13].value, local13) as List<String?>?
                    bitMask0 = bitMask0 or 8192
                }
                14 -> {
                    local14 = input.decodeNullableSerializableElement(serialDesc, 14, StringSerializer, local14)
                    bitMask0 = bitMask0 or 16384
                }
                15 -> {
                    local15 = input.decodeNullableSerializableElement(serialDesc, 15, BipeAccountDeletionSerializer, local15)
                    bitMask0 = bitMask0 or 32768
                }
                16 -> {
                    local16 = input.decodeNullableSerializableElement(serialDesc, 16, StringSerializer, local16)
                    bitMask0 = bitMask0 or 65536
                }
                17 -> {
                    local17 = input.decodeNullableSerializableElement(serialDesc, 17, InstantSerializer, local17)
                    // 131072 is 1 shl 17, the bit for the last element, age_checked_at.
                    bitMask0 = bitMask0 or 131072
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // This must run after the loop so that the decoder finishes the structure before the
        // object is built.
        input.endStructure(serialDesc)
        // The arguments after the mask follow descriptor index order, local0 through local17, so
        // reordering the descriptor means reordering this call too.
        return BipeAccountStatus(
            bitMask0,
            local0,
            local1,
            local2,
            local3,
            local4,
            local5,
            local6,
            local7,
            local8,
            local9,
            local10,
            local11,
            local12,
            local13,
            local14,
            local15,
            local16,
            local17
        )
    }

    /**
     * Returns one serializer per index in descriptor order: a non-null StringSerializer for
     * user_id, nullable wrappers for the optional scalars and the deletion object, and the shared
     * lazy list serializers at 11 to 13. The descriptor built with this object looks up element
     * descriptors through this array, so it must stay aligned with the addElement calls.
     */
    override final fun childSerializers(): Array<KSerializer<*>> {
        val local0 = BipeAccountStatus.serializers
        return arrayOf<KSerializer<*>>(
            StringSerializer,
            BooleanSerializer.nullable,
            BooleanSerializer.nullable,
            IntSerializer.nullable,
            BooleanSerializer.nullable,
            BooleanSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            local0[11].value,
            local0[12].value,
            local0[13].value,
            StringSerializer.nullable,
            BipeAccountDeletionSerializer.nullable,
            StringSerializer.nullable,
            InstantSerializer.nullable
        )
    }
}
