/*
 * Reads and writes SyncCache as a structure with two required fields, changes and fetched_users,
 * taking the element serializers from SyncCache.childSerializers. Decoding accepts the fields in
 * any order and records each one in a bit mask. If either field is missing it throws through
 * throwMissingFieldException, and an unknown index throws UnknownFieldException. Encoding always
 * writes both fields, changes first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dalbera.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object HandleChangeCacheSerializer : GeneratedSerializer<SyncCache> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "chat.bipe.shared.BipeHandleChangeStore.Cache", this, 2,
    ).apply {
        // The false flag marks each element as required, which matches the presence check after
        // decoding.
        addElement("changes", false)
        addElement("fetched_users", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = SyncCache.childSerializers
        return arrayOf<KSerializer<*>>(serializers[0].value, serializers[1].value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SyncCache {
        val input = decoder.beginStructure(descriptor)
        val serializers = SyncCache.childSerializers
        var changes: List<Any?>? = null
        var readAll = true
        // Bit 1 marks changes and bit 2 marks fetched_users; for example, input holding only
        // fetched_users leaves seen at 2, which fails the check against 3.
        var seen = 0
        var fetchedUsers: List<Any?>? = null
        while (readAll) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> readAll = false
                0 -> {
                    changes = input.decodeSerializableElement(
                        descriptor, 0, serializers[0].value as KSerializer<List<Any?>?>, changes,
                    )
                    seen = seen or 1
                }
                1 -> {
                    fetchedUsers = input.decodeSerializableElement(
                        descriptor, 1, serializers[1].value as KSerializer<List<Any?>?>, fetchedUsers,
                    )
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        if (seen != 3) throwMissingFieldException(seen, 3, descriptor)
        // The unchecked casts rely on the element serializers producing a list of HandleChange and
        // a list of String.
        return SyncCache(changes as List<app.api.model.HandleChange>, fetchedUsers as List<String>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: SyncCache) {
        val output = encoder.beginStructure(descriptor)
        val serializers = SyncCache.childSerializers
        output.encodeSerializableElement(
            descriptor, 0, serializers[0].value as KSerializer<List<Any?>>, value.changes,
        )
        output.encodeSerializableElement(
            descriptor, 1, serializers[1].value as KSerializer<List<Any?>>, value.fetchedUsers,
        )
        output.endStructure(descriptor)
    }
}
