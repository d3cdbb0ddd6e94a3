/*
 * Maps a KeptMedia to media_id, reason and kept_at and back. reason goes through the lazy
 * serializer in slot 1 of KeptMedia.serializers, and kept_at goes through InstantSerializer. This
 * holds in childSerializers and when reading and writing, so the slot index must stay in step with
 * the element index. The companion builds the single shared instance and the descriptor at class
 * load. Decoding collects values and a presence bitmask before calling the KeptMedia constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public class BipeKeptMediaSerializer : GeneratedSerializer<KeptMedia> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor

    public override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer,
                KeptMedia.serializers.get(1).value as KSerializer<*>,
                InstantSerializer)

    public override fun deserialize(decoder: Decoder): KeptMedia {
        val dec = decoder.beginStructure(descriptor)
        val xs = KeptMedia.serializers
        var i = 0
        var tmp0_mediaId: String? = null
        var tmp1_reason: MediaKeepReason? = null
        var tmp2_keptAt: Instant? = null
        // Each recognised index stores its value, ORs its bit into i and continues. The -1 end
        // marker falls out of the when to the break, and any other index throws. With all three
        // elements read, i is 1|2|4 = 7.
        do {
            var idx: Int
            idx = dec.decodeElementIndex(descriptor)
            when (idx) {
            -1 -> Unit
            0 -> {
                tmp0_mediaId = dec.decodeStringElement(descriptor, idx)
                i = i or 1
                continue
                }
            1 -> {
                // Here idx is 1, the same slot that serialize reads as xy.get(1), and the reason
                // decoded so far is passed as the previous value.
                tmp1_reason = dec.decodeSerializableElement(descriptor, idx, xs.get(idx).value, tmp1_reason) as MediaKeepReason
                i = i or 2
                continue
                }
            2 -> {
                tmp2_keptAt = dec.decodeSerializableElement(descriptor, idx, InstantSerializer, tmp2_keptAt) as Instant
                i = i or 4
                continue
                }
            else -> throw UnknownFieldException(idx)
            }
            break
        } while (true)
        dec.endStructure(descriptor)
        return KeptMedia(i, tmp0_mediaId, tmp1_reason, tmp2_keptAt)
    }

    public override fun serialize(encoder: Encoder, `value`: KeptMedia) {
        val enc = encoder.beginStructure(descriptor)
        val xy = KeptMedia.serializers
        enc.encodeStringElement(descriptor, 0, `value`.mediaId)
        // Every element is written unconditionally, since none is marked optional in the
        // descriptor.
        enc.encodeSerializableElement(descriptor, 1, xy.get(1).value, `value`.reason)
        enc.encodeSerializableElement(descriptor, 2, InstantSerializer, `value`.keptAt)
        enc.endStructure(descriptor)
    }

    public companion object {
        public val instance: BipeKeptMediaSerializer

        private val descriptor: SerialDescriptor

        init {
            val serialClassDesc = BipeKeptMediaSerializer()
            instance = serialClassDesc
            val classDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeKeptMedia",
                    serialClassDesc, 3)
            classDescriptor.addElement("media_id", false)
            classDescriptor.addElement("reason", false)
            classDescriptor.addElement("kept_at", false)
            descriptor = classDescriptor
        }
    }
}
