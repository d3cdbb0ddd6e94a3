/*
 * Reads and writes a signup configuration as two elements: a required invite_required flag and an
 * optional, nullable terms_version string. The descriptor is built with this object and takes
 * element types from childSerializers(), so both must keep the same index order. deserialize
 * gathers the elements in any order, tracking which arrived in a bit mask, then calls the
 * constructor with them. serialize always writes the flag, and writes terms_version only when it
 * is non-null or the format encodes defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SignupConfigSerializer : GeneratedSerializer<BipeSignupConfig>, KSerializer<BipeSignupConfig> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeSignupConfig", this, 2).let { d ->
            d.addElement("invite_required", false)
            d.addElement("terms_version", true)
            d
        }
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Boolean.serializer(),
            String.serializer().nullable,
        )
    override fun deserialize(decoder: Decoder): BipeSignupConfig {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read; the constructor checks the required ones.
        var seen = 0
        // Starts false. If invite_required is missing, the value stays false, and only the clear
        // 0x1 bit in the mask shows it was absent.
        var inviteRequired = false
        var termsVersion: String? = null
        var loop = true
        while (loop) {
            // Input with just invite_required leaves seen = 0x1, and both elements give 0x3. Any
            // index past 1 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    inviteRequired = composite.decodeBooleanElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    termsVersion = composite.decodeNullableSerializableElement(
                        descriptor, 1, String.serializer(),
                        termsVersion,
                    )
                    seen = seen or 0x2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // termsVersion is passed before inviteRequired, the reverse of element order. This list
        // has to match the constructor's parameters, not the descriptor.
        return BipeSignupConfig(
            seen,
            termsVersion,
            inviteRequired,
        )
    }
    override fun serialize(encoder: Encoder, value: BipeSignupConfig) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val inviteRequired = value.inviteRequired
        val termsVersion = value.termsVersion
        composite.encodeBooleanElement(descriptor, 0, inviteRequired)
        // Under a format that skips defaults, a null termsVersion is omitted and a set one is
        // written.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || termsVersion != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), termsVersion)
        }
        composite.endStructure(descriptor)
    }
}
