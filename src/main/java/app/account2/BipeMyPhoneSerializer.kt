/*
 * Converts BipeMyPhone to and from a structured format such as JSON by hand, under the serial name
 * "chat.bipe.shared.account.BipeMyPhone". The descriptor fixes six element names at indexes 0 to
 * 5, and both directions address fields only by those indexes. Decoding starts every field at its
 * default, then overwrites whichever keys appear, in any order. Encoding writes the fields in
 * index order and leaves out each value equal to its default unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import app.api.model.InstantSerializer
import java.time.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// All fields are optional; defaults are false, false and null for the rest.
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object BipeMyPhoneSerializer : GeneratedSerializer<BipeMyPhone> {
    /**
     * The order of the addElement calls sets the indexes used in deserialize and serialize, so
     * reordering them would swap fields. The `true` flag marks each element optional, so an absent
     * key does not fail decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipeMyPhone", this, 6).apply {
            addElement("linked", true)
            addElement("discoverable_by_phone", true)
            addElement("linked_at", true)
            addElement("confirm_by", true)
            addElement("number", true)
            addElement("move", true)
        }

    /**
     * The entries must follow the descriptor's index order. The four nullable wrappers let those
     * elements decode an explicit null as well as a value.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(),
        Boolean.serializer(),
        InstantSerializer.nullable,
        InstantSerializer.nullable,
        String.serializer().nullable,
        PhoneMove.serializer().nullable,
    )

    /**
     * The loop runs until the decoder reports DECODE_DONE, and every element may appear at most
     * once or not at all. For example, input holding only "number":"x" returns linked=false,
     * discoverableByPhone=false, number "x" and the three remaining fields null.
     */
    override fun deserialize(decoder: Decoder): BipeMyPhone {
        val composite = decoder.beginStructure(descriptor)
        var linked = false
        var discoverableByPhone = false
        var linkedAt: Instant? = null
        var confirmBy: Instant? = null
        var number: String? = null
        var move: PhoneMove? = null
        while (true) {
            // An index outside 0 to 5 means the descriptor and the format disagree, and it raises
            // UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> linked = composite.decodeBooleanElement(descriptor, 0)
                1 -> discoverableByPhone = composite.decodeBooleanElement(descriptor, 1)
                2 -> linkedAt = composite.decodeNullableSerializableElement(descriptor, 2, InstantSerializer, linkedAt)
                3 -> confirmBy = composite.decodeNullableSerializableElement(descriptor, 3, InstantSerializer, confirmBy)
                4 -> number = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), number)
                5 -> move = composite.decodeNullableSerializableElement(descriptor, 5, PhoneMove.serializer(), move)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return BipeMyPhone(linked, discoverableByPhone, linkedAt, confirmBy, number, move)
    }

    /**
     * A field is written when the format asks for defaults, or when a boolean is true, or when a
     * nullable field is non-null. With defaults not requested, BipeMyPhone(false, true, null,
     * null, null, null) writes only "discoverable_by_phone":true.
     */
    override fun serialize(encoder: Encoder, value: BipeMyPhone) {
        val move = value.move
        val number = value.number
        val confirmBy = value.confirmBy
        val linkedAt = value.linkedAt
        val discoverableByPhone = value.discoverableByPhone
        val linked = value.linked
        val composite = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || linked) {
            composite.encodeBooleanElement(descriptor, 0, linked)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || discoverableByPhone) {
            composite.encodeBooleanElement(descriptor, 1, discoverableByPhone)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || linkedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, InstantSerializer, linkedAt)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || confirmBy != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, InstantSerializer, confirmBy)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || number != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), number)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || move != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, PhoneMove.serializer(), move)
        }
        composite.endStructure(descriptor)
    }
}
