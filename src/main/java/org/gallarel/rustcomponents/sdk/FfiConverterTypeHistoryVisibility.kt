package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * The four fixed visibilities carry only their tag, from 1 to 4. Custom, tag 5, also carries the
 * string in repr.
 */
public object FfiConverterTypeHistoryVisibility : FfiConverterRustBuffer<HistoryVisibility> {
    override fun read(buf: ByteBuffer): HistoryVisibility {
        return when(buf.getInt()) {
            1 -> HistoryVisibility.Invited
            2 -> HistoryVisibility.Joined
            3 -> HistoryVisibility.Shared
            4 -> HistoryVisibility.WorldReadable
            // Any other tag throws, so a variant this converter does not know cannot be read.
            5 -> HistoryVisibility.Custom(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Joined always takes 4 bytes. Custom takes 4 bytes plus whatever FfiConverterString needs for
     * repr.
     */
    override fun allocationSize(value: HistoryVisibility): ULong {
        return when(value) {
            is HistoryVisibility.Invited -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is HistoryVisibility.Joined -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is HistoryVisibility.Shared -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is HistoryVisibility.WorldReadable -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is HistoryVisibility.Custom -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.repr)
                )
            }
        }
    }

    /**
     * Tag numbers must match read exactly. Custom writes repr right after its tag.
     */
    override fun write(value: HistoryVisibility, buf: ByteBuffer) {
        when(value) {
            is HistoryVisibility.Invited -> {
                buf.putInt(1)
                Unit
            }
            is HistoryVisibility.Joined -> {
                buf.putInt(2)
                Unit
            }
            is HistoryVisibility.Shared -> {
                buf.putInt(3)
                Unit
            }
            is HistoryVisibility.WorldReadable -> {
                buf.putInt(4)
                Unit
            }
            is HistoryVisibility.Custom -> {
                buf.putInt(5)
                FfiConverterString.write(value.repr, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
