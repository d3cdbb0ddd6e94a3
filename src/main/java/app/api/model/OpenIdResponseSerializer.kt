/*
 * Reads and writes OpenIdResponse with three required snake_case elements: access_token,
 * matrix_server_name and expires_in, which is a Long. The decoder loop fills locals in any arrival
 * order and tracks them in a bit mask. The encoder writes all three in index order with no
 * optional checks, since none is marked optional.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object OpenIdResponseSerializer : GeneratedSerializer<OpenIdResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeOpenIdTokens.OpenIdResponse", this, 3).apply {
        addElement("access_token", false)
        addElement("matrix_server_name", false)
        addElement("expires_in", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, LongSerializer)
    }

    override fun deserialize(decoder: Decoder): OpenIdResponse {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var accessToken: String? = null
        var matrixServerName: String? = null
        // 0L is only a placeholder until expires_in is read; the mask, not this value, shows
        // whether it arrived.
        var expiresIn = 0L
        // Bits 1, 2 and 4 stand for access_token, matrix_server_name and expires_in, so all three
        // read gives 7.
        var index = 0
        var keepGoing = true
        while (keepGoing) {
            // -1 ends the loop, and any index above 2 throws UnknownFieldException.
            when (val element = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> keepGoing = false
                0 -> {
                    accessToken = compositeDecoder.decodeStringElement(descriptor, 0)
                    index = index or 1
                }

                1 -> {
                    matrixServerName = compositeDecoder.decodeStringElement(descriptor, 1)
                    index = index or 2
                }

                2 -> {
                    expiresIn = compositeDecoder.decodeLongElement(descriptor, 2)
                    index = index or 4
                }

                else -> throw UnknownFieldException(element)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Arguments follow the constructor's order of mask, expiresIn, accessToken,
        // matrixServerName, not the descriptor order.
        return OpenIdResponse(index, expiresIn, accessToken, matrixServerName)
    }

    override fun serialize(encoder: Encoder, value: OpenIdResponse) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.accessToken)
        compositeEncoder.encodeStringElement(descriptor, 1, value.matrixServerName)
        compositeEncoder.encodeLongElement(descriptor, 2, value.expiresIn)
        compositeEncoder.endStructure(descriptor)
    }
}
