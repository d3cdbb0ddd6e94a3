package app.invites

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The shared native invite file: each signed-in user's invite data, by user id. */
@Serializable(with = NativeInvites.Companion::class)
data class NativeInvites(val byUser: Map<String, BipeInviteMemoryData>) {
    /** The file holds the map itself, keyed by user id. */
    companion object : KSerializer<NativeInvites> {
        private val map = MapSerializer(String.serializer(), InviteMemoryDataSerializer)
        override val descriptor: SerialDescriptor get() = map.descriptor
        override fun serialize(encoder: Encoder, value: NativeInvites) = map.serialize(encoder, value.byUser)
        override fun deserialize(decoder: Decoder) = NativeInvites(map.deserialize(decoder))
        fun serializer(): KSerializer<NativeInvites> = this
    }
}
