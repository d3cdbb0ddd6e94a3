/*
 * Decodes ClientBuildException from a byte buffer and encodes it back, using an Int tag from 1 to
 * 10 to pick the variant. read takes the tag and then a string message for the chosen variant,
 * while write and allocationSize deal only with the tag. The tag numbers in read and write must
 * stay paired, or a value would come back as a different variant.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeClientBuildError : FfiConverterRustBuffer<ClientBuildException> {
    override fun read(buf: ByteBuffer): ClientBuildException {
        // The first four bytes select the variant; for example, tag 6 followed by a string yields
        // SlidingSyncVersion carrying that string. Any tag outside 1 to 10 ends in a
        // RuntimeException, and nothing past the tag is read in that case.
        return when(buf.getInt()) {
            1 -> ClientBuildException.InvalidServerName(
                FfiConverterString.read(buf),
                )
            2 -> ClientBuildException.ServerUnreachable(
                FfiConverterString.read(buf),
                )
            3 -> ClientBuildException.WellKnownLookupFailed(
                FfiConverterString.read(buf),
                )
            4 -> ClientBuildException.WellKnownDeserializationException(
                FfiConverterString.read(buf),
                )
            5 -> ClientBuildException.SlidingSync(
                FfiConverterString.read(buf),
                )
            6 -> ClientBuildException.SlidingSyncVersion(
                FfiConverterString.read(buf),
                )
            7 -> ClientBuildException.Sdk(
                FfiConverterString.read(buf),
                )
            8 -> ClientBuildException.EventCache(
                FfiConverterString.read(buf),
                )
            9 -> ClientBuildException.InvalidRawKey(
                FfiConverterString.read(buf),
                )
            10 -> ClientBuildException.Generic(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    // Only the variant Int is written, so no field sizes are counted
    override fun allocationSize(value: ClientBuildException): ULong {
        return 4UL
    }

    override fun write(value: ClientBuildException, buf: ByteBuffer) {
        // Each branch writes the same number that read maps back to this variant. A new variant
        // needs a tag here and a case in read, and the exhaustive when will not compile until this
        // branch exists.
        when(value) {
            is ClientBuildException.InvalidServerName -> {
                buf.putInt(1)
                Unit
            }
            is ClientBuildException.ServerUnreachable -> {
                buf.putInt(2)
                Unit
            }
            is ClientBuildException.WellKnownLookupFailed -> {
                buf.putInt(3)
                Unit
            }
            is ClientBuildException.WellKnownDeserializationException -> {
                buf.putInt(4)
                Unit
            }
            is ClientBuildException.SlidingSync -> {
                buf.putInt(5)
                Unit
            }
            is ClientBuildException.SlidingSyncVersion -> {
                buf.putInt(6)
                Unit
            }
            is ClientBuildException.Sdk -> {
                buf.putInt(7)
                Unit
            }
            is ClientBuildException.EventCache -> {
                buf.putInt(8)
                Unit
            }
            is ClientBuildException.InvalidRawKey -> {
                buf.putInt(9)
                Unit
            }
            is ClientBuildException.Generic -> {
                buf.putInt(10)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }

}
