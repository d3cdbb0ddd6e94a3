/*
 * Serializes TagName as a 4-byte Int tag followed by any variant fields. Tags 1 to 3 are the
 * fieldless Favorite, LowPriority and ServerNotice. Tag 4 is User, with its UserTagName name after
 * the tag. read, allocationSize and write must keep these numbers aligned.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTagName : FfiConverterRustBuffer<TagName> {
    override fun read(buf: ByteBuffer): TagName {
        // Any other tag, including 0, throws RuntimeException after the 4 tag bytes have been
        // consumed.
        return when (buf.getInt()) {
            1 -> TagName.Favorite
            2 -> TagName.LowPriority
            3 -> TagName.ServerNotice
            4 -> TagName.User(
                FfiConverterTypeUserTagName.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Worked example: Favorite takes 4 bytes, while User takes 4 plus the size of its name.
     */
    override fun allocationSize(value: TagName) = when (value) {
            is TagName.Favorite -> 4UL
            is TagName.LowPriority -> 4UL
            is TagName.ServerNotice -> 4UL
            is TagName.User -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeUserTagName.allocationSize(value.`name`)
            )
    }

    override fun write(value: TagName, buf: ByteBuffer) {
        when (value) {
            is TagName.Favorite -> {
                buf.putInt(1)
                Unit
            }
            is TagName.LowPriority -> {
                buf.putInt(2)
                Unit
            }
            is TagName.ServerNotice -> {
                buf.putInt(3)
                Unit
            }
            is TagName.User -> {
                buf.putInt(4)
                FfiConverterTypeUserTagName.write(value.`name`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
