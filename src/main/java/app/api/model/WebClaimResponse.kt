/*
 * Gives the field-less WebClaimResponse an inline serializer whose descriptor has no elements.
 * Encoding writes an empty structure, and decoding opens the structure, drains it and returns a
 * new instance.
 */
package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** The server's answer to a business web page claim (ApiRequestSuspendLambda); the app reads none of its fields. */
class WebClaimResponse {
    companion object {
        fun serializer(): KSerializer<WebClaimResponse> = object : KSerializer<WebClaimResponse> {
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.WebClaimResponse")

            override fun serialize(encoder: Encoder, value: WebClaimResponse) = encoder.encodeStructure(descriptor) {}

            override fun deserialize(decoder: Decoder): WebClaimResponse = decoder.decodeStructure(descriptor) {
                // Loops until DECODE_DONE without reading any value; whether keys in the body are
                // skipped or rejected is up to the decoder's configuration.
                while (decodeElementIndex(descriptor) != CompositeDecoder.DECODE_DONE) Unit
                WebClaimResponse()
            }
        }
    }
}
