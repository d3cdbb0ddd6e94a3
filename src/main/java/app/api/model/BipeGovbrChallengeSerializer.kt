/*
 * Converts BipeGovbrChallenge to and from any kotlinx.serialization format by hand, with four
 * required string elements in the order verificationId, pdf, fileName, expiresAt. deserialize
 * reads them in whatever order the input gives and rejects input that lacks any of them. serialize
 * writes all four in descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object BipeGovbrChallengeSerializer : GeneratedSerializer<BipeGovbrChallenge> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeGovbrChallenge", this, 4).also { d ->
        d.addElement("verificationId", false)
        d.addElement("pdf", false)
        d.addElement("fileName", false)
        d.addElement("expiresAt", false)
    }
    /**
     * Must match the descriptor's element order; all four use the non-nullable String serializer,
     * so none of them accepts a null value.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer())
    override fun deserialize(decoder: Decoder): BipeGovbrChallenge {
        val desc = descriptor; val c = decoder.beginStructure(desc)
        // One bit per element read; all four elements are required.
        var seen = 0
        var verificationId: String? = null; var pdf: String? = null; var fileName: String? = null; var expiresAt: String? = null
        loop@ while (true) {
            val i = c.decodeElementIndex(desc)
            when (i) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> { verificationId = c.decodeStringElement(desc, 0); seen = seen or 1 }
                1 -> { pdf = c.decodeStringElement(desc, 1); seen = seen or 2 }
                2 -> { fileName = c.decodeStringElement(desc, 2); seen = seen or 4 }
                3 -> { expiresAt = c.decodeStringElement(desc, 3); seen = seen or 8 }
                else -> throw UnknownFieldException(i)
            }
        }
        c.endStructure(desc)
        // 15 is 1 | 2 | 4 | 8, one bit per element. With fileName missing, seen is 1 | 2 | 8 = 11,
        // and 11 and 15 = 11, which differs from 15, so this throws.
        if ((seen and 15) != 15) throwMissingFieldException(seen, 15, desc)
        // The !! operators cannot fail here, because the mask check above has confirmed that every
        // variable was assigned a decoded string.
        return BipeGovbrChallenge(verificationId!!, pdf!!, fileName!!, expiresAt!!)
    }
    override fun serialize(encoder: Encoder, value: BipeGovbrChallenge) {
        val desc = descriptor; val c = encoder.beginStructure(desc)
        c.encodeStringElement(desc, 0, value.verificationId); c.encodeStringElement(desc, 1, value.pdf)
        c.encodeStringElement(desc, 2, value.fileName); c.encodeStringElement(desc, 3, value.expiresAt)
        c.endStructure(desc)
    }
}
