/*
 * Serializer for BipeCredentials whose descriptor declares three required string elements:
 * user_id, password and recovery_token. serialize writes them in index order. deserialize takes
 * elements in whatever order the decoder reports them and records each one in a bit mask. It
 * builds the object only after the mask shows all three were read.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object BipeCredentialsSerializer : GeneratedSerializer<BipeCredentials> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "chat.bipe.shared.api.BipeCredentials",
        this,
        3,
    ).apply {
        addElement("user_id", false)
        addElement("password", false)
        addElement("recovery_token", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): BipeCredentials {
        var userId: String? = null
        var password: String? = null
        var recoveryToken: String? = null
        // Bit mask of elements read: bit 0 is user_id, bit 1 is password and bit 2 is
        // recovery_token. Reading only user_id and password leaves it at 1 or 2 = 3.
        var seen1: Int = 0
        val composite = decoder.beginStructure(descriptor)
        while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break

                0 -> {
                    userId = composite.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }

                1 -> {
                    password = composite.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 2
                }

                2 -> {
                    recoveryToken = composite.decodeStringElement(descriptor, 2)
                    seen1 = seen1 or 4
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // 7 has all three bits set. With seen1 = 3 the test fails, and the missing recovery_token
        // is reported through the library's missing-field exception before the !! below could
        // throw.
        if (seen1 and 7 != 7) throwMissingFieldException(seen1, 7, descriptor)
        // The !! cannot fail here, because the mask check proved each variable was assigned a
        // decoded string.
        return BipeCredentials(userId!!, password!!, recoveryToken!!)
    }

    override fun serialize(encoder: Encoder, value: BipeCredentials) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.userId)
        composite.encodeStringElement(descriptor, 1, value.password)
        composite.encodeStringElement(descriptor, 2, value.recoveryToken)
        composite.endStructure(descriptor)
    }
}
