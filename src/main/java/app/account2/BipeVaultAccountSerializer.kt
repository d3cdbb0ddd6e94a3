/*
 * Converts BipeVaultAccount to and from a structured format by hand, under the serial name
 * "chat.bipe.shared.account.BipeVaultAccount". Three optional elements, password, token and
 * token_synced, map to indexes 0 to 2. The decoder fills those slots from whichever keys arrive,
 * and the encoder skips values that equal their defaults unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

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

// All fields are optional; defaults are null, null and false.
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object BipeVaultAccountSerializer : GeneratedSerializer<BipeVaultAccount> {
    /**
     * The order of the addElement calls fixes the indexes 0 to 2 that both directions depend on.
     * Marking each element optional lets an empty object decode to BipeVaultAccount(null, null,
     * false).
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipeVaultAccount", this, 3).apply {
            addElement("password", true)
            addElement("token", true)
            addElement("token_synced", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer(),
    )

    /**
     * Keys may arrive in any order. An absent key keeps its default, and any index beyond 2 throws
     * UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): BipeVaultAccount {
        val composite = decoder.beginStructure(descriptor)
        var password: String? = null
        var token: String? = null
        var tokenSynced = false
        while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> password = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), password)
                1 -> token = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), token)
                2 -> tokenSynced = composite.decodeBooleanElement(descriptor, 2)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return BipeVaultAccount(password, token, tokenSynced)
    }

    /**
     * A value is written only when it differs from its default or when the format asks for
     * defaults. For example, a token of "t" with no password and tokenSynced=false writes just
     * "token" when defaults are off, and endStructure closes the object afterwards.
     */
    override fun serialize(encoder: Encoder, value: BipeVaultAccount) {
        val tokenSynced = value.tokenSynced
        val token = value.token
        val password = value.password
        val composite = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || password != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), password)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || token != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), token)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || tokenSynced) {
            composite.encodeBooleanElement(descriptor, 2, tokenSynced)
        }
        composite.endStructure(descriptor)
    }
}
