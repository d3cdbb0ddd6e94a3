/*
 * Converts an AccountTypeResponse to and from a structure with one required string element,
 * account_type, at index 0. The descriptor, childSerializers, deserialize and serialize all
 * address that field by the same index, so they have to change together. Decoding records in a bit
 * mask whether the field was read and passes that mask, with the possibly-null value, to the
 * response's constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object AccountTypeResponseSerializer : GeneratedSerializer<AccountTypeResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.AccountTypeResponse", this, 1).apply {
        addElement("account_type", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): AccountTypeResponse {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var accountType: String? = null
        // Bit i is set once element i has been read.
        var bitMask = 0
        var reading = true
        // The loop runs until decodeElementIndex returns -1, which marks the end of the structure.
        // Any index other than 0 raises UnknownFieldException. A repeated account_type overwrites
        // the earlier value.
        while (reading) {
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (elementIndex) {
                -1 -> reading = false
                0 -> {
                    accountType = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask is 1 when account_type was read. It is 0 for input that lacks the field, such
        // as an empty object, and accountType is then still null.
        return AccountTypeResponse(bitMask, accountType)
    }

    override fun serialize(encoder: Encoder, value: AccountTypeResponse) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val accountType = value.accountType
        compositeEncoder.encodeStringElement(descriptor, 0, accountType)
        compositeEncoder.endStructure(descriptor)
    }
}
