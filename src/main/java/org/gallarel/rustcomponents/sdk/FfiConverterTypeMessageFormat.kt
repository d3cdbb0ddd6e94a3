package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypeMessageFormat: FfiConverterRustBuffer<MessageFormat> {
    override fun read(buf: ByteBuffer): MessageFormat {
        // Tag 1 is Html with no payload. Tag 2 is Unknown followed by its format string. Any other
        // tag throws.
        return when(buf.int) {
            1 -> MessageFormat.Html
            2 -> MessageFormat.Unknown(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Html takes just the 4-byte tag. Unknown takes 4 bytes plus the encoded size of its format
     * string.
     */
    override fun allocationSize(value: MessageFormat): ULong {
        return when(value) {
            is MessageFormat.Html -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                    )
            is MessageFormat.Unknown -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                        4UL
                                + FfiConverterString.allocationSize(value.format)
                        )
            }
        }
    }

    override fun write(value: MessageFormat, buf: ByteBuffer) {
        when(value) {
            is MessageFormat.Html -> {
                buf.putInt(1)
                Unit
            }
            is MessageFormat.Unknown -> {
                // The tag goes first so read() can tell whether a string follows.
                buf.putInt(2)
                FfiConverterString.write(value.format, buf)
                Unit
            }
        }
    }
}
