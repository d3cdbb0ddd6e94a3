/*
 * Reads and writes RuleKind values as a 4-byte Int tag from 1 to 6, followed by a string only for
 * Custom. read, write and allocationSize must agree on every tag number and on the field order, so
 * a change to one needs the same change in the other two.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRuleKind : FfiConverterRustBuffer<RuleKind> {
    override fun read(buf: ByteBuffer): RuleKind {
        // Any tag outside 1..6, such as 0 or 7, falls through to the exception because no variant
        // matches.
        return when (buf.getInt()) {
            1 -> RuleKind.Override
            2 -> RuleKind.Underride
            3 -> RuleKind.Room
            4 -> RuleKind.Sender
            5 -> RuleKind.Content
            // Custom's string is read right after its tag, just as write puts it there.
            6 -> RuleKind.Custom(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The five plain variants need only the 4-byte tag; Custom costs 4 plus whatever
     * FfiConverterString reports for its value.
     */
    override fun allocationSize(value: RuleKind) = when (value) {
            is RuleKind.Override -> 4UL
            is RuleKind.Underride -> 4UL
            is RuleKind.Room -> 4UL
            is RuleKind.Sender -> 4UL
            is RuleKind.Content -> 4UL
            is RuleKind.Custom -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`value`)
            )
    }

    override fun write(value: RuleKind, buf: ByteBuffer) {
        when (value) {
            is RuleKind.Override -> {
                buf.putInt(1)
                Unit
            }
            is RuleKind.Underride -> {
                buf.putInt(2)
                Unit
            }
            is RuleKind.Room -> {
                buf.putInt(3)
                Unit
            }
            is RuleKind.Sender -> {
                buf.putInt(4)
                Unit
            }
            is RuleKind.Content -> {
                buf.putInt(5)
                Unit
            }
            is RuleKind.Custom -> {
                buf.putInt(6)
                FfiConverterString.write(value.`value`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
