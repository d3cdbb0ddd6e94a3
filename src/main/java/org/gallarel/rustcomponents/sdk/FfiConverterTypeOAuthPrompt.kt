/*
 * Maps OAuthPrompt to a 4-byte tag. Create, Consent and Login use tags 1 to 3 with no payload, and
 * Unknown uses tag 4 followed by its string value. read, allocationSize and write share this
 * numbering, so a tag changed in one must change in all three.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeOAuthPrompt : FfiConverterRustBuffer<OAuthPrompt> {
    override fun read(buf: ByteBuffer): OAuthPrompt {
        // Tags other than 1 to 4 throw a RuntimeException rather than returning a default prompt.
        return when (buf.getInt()) {
            1 -> OAuthPrompt.Create
            2 -> OAuthPrompt.Consent
            3 -> OAuthPrompt.Login
            4 -> OAuthPrompt.Unknown(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Example: Login needs 4 bytes, and Unknown needs 4 plus the encoded size of its string.
     */
    override fun allocationSize(value: OAuthPrompt) = when (value) {
            is OAuthPrompt.Create -> 4UL
            is OAuthPrompt.Consent -> 4UL
            is OAuthPrompt.Login -> 4UL
            is OAuthPrompt.Unknown -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`value`)
            )
    }

    override fun write(value: OAuthPrompt, buf: ByteBuffer) {
        when (value) {
            is OAuthPrompt.Create -> {
                buf.putInt(1)
                Unit
            }
            is OAuthPrompt.Consent -> {
                buf.putInt(2)
                Unit
            }
            is OAuthPrompt.Login -> {
                buf.putInt(3)
                Unit
            }
            is OAuthPrompt.Unknown -> {
                buf.putInt(4)
                FfiConverterString.write(value.`value`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
