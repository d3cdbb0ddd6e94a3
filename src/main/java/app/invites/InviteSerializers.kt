/*
 * Converts the invite stores' three saved records to and from any kotlinx format by hand: each
 * serializer names its fields in a class descriptor, writes them by position and reads them back
 * in whatever order the decoder yields. The position of each element() call is the index that
 * serialize and deserialize use, so the three lists in each object must stay in the same order.
 * Reading starts from an empty or default record and replaces one field per element found. A
 * missing field keeps its default, and an index outside the descriptor stops the read with
 * SerializationException.
 */
package app.invites

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Shared by all three serializers, so every map field here holds only string keys and string
 * values.
 */
private val stringMap = MapSerializer(String.serializer(), String.serializer())
private val stringSet = SetSerializer(String.serializer())

/** The serializers of the invite stores' files, written out as the plugin would make them; every field is optional. */
object ContentsSerializer : KSerializer<Contents> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.invites.BipeInviteStore.Contents") {
        element("links", stringMap.descriptor, isOptional = true)
        element("notes", stringMap.descriptor, isOptional = true)
        // The element names, not the Kotlin property names, are the keys in the stored form, so
        // groupLinks is written and read as group_links.
        element("group_links", stringMap.descriptor, isOptional = true)
    }

    // Writes all three maps every time, even ones still at their default, since nothing here asks
    // the encoder whether a default may be skipped.
    override fun serialize(encoder: Encoder, value: Contents) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, stringMap, value.links)
        encodeSerializableElement(descriptor, 1, stringMap, value.notes)
        encodeSerializableElement(descriptor, 2, stringMap, value.groupLinks)
    }

    override fun deserialize(decoder: Decoder): Contents = decoder.decodeStructure(descriptor) {
        var contents = Contents()
        while (true) {
            // Each known index yields a copy with one field replaced; for input holding only
            // notes, index 1 comes back, notes is set, then DECODE_DONE ends the loop with links
            // and groupLinks left as Contents() gives them.
            contents = when (val index = decodeElementIndex(descriptor)) {
                0 -> contents.copy(links = decodeSerializableElement(descriptor, 0, stringMap))
                1 -> contents.copy(notes = decodeSerializableElement(descriptor, 1, stringMap))
                2 -> contents.copy(groupLinks = decodeSerializableElement(descriptor, 2, stringMap))
                // DECODE_DONE means no elements remain; breaking here returns contents as last
                // assigned.
                DECODE_DONE -> break
                else -> throw SerializationException("Unknown index $index")
            }
        }
        contents
    }
}

object InviteAccountsSerializer : KSerializer<InviteAccounts> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.invites.InviteAccounts") {
        element("accounts", stringMap.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: InviteAccounts) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, stringMap, value.accounts)
    }

    override fun deserialize(decoder: Decoder): InviteAccounts = decoder.decodeStructure(descriptor) {
        // An absent accounts element leaves this empty map, so input with no accounts key reads as
        // InviteAccounts with no entries.
        var accounts = emptyMap<String, String>()
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                // If the decoder yields index 0 twice, the later map replaces the earlier one; the
                // two are not merged.
                0 -> accounts = decodeSerializableElement(descriptor, 0, stringMap)
                DECODE_DONE -> break
                else -> throw SerializationException("Unknown index $index")
            }
        }
        InviteAccounts(accounts)
    }
}

object InviteMemoryDataSerializer : KSerializer<BipeInviteMemoryData> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.invites.BipeInviteMemoryData") {
        element("links", stringMap.descriptor, isOptional = true)
        element("notes", stringMap.descriptor, isOptional = true)
        // Encoded and decoded with the Boolean element calls, so the format sees a plain boolean
        // rather than a nested structure.
        element("importedEarlierNativeStore", Boolean.serializer().descriptor, isOptional = true)
        element("lastInviteToken", String.serializer().nullable.descriptor, isOptional = true)
        element("lastInviteCode", String.serializer().nullable.descriptor, isOptional = true)
        element("pendingTokens", stringSet.descriptor, isOptional = true)
        element("tobeRemoved", stringSet.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BipeInviteMemoryData) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, stringMap, value.links)
        encodeSerializableElement(descriptor, 1, stringMap, value.notes)
        encodeBooleanElement(descriptor, 2, value.importedEarlierNativeStore)
        // A null token or code is written as an explicit null element rather than left out, and
        // deserialize accepts that null through the nullable serializer.
        encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.lastInviteToken)
        encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.lastInviteCode)
        encodeSerializableElement(descriptor, 5, stringSet, value.pendingTokens)
        encodeSerializableElement(descriptor, 6, stringSet, value.tobeRemoved)
    }

    /**
     * Starting from BipeInviteMemoryData() lets stored data lacking any of the seven elements
     * still load, with that field at its constructor default.
     */
    override fun deserialize(decoder: Decoder): BipeInviteMemoryData = decoder.decodeStructure(descriptor) {
        var data = BipeInviteMemoryData()
        while (true) {
            data = when (val index = decodeElementIndex(descriptor)) {
                0 -> data.copy(links = decodeSerializableElement(descriptor, 0, stringMap))
                1 -> data.copy(notes = decodeSerializableElement(descriptor, 1, stringMap))
                2 -> data.copy(importedEarlierNativeStore = decodeBooleanElement(descriptor, 2))
                3 -> data.copy(lastInviteToken = decodeNullableSerializableElement(descriptor, 3, String.serializer().nullable))
                4 -> data.copy(lastInviteCode = decodeNullableSerializableElement(descriptor, 4, String.serializer().nullable))
                5 -> data.copy(pendingTokens = decodeSerializableElement(descriptor, 5, stringSet))
                6 -> data.copy(tobeRemoved = decodeSerializableElement(descriptor, 6, stringSet))
                DECODE_DONE -> break
                else -> throw SerializationException("Unknown index $index")
            }
        }
        data
    }
}
