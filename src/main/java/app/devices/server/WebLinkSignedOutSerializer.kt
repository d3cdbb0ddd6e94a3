/*
 * Converts WebLinkSignedOut to and from kotlinx.serialization formats as an object with one
 * optional integer element, signed_out. A missing key decodes to 0. On encoding, 0 is omitted
 * unless the format asks for defaults. This gives the same shape of handling as the finished
 * element.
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

object WebLinkSignedOutSerializer : GeneratedSerializer<WebLinkSignedOut> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.weblink.WebLinkSignedOut", this, 1).apply {
            addElement("signed_out", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer())

    override fun deserialize(decoder: Decoder): WebLinkSignedOut {
        val dec = decoder.beginStructure(descriptor)
        // The initial 0 is the value kept when signed_out is absent, so {} decodes to signedOut =
        // 0.
        var signedOut = 0
        var done = false
        while (!done) {
            when (val idx = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                // Any integer is accepted, and a repeated key keeps the last value read. Indices
                // other than 0 throw UnknownFieldException.
                0 -> signedOut = dec.decodeIntElement(descriptor, 0)
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        return WebLinkSignedOut(signedOut)
    }

    override fun serialize(encoder: Encoder, value: WebLinkSignedOut) {
        val enc = encoder.beginStructure(descriptor)
        // With defaults off, signedOut = 1 encodes as {"signed_out":1} and signedOut = 0 encodes
        // as {}. With defaults on, 0 is written as {"signed_out":0}.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.signedOut != 0) {
            enc.encodeIntElement(descriptor, 0, value.signedOut)
        }
        enc.endStructure(descriptor)
    }
}
