/*
 * Converts WebLinkFinished to and from kotlinx.serialization formats as an object with one
 * optional integer element, finished. A missing key decodes to 0. On encoding, 0 is omitted unless
 * the format asks for defaults. So 0 round-trips whether or not the key appears.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.devices.server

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

object WebLinkFinishedSerializer : GeneratedSerializer<WebLinkFinished> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.weblink.WebLinkFinished", this, 1).apply {
            addElement("finished", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer())

    override fun deserialize(decoder: Decoder): WebLinkFinished {
        val dec = decoder.beginStructure(descriptor)
        // The initial 0 is the value kept when the finished key is absent, so {} decodes to
        // finished = 0.
        var finished = 0
        var done = false
        while (!done) {
            when (val idx = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                // Any integer is accepted, and a repeated key keeps the last value read.
                0 -> finished = dec.decodeIntElement(descriptor, 0)
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        return WebLinkFinished(finished)
    }

    override fun serialize(encoder: Encoder, value: WebLinkFinished) {
        val enc = encoder.beginStructure(descriptor)
        // With defaults off, finished = 1 encodes as {"finished":1} and finished = 0 encodes as
        // {}. With defaults on, 0 is written as {"finished":0}.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.finished != 0) {
            enc.encodeIntElement(descriptor, 0, value.finished)
        }
        enc.endStructure(descriptor)
    }
}
