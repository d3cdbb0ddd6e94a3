/*
 * Encodes a UserAgentInfo as kind, then app, model and os, in that fixed order. kind is a required
 * string, while the other three go through the optional converter and may be null. read,
 * allocationSize and write share this order, since the fields are told apart only by their
 * position in the buffer.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeUserAgentInfo : FfiConverterRustBuffer<UserAgentInfo> {
    override fun read(buf: ByteBuffer): UserAgentInfo {
        return UserAgentInfo(
            kind = FfiConverterString.read(buf),
            app = FfiConverterOptionalString.read(buf),
            model = FfiConverterOptionalString.read(buf),
            os = FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: UserAgentInfo) = (
            FfiConverterString.allocationSize(value.kind)
                    + FfiConverterOptionalString.allocationSize(value.app)
                    + FfiConverterOptionalString.allocationSize(value.model)
                    + FfiConverterOptionalString.allocationSize(value.os)
            )

    override fun write(value: UserAgentInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.kind, buf)
        FfiConverterOptionalString.write(value.app, buf)
        FfiConverterOptionalString.write(value.model, buf)
        FfiConverterOptionalString.write(value.os, buf)
    }
}
