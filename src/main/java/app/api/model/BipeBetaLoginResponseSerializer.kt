/*
 * Converts BipeBetaLoginResponse to and from a structure holding one required key, user_id, read
 * and written as a plain string. The descriptor lists that key, childSerializers gives its
 * serializer at the same position, and deserialize and serialize both open a structure on that
 * descriptor, move the single field and close it again. The file-level opt-in and suppressions let
 * the code reach the library's internal serializer types.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Generated `@Serializable` impl for [BipeBetaLoginResponse].
 */
object BipeBetaLoginResponseSerializer : GeneratedSerializer<BipeBetaLoginResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeBetaLoginResponse", this, 1).apply {
            addElement("user_id", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer,
    )

    override fun deserialize(decoder: Decoder): BipeBetaLoginResponse {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var index0: String? = null
        var end = false
        while (!end) {
            // The loop takes user_id at whatever point the decoder reports it and runs until
            // DECODE_DONE; a repeated user_id keeps the last value.
            val idx = composite.decodeElementIndex(descriptor)
            when (idx) {
                0 -> index0 = composite.decodeStringElement(descriptor, 0)
                DECODE_DONE -> end = true
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(descriptor)
        // A missing user_id leaves index0 null, so the !! here throws NullPointerException.
        return BipeBetaLoginResponse(
            userId = index0!!,
        )
    }

    override fun serialize(encoder: Encoder, value: BipeBetaLoginResponse) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.userId)
        composite.endStructure(descriptor)
    }
}
