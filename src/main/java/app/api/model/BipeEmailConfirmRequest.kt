@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

/**
 * Only token is required; email and locale default to null when absent.
 */
@Serializable
data class BipeEmailConfirmRequest(
    val token: String,
    val email: String? = null,
    val locale: String? = null
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeEmailConfirmRequest> = BipeEmailConfirmRequestSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, token: Any?, email: Any?, locale: Any?) : this(
        token = requireSeen(seen0, 0, BipeEmailConfirmRequestSerializer.descriptor, token) as String,
        email = if (seen0 and 2 != 0) email as String? else null,
        locale = if (seen0 and 4 != 0) locale as String? else null,
    )

    /** Prints no field values, so the token is never written out. */
    override fun toString(): String = "BipeEmailConfirmRequest"
}

/** Serializer of [BipeEmailConfirmRequest], written out as the plugin would generate it. */
object BipeEmailConfirmRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<BipeEmailConfirmRequest> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeEmailConfirmRequest", this, 3).apply {
            addElement("token", false)
            addElement("email", true)
            addElement("locale", true)
        }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
    )

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): BipeEmailConfirmRequest {
        val children = childSerializers()
        val values = arrayOfNulls<Any?>(3)
        var seen0 = 0
        val input = decoder.beginStructure(descriptor)
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE) break
            if (index !in 0 until 3) throw kotlinx.serialization.UnknownFieldException(index)
            values[index] = input.decodeSerializableElement(descriptor, index, children[index] as kotlinx.serialization.KSerializer<Any?>, values[index])
            seen0 = seen0 or (1 shl index)
        }
        input.endStructure(descriptor)
        return BipeEmailConfirmRequest(seen0, values[0], values[1], values[2])
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: BipeEmailConfirmRequest) {
        val children = childSerializers()
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, children[0] as kotlinx.serialization.KSerializer<Any?>, value.token)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.email != null) output.encodeSerializableElement(descriptor, 1, children[1] as kotlinx.serialization.KSerializer<Any?>, value.email)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.locale != null) output.encodeSerializableElement(descriptor, 2, children[2] as kotlinx.serialization.KSerializer<Any?>, value.locale)
        output.endStructure(descriptor)
    }
}
