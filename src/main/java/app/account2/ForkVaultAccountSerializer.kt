/*
 * Serializes Account as a structure with two optional, nullable string elements, password at index
 * 0 and local_token at index 1. serialize writes an element only when its value is non-null or the
 * format asks for defaults. deserialize reads elements in whatever order the input gives them and
 * records each one it sees as a bit in setBits0. It then hands that mask to Account's seen-fields
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import kotlinx.serialization.builtins.nullable

object ForkVaultAccountSerializer: kotlinx.serialization.internal.GeneratedSerializer<Account> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipeForkVault.Account", this, 2).apply {
            // true marks the element optional, so input may omit it without an error at this
            // level.
            addElement("password", true)
            addElement("local_token", true)
        }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: Account) {

        val output = encoder.beginStructure(descriptor)
        val serialDesc = descriptor

        // A null password is left out unless the format asks for defaults, so a default-omitting
        // format writes nothing for index 0 when password is null.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.password != null) output.encodeNullableSerializableElement(serialDesc, 0, kotlinx.serialization.internal.StringSerializer, value.password)
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.localToken != null) output.encodeNullableSerializableElement(serialDesc, 1, kotlinx.serialization.internal.StringSerializer, value.localToken)

        output.endStructure(serialDesc)
    }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(kotlinx.serialization.internal.StringSerializer.nullable, kotlinx.serialization.internal.StringSerializer.nullable)

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Account {

        val input = decoder.beginStructure(descriptor)
        val serialDesc = descriptor

        var password: String? = null
        var localToken: String? = null
        var setBits0 = 0

        var done = false
        while (!done) {
            // Each call returns the next element index, or -1 (DECODE_DONE) once the structure has
            // no more elements.
            @Suppress("NAME_SHADOWING") val index = input.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> done = true
                0 -> {
                    password = input.decodeNullableSerializableElement(serialDesc, 0, kotlinx.serialization.internal.StringSerializer, password)
                    // The bit is set even when the decoded value is null, so an explicit null
                    // counts as present; input holding only local_token yields setBits0 = 2.
                    setBits0 = setBits0 or 0x0000_0001
                }
                1 -> {
                    localToken = input.decodeNullableSerializableElement(serialDesc, 1, kotlinx.serialization.internal.StringSerializer, localToken)
                    setBits0 = setBits0 or 0x0000_0002
                }

                else -> throw kotlinx.serialization.UnknownFieldException(index)
            }
        }

        input.endStructure(serialDesc)

        // The seen-fields constructor fills in defaults for absent fields.
        val ret = Account(setBits0, password, localToken)

        return ret
    }

}
