/*
 * Converts FeedEnabled, a single required boolean element named enabled, to and from any
 * kotlinx.serialization format. deserialize reads elements until DECODE_DONE and throws when
 * enabled never appeared, rather than producing a default. serialize always writes the element.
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
internal object FeedEnabledSerializer : GeneratedSerializer<FeedEnabled> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.FeedEnabled", this, 1).also { d ->
        d.addElement("enabled", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer())
    override fun deserialize(decoder: Decoder): FeedEnabled {
        val desc = descriptor; val c = decoder.beginStructure(desc)
        // Set once the required element has been read.
        var seen = 0
        var enabled = false
        loop@ while (true) {
            val i = c.decodeElementIndex(desc)
            when (i) {
                CompositeDecoder.DECODE_DONE -> break@loop
                // seen is set to 1 outright rather than or-ed, since there is only one bit to
                // record; a repeated enabled key overwrites the earlier value.
                0 -> { enabled = c.decodeBooleanElement(desc, 0); seen = 1 }
                else -> throw UnknownFieldException(i)
            }
        }
        c.endStructure(desc)
        // With JSON input {} the loop ends at once with seen = 0, and 0 and 1 = 0, so this throws.
        // Input {"enabled":true} gives seen = 1 and returns FeedEnabled(true).
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, desc)
        return FeedEnabled(enabled)
    }
    override fun serialize(encoder: Encoder, value: FeedEnabled) {
        val desc = descriptor; val c = encoder.beginStructure(desc)
        c.encodeBooleanElement(desc, 0, value.enabled)
        c.endStructure(desc)
    }
}
